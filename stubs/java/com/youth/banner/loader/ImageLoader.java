// Stand-in for youth banner 1.4.x's ImageLoader: the app says how one page's image is loaded into the
// ImageView the banner creates.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}

// Stand-in for Umeng share's UMImage: an image (here a drawable resource) attached to a share. Android's share
// intent gets the text only, so the image is not kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }
}

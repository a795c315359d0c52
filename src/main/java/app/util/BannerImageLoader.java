/*
 * Loads each banner image with Glide, cropping it to fill the view and then rounding its corners,
 * with a 200 ms cross-fade. The placeholder mipmap shows while the image loads and again if it
 * fails to load.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jw.waterprotection.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BannerImageLoader extends ImageLoader {

    public int cropWidth = 4;
    public int cropHeight = 0;
    /**
     * The two values are passed straight to RoundedCornersTransformation, whose constructor takes
     * (radius, margin). So cropWidth becomes the corner radius and cropHeight the margin, in
     * pixels, whatever the field names suggest.
     */
    public BannerImageLoader(int cropWidth, int cropHeight){
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
    }
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // 设置过渡效果、变换和占位图后加载到 imageView
        DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions().crossFade(200);

        // The order inside MultiTransformation matters. CenterCrop runs first, so the corners are
        // rounded on the cropped frame that is actually shown, not on the source bitmap.
        RequestOptions options = new RequestOptions().transform(new MultiTransformation<Bitmap>(
                        new CenterCrop(), new RoundedCornersTransformation(cropWidth, cropHeight)))
                .placeholder(R.mipmap.icon_place_holder)
                .error(R.mipmap.icon_place_holder);

        Glide.with(context)
                .load(path)
                .transition(transitionOptions)
                .apply(options)
                .into(imageView);
    }

}

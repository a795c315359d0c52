package app.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * The app's entry to Glide (what Glide's generator names GlideApp, here with glideName
 * "ImageLoader"). Glide creates ImageRequestManager instances through the factory of
 * com.bumptech.glide.GeneratedAppGlideModuleImpl, so the casts hold.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    @NonNull
    public static ImageRequestManager with(@NonNull Context context) {
        return (ImageRequestManager) Glide.with(context);
    }

    @NonNull
    public static ImageRequestManager with(@NonNull FragmentActivity activity) {
        return (ImageRequestManager) Glide.with(activity);
    }
}

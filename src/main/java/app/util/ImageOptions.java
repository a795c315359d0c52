package app.util;

import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's Glide request options (what Glide's generator names GlideOptions): the RequestOptions
 * calls the app chains keep the ImageOptions type.
 */
public final class ImageOptions extends RequestOptions {

    /**
     * The app's default options: Glide's own defaults, to be refined by the caller.
     */
    @NonNull
    @CheckResult
    public ImageOptions defaults() {
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions placeholder(@DrawableRes int resourceId) {
        return (ImageOptions) super.placeholder(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions error(@DrawableRes int resourceId) {
        return (ImageOptions) super.error(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions circleCrop() {
        return (ImageOptions) super.circleCrop();
    }
}

/*
 * Subclasses Glide's RequestManager so callers of this manager get ImageRequest builders and the
 * manager itself back, instead of Glide's base types. Each builder override calls the base method
 * and only narrows the return type. Any options stored through setRequestOptions end up as an
 * ImageOptions instance. The default-option and listener methods return this manager cast back, so
 * chained calls stay on the subclass.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Every request builder returns ImageRequest so chains keep the app's type. The casts below hold
 * only while the inherited builders create their requests through as(Class), which is overridden
 * here.
 */
public class ImageRequestManager extends RequestManager {

    /**
     * Passes the four collaborators to the base constructor unchanged; the manager adds no state
     * of its own.
     */
    public ImageRequestManager(@NonNull Glide Glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(Glide, lifecycle, treeNode, context);
    }

    @Override
    public void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // An ImageOptions is stored as it is. Any other RequestOptions is merged onto a fresh
        // ImageOptions via apply, which copies the fields set on the argument. The stored options
        // therefore always have the app's type, even when Glide or a caller passes plain options.
        if (requestOptions instanceof ImageOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // Plain options are wrapped in the app's own options type first.
            super.setRequestOptions(new ImageOptions().apply(requestOptions));
        }
    }

    @Override
    @NonNull
    @CheckResult
    public <T> ImageRequest<T> as(@NonNull Class<T> resourceClass) {
        // This is the only place in this class that constructs an ImageRequest. It uses the glide
        // and context fields inherited from RequestManager. The narrowing casts in the other
        // builders succeed only because the base builders reach this method.
        return new ImageRequest<T>(glide, this, resourceClass, context);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<Bitmap> asBitmap() {
        return (ImageRequest<Bitmap>) super.asBitmap();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<Drawable> asDrawable() {
        return (ImageRequest<Drawable>) super.asDrawable();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<File> asFile() {
        return (ImageRequest<File>) super.asFile();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<GifDrawable> asGif() {
        return (ImageRequest<GifDrawable>) super.asGif();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<File> download(@Nullable Object model) {
        // The model can be any object, but the request it starts always produces a File, hence
        // ImageRequest<File>.
        return (ImageRequest<File>) super.download(model);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<File> downloadOnly() {
        return (ImageRequest<File>) super.downloadOnly();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<Drawable> load(@Nullable Bitmap bitmap) {
        // Every load overload yields a Drawable request, because the base load methods start from
        // asDrawable. That is why each of them is cast to ImageRequest<Drawable>.
        return (ImageRequest<Drawable>) super.load(bitmap);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<Drawable> load(@Nullable Drawable drawable) {
        return (ImageRequest<Drawable>) super.load(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<Drawable> load(@Nullable Uri uri) {
        return (ImageRequest<Drawable>) super.load(uri);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<Drawable> load(@Nullable File file) {
        return (ImageRequest<Drawable>) super.load(file);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<Drawable> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
        return (ImageRequest<Drawable>) super.load(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<Drawable> load(@Nullable Object model) {
        return (ImageRequest<Drawable>) super.load(model);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<Drawable> load(@Nullable String string) {
        return (ImageRequest<Drawable>) super.load(string);
    }

    @Override
    @Deprecated
    @CheckResult
    public ImageRequest<Drawable> load(@Nullable URL url) {
        // The deprecated URL overload is still overridden, so callers that use it also get an
        // ImageRequest back.
        return (ImageRequest<Drawable>) super.load(url);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<Drawable> load(@Nullable byte[] model) {
        return (ImageRequest<Drawable>) super.load(model);
    }

    @NonNull
    @Override
    public ImageRequestManager addDefaultRequestListener(RequestListener<Object> listener){
        // The base method returns this manager, so the cast cannot fail. It lets listener
        // registration chain with calls that need ImageRequestManager.
        return (ImageRequestManager) super.addDefaultRequestListener(listener);
    }

    @NonNull
    @Override
    public synchronized ImageRequestManager applyDefaultRequestOptions(@NonNull RequestOptions requestOptions){
        // Merges the given options into the existing defaults rather than replacing them. It is
        // synchronized like the base method, so concurrent updates to the defaults do not
        // interleave.
        return (ImageRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    @Override
    @NonNull
    public synchronized ImageRequestManager setDefaultRequestOptions(
            @NonNull RequestOptions requestOptions) {
        // Replaces the defaults outright. In Glide 4 the base method stores them through
        // setRequestOptions, so the ImageOptions wrapping above applies here too.
        return (ImageRequestManager) super.setDefaultRequestOptions(requestOptions);
    }
}

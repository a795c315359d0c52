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

import java.io.File;
import java.net.URL;

/**
 * Every request builder returns ImageRequest so chains keep the app's type. The casts below hold
 * only while the inherited builders create their requests through u(Class), which is overridden
 * here.
 */
public class ImageRequestManager extends f.b.a.n {

    public ImageRequestManager(@NonNull f.b.a.e_2 Glide, @NonNull f.b.a.u.h_2 lifecycle, @NonNull f.b.a.u.m treeNode, @NonNull Context context) {
        super(Glide, lifecycle, treeNode, context);
    }

    @Override
    public void W(@NonNull f.b.a.x.h_2 requestOptions) {
        // An ImageOptions instance is passed on as is, so it is never wrapped a second time.
        if (requestOptions instanceof ImageOptions) {
            super.W(requestOptions);
        } else {
            // Plain options are wrapped in the app's own options type first.
            super.W(new ImageOptions().a(requestOptions));
        }
    }

    @Override
    @NonNull
    @CheckResult
    public <T> ImageRequest<T> u(@NonNull Class<T> resourceClass) {
        // This is the one place an ImageRequest is constructed, and the superclass fields a and b
        // are handed over unchanged.
        return new ImageRequest<T>(a, this, resourceClass, b);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<Bitmap> v() {
        return (ImageRequest<Bitmap>) super.v();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<Drawable> w() {
        return (ImageRequest<Drawable>) super.w();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<File> x() {
        return (ImageRequest<File>) super.x();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<f.b.a.t.q.g.c_2> y() {
        return (ImageRequest<f.b.a.t.q.g.c_2>) super.y();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<File> B(@Nullable Object model) {
        return (ImageRequest<File>) super.B(model);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<File> C() {
        return (ImageRequest<File>) super.C();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<Drawable> p(@Nullable Bitmap bitmap) {
        return (ImageRequest<Drawable>) super.p(bitmap);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<Drawable> o(@Nullable Drawable drawable) {
        return (ImageRequest<Drawable>) super.o(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<Drawable> g(@Nullable Uri uri) {
        return (ImageRequest<Drawable>) super.g(uri);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<Drawable> i(@Nullable File file) {
        return (ImageRequest<Drawable>) super.i(file);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<Drawable> j(@RawRes @DrawableRes @Nullable Integer resourceId) {
        return (ImageRequest<Drawable>) super.j(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<Drawable> f(@Nullable Object model) {
        return (ImageRequest<Drawable>) super.f(model);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<Drawable> r(@Nullable String string) {
        return (ImageRequest<Drawable>) super.r(string);
    }

    @Override
    @Deprecated
    @CheckResult
    public ImageRequest<Drawable> c(@Nullable URL url) {
        return (ImageRequest<Drawable>) super.c(url);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequest<Drawable> h(@Nullable byte[] model) {
        return (ImageRequest<Drawable>) super.h(model);
    }

    /**
     * Narrowed to ImageRequestManager for chaining. The cast throws ClassCastException if the
     * inherited method returns any other manager type.
     */
    @NonNull
    @Override
    public ImageRequestManager s(f.b.a.x.g_2<Object> listener){
        return (ImageRequestManager) super.s(listener);
    }

    @NonNull
    @Override
    public synchronized ImageRequestManager t(@NonNull f.b.a.x.h_2 requestOptions){
        return (ImageRequestManager) super.t(requestOptions);
    }

    @Override
    @NonNull
    public synchronized ImageRequestManager V(
            @NonNull f.b.a.x.h_2 requestOptions) {
        return (ImageRequestManager) super.V(requestOptions);
    }
}

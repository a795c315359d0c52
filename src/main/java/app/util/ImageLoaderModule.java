package app.util;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. Glide reaches it through com.bumptech.glide.GeneratedAppGlideModuleImpl,
 * which makes every request manager an ImageRequestManager.
 */
@GlideModule(glideName = "ImageLoader")
public final class ImageLoaderModule extends AppGlideModule {
}

/*
 * Stands in for the class Glide's annotation processor (com.github.bumptech.glide:compiler)
 * generates from the app's @GlideModule (app.util.ImageLoaderModule); the build runs no
 * annotation processing. Glide loads it by name and builds every RequestManager through its
 * factory, so Glide.with(...) returns app.util.ImageRequestManager.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

import app.util.ImageLoaderModule;
import app.util.ImageRequestManager;

/**
 * Placed in Glide's own package because getRequestManagerFactory below is package-private in
 * GeneratedAppGlideModule. Each hook forwards to ImageLoaderModule, except the module exclusions
 * and the request-manager factory.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    /**
     * A single ImageLoaderModule, made in the constructor, receives every options and registry
     * hook, so any override added there takes effect through this class.
     */
    private final ImageLoaderModule appGlideModule;

    GeneratedAppGlideModuleImpl() {
        appGlideModule = new ImageLoaderModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // ImageLoaderModule does not override this method, so AppGlideModule's default decides
        // whether modules declared in the manifest are also read.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no manifest-declared module is left out.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                // Every RequestManager Glide builds comes from here, which keeps the casts in
                // ImageLoader.with valid. The lifecycle and treeNode tie each manager to the
                // component it was requested for.
                return new ImageRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}

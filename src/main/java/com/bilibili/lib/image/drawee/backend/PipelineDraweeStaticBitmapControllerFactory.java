package com.bilibili.lib.image.drawee.backend;

import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.internal.ImmutableList;
import com.facebook.drawee.components.DeferredReleaser;
import com.facebook.imagepipeline.cache.MemoryCache;
import com.facebook.imagepipeline.drawable.DrawableFactory;
import com.facebook.imagepipeline.image.CloseableImage;

import java.util.concurrent.Executor;

/**
 * Holds the resources, deferred releaser, animated drawable factory, UI-thread executor and bitmap
 * memory cache, and passes the same objects to every controller it creates. newController routes
 * through the protected internalCreateController, so a subclass overriding that method changes
 * what newController returns. Custom drawable factories are passed as null here; the builder
 * supplies them later when it initializes the controller.
 */
public class PipelineDraweeStaticBitmapControllerFactory {

    private Resources mResources;
    private DeferredReleaser mDeferredReleaser;
    private DrawableFactory mAnimatedDrawableFactory;
    private Executor mUiThreadExecutor;
    private MemoryCache<CacheKey, CloseableImage> mMemoryCache;

    public PipelineDraweeStaticBitmapControllerFactory(
            Resources resources,
            DeferredReleaser deferredReleaser,
            DrawableFactory animatedDrawableFactory,
            Executor uiThreadExecutor,
            MemoryCache<CacheKey, CloseableImage> memoryCache) {
        mResources = resources;
        mDeferredReleaser = deferredReleaser;
        mAnimatedDrawableFactory = animatedDrawableFactory;
        mUiThreadExecutor = uiThreadExecutor;
        mMemoryCache = memoryCache;
    }

    protected
    PipelineDraweeStaticBitmapController internalCreateController(
            Resources resources,
            DeferredReleaser deferredReleaser,
            DrawableFactory animatedDrawableFactory,
            Executor uiThreadExecutor,
            MemoryCache<CacheKey, CloseableImage> memoryCache,
            @Nullable ImmutableList<DrawableFactory> backends) {
        return new PipelineDraweeStaticBitmapController(
                resources,
                deferredReleaser,
                animatedDrawableFactory,
                uiThreadExecutor,
                memoryCache,
                backends);
    }

    /**
     * The builder calls this only when the view has no reusable static-bitmap controller.
     */
    public
    PipelineDraweeStaticBitmapController newController() {
        return internalCreateController(
                mResources,
                mDeferredReleaser,
                mAnimatedDrawableFactory,
                mUiThreadExecutor,
                mMemoryCache,
                null);
    }

}

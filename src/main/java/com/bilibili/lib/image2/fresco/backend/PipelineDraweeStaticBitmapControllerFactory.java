/*
 * Creates static-bitmap controllers from five dependencies captured at construction: resources, a
 * deferred releaser, an animated drawable factory, a UI-thread executor and the bitmap memory
 * cache. newController passes them through internalCreateController, a protected hook a subclass
 * can override to create a different controller.
 */
package com.bilibili.lib.image2.fresco.backend;

import android.content.res.Resources;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.internal.ImmutableList;
import com.facebook.drawee.components.DeferredReleaser;
import com.facebook.imagepipeline.cache.MemoryCache;
import com.facebook.imagepipeline.drawable.DrawableFactory;
import com.facebook.imagepipeline.image.CloseableImage;

import java.util.concurrent.Executor;

@RestrictTo(RestrictTo.Scope.LIBRARY)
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
            Executor uiThreadImmediateExecutorService,
            MemoryCache<CacheKey, CloseableImage> memoryCache) {
        mResources = resources;
        mDeferredReleaser = deferredReleaser;
        mAnimatedDrawableFactory = animatedDrawableFactory;
        mUiThreadExecutor = uiThreadImmediateExecutorService;
        mMemoryCache = memoryCache;
    }

    /**
     * backends carries custom drawable factories. newController always passes null here, and the
     * builder supplies its own list later in initialize.
     */
    protected PipelineDraweeStaticBitmapController internalCreateController(
            Resources resources,
            DeferredReleaser deferredReleaser,
            DrawableFactory animatedDrawableFactory,
            Executor uiThreadExecutor,
            MemoryCache<CacheKey, CloseableImage> memoryCache,
            @Nullable ImmutableList<DrawableFactory> backends) {
        return new PipelineDraweeStaticBitmapController(
                resources, deferredReleaser, animatedDrawableFactory, uiThreadExecutor, memoryCache, backends);
    }

    /**
     * The builder calls this only when it cannot reuse the previous controller.
     */
    public PipelineDraweeStaticBitmapController newController() {
        return internalCreateController(
                mResources,
                mDeferredReleaser,
                mAnimatedDrawableFactory,
                mUiThreadExecutor,
                mMemoryCache,
                null);
    }


}

/*
 * Adds no state to the base PipelineDraweeController. The constructor passes every argument
 * through untouched, and initialize narrows the binding to the base's six-argument form. Drawable
 * creation, memory-cache lookup and resource release therefore all come from the base class.
 */
package com.bilibili.lib.image2.fresco.backend;

import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.internal.ImmutableList;
import com.facebook.common.internal.Supplier;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.info.ImageOriginListener;
import com.facebook.drawee.backends.pipeline.info.ImagePerfDataListener;
import com.facebook.drawee.components.DeferredReleaser;
import com.facebook.imagepipeline.cache.MemoryCache;
import com.facebook.imagepipeline.drawable.DrawableFactory;
import com.facebook.imagepipeline.image.CloseableImage;

import java.util.concurrent.Executor;

/**
 * Controller for requests decoded as a static bitmap (first frame of an animated image). A class of
 * its own, so that builders only reuse a controller of the same kind.
 */
public class PipelineDraweeStaticBitmapController extends PipelineDraweeController {

    /**
     * A null memoryCache leaves the base nothing to check before fetching; the drawable factories
     * pass to the base, which builds drawables with them.
     */
    public PipelineDraweeStaticBitmapController(
            Resources resources,
            DeferredReleaser deferredReleaser,
            DrawableFactory animatedDrawableFactory,
            Executor uiThreadExecutor,
            @Nullable MemoryCache<CacheKey, CloseableImage> memoryCache,
            @Nullable ImmutableList<DrawableFactory> globalDrawableFactories) {
        super(resources, deferredReleaser, animatedDrawableFactory, uiThreadExecutor, memoryCache,
                globalDrawableFactories);
    }

    /**
     * Binds the controller to a request. Performance data is not collected for static bitmaps, so
     * the perf listener is not used.
     */
    public void initialize(
            Supplier<DataSource<CloseableReference<CloseableImage>>> dataSourceSupplier,
            String id,
            CacheKey cacheKey,
            Object callerContext,
            @Nullable ImmutableList<DrawableFactory> customDrawableFactories,
            @Nullable ImageOriginListener imageOriginListener,
            @Nullable ImagePerfDataListener imagePerfDataListener) {
        // The first six arguments go on in the same order, so the seventh, null included, never
        // changes the result of the binding.
        super.initialize(dataSourceSupplier, id, cacheKey, callerContext, customDrawableFactories,
                imageOriginListener);
    }
}

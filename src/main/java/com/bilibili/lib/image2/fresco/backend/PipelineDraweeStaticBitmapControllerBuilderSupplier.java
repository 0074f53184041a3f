/*
 * Supplies new static-bitmap controller builders that share one image pipeline, one controller
 * factory and one listener set, all created once in the constructor. The controller factory is
 * assembled from the context's resources, Fresco's shared deferred releaser, the pipeline
 * factory's animated drawable factory, the immediate UI-thread executor and the pipeline's bitmap
 * memory cache.
 */
package com.bilibili.lib.image2.fresco.backend;

import android.content.Context;

import androidx.annotation.RestrictTo;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.components.DeferredReleaser;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.drawable.DrawableFactory;

import java.util.Set;

/**
 * 提供用来创建DraweeController的Builder
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PipelineDraweeStaticBitmapControllerBuilderSupplier implements
        Supplier<PipelineDraweeStaticBitmapControllerBuilder> {

    private final Context mContext;
    private final ImagePipeline mImagePipeline;
    /**
     * Built once, and shared by every builder that get returns.
     */
    private final PipelineDraweeStaticBitmapControllerFactory mPipelineDraweeControllerFactory;
    /**
     * Is null when the shorter constructors are used, and is passed to every builder as it stands.
     */
    private final Set<ControllerListener> mBoundControllerListeners;

    public PipelineDraweeStaticBitmapControllerBuilderSupplier(Context context) {
        // Falls back to the global pipeline factory, which must already be initialized.
        this(context, ImagePipelineFactory.getInstance());
    }

    public PipelineDraweeStaticBitmapControllerBuilderSupplier(Context context, ImagePipelineFactory factory) {
        // Chains to the full constructor with no bound listeners.
        this(context, factory, null);
    }

    public PipelineDraweeStaticBitmapControllerBuilderSupplier(
            Context context, ImagePipelineFactory factory, Set<ControllerListener> listeners) {
        mContext = context;
        mImagePipeline = factory.getImagePipeline();
        DrawableFactory animatedDrawableFactory = factory.getAnimatedDrawableFactory(context);
        mPipelineDraweeControllerFactory = new PipelineDraweeStaticBitmapControllerFactory(
                context.getResources(),
                DeferredReleaser.getInstance(),
                animatedDrawableFactory,
                UiThreadImmediateExecutorService.getInstance(),
                mImagePipeline.getBitmapMemoryCache());
        mBoundControllerListeners = listeners;
    }

    @Override
    public PipelineDraweeStaticBitmapControllerBuilder get() {
        // Each call returns a new builder, so per-build state such as the request is not shared,
        // while the pipeline and controller factory are.
        return new PipelineDraweeStaticBitmapControllerBuilder(
                mContext,
                mPipelineDraweeControllerFactory,
                mImagePipeline,
                mBoundControllerListeners);
    }

}

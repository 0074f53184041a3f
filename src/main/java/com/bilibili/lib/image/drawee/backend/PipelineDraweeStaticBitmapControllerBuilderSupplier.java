package com.bilibili.lib.image.drawee.backend;

import android.content.Context;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.components.DeferredReleaser;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.drawable.DrawableFactory;

import java.util.Set;

/**
 * Supplies controller builders that share one image pipeline and one controller factory, both
 * created at construction. Each get call returns a new builder, so per-request state is not shared
 * between callers. The shorter constructors use the global ImagePipelineFactory instance and pass
 * null bound controller listeners.
 */
public class PipelineDraweeStaticBitmapControllerBuilderSupplier implements Supplier<PipelineDraweeStaticBitmapControllerBuilder> {

    private final Context mContext;
    private final ImagePipeline mImagePipeline;
    private final Set<ControllerListener> mBoundControllerListeners;

    private final PipelineDraweeStaticBitmapControllerFactory mPipelineDraweeControllerFactory;

    public PipelineDraweeStaticBitmapControllerBuilderSupplier(
            Context context) {
        this(context, ImagePipelineFactory.getInstance());
    }

    public PipelineDraweeStaticBitmapControllerBuilderSupplier(
            Context context, ImagePipelineFactory imagePipelineFactory) {
        this(context, imagePipelineFactory, null);
    }

    public PipelineDraweeStaticBitmapControllerBuilderSupplier(
            Context context,
            ImagePipelineFactory imagePipelineFactory,
            Set<ControllerListener> boundControllerListeners) {
        mContext = context;
        mImagePipeline = imagePipelineFactory.getImagePipeline();
        DrawableFactory animatedDrawableFactory;
        animatedDrawableFactory = imagePipelineFactory.getAnimatedDrawableFactory(context);
        // The pipeline's bitmap memory cache is handed to the controller factory, so controllers
        // and pipeline fetches use the same cache.
        mPipelineDraweeControllerFactory = new PipelineDraweeStaticBitmapControllerFactory(
                context.getResources(),
                DeferredReleaser.getInstance(),
                animatedDrawableFactory,
                UiThreadImmediateExecutorService.getInstance(),
                mImagePipeline.getBitmapMemoryCache());
        // Null when built through the shorter constructors. It is passed unchanged to every
        // builder.
        mBoundControllerListeners = boundControllerListeners;
    }

    @Override
    public PipelineDraweeStaticBitmapControllerBuilder get() {
        return new PipelineDraweeStaticBitmapControllerBuilder(
                mContext,
                mPipelineDraweeControllerFactory,
                mImagePipeline,
                mBoundControllerListeners);
    }
}

/*
 * Builds Fresco controllers whose image requests decode only the preview frame, using a shared
 * image pipeline and controller factory. Callers set the measurement, postprocessor and listener
 * first, then call setUri or setUri2. Those two calls copy the current resize options,
 * postprocessor and decode options into the ImageRequest at that moment. build then runs
 * obtainController, which reuses an old controller of the same class or asks the factory for one,
 * and initializes it with a data-source supplier, cache key and listeners. Data sources come from
 * the pipeline's fetchDecodedImage.
 */
package com.bilibili.lib.image.drawee.backend;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.internal.ImmutableList;
import com.facebook.common.internal.Preconditions;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.backends.pipeline.info.ImageOriginListener;
import com.facebook.drawee.backends.pipeline.info.ImagePerfDataListener;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.fresco.ui.common.ControllerListener2;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.cache.CacheKeyFactory;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.drawable.DrawableFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.systrace.FrescoSystrace;

import java.util.Collections;
import java.util.Set;

/**
 * PipelineDraweeControllerBuilder 的副本，只获取头帧
 */
public class PipelineDraweeStaticBitmapControllerBuilder
        extends AbstractDraweeControllerBuilder<PipelineDraweeStaticBitmapControllerBuilder, ImageRequest, CloseableReference<CloseableImage>, ImageInfo> {

    private final
    ImagePipeline mImagePipeline;
    /**
     * Built once per builder with setDecodePreviewFrame(true) and attached to every request, so
     * animated images are decoded as a still preview frame.
     */
    private
    ImageDecodeOptions mStaticBitmapDecodeOps;
    private PipelineDraweeStaticBitmapControllerFactory mDraweeControllerFactory;
    private BasePostprocessor mProcessor;
    /**
     * Null means no resizing. Only setMeasurement changes it, and only requests built after that
     * change pick it up.
     */
    private ResizeOptions mResizeOptions = null;

    @Nullable
    private ImmutableList<DrawableFactory> mCustomDrawableFactories;
    @Nullable
    private ImageOriginListener mImageOriginListener;

    @Nullable
    private ImagePerfDataListener mImagePerfDataListener;

    public PipelineDraweeStaticBitmapControllerBuilder(
            Context context,
            PipelineDraweeStaticBitmapControllerFactory controllerFactory,
            ImagePipeline imagePipeline,
            Set<ControllerListener> boundControllerListeners) {
        super(context, boundControllerListeners, Collections.<ControllerListener2>emptySet());
        mImagePipeline = imagePipeline;
        mDraweeControllerFactory = controllerFactory;
        mStaticBitmapDecodeOps = ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build();
    }

    /**
     * Clears both the single request and the first-available list, so a request from an earlier
     * call does not remain alongside the new one.
     */
    private void cleanPreviousRequests() {
        setImageRequest(null);
        setFirstAvailableImageRequests(null);
    }

    /**
     * Return the cache key used to cache the result of this request.
     *
     * <p>This is called by the controller when it needs to read/write to the cache. This is set on
     * the controller so that it doesn't need to be recalculated (and constantly reallocated as well)
     * for each request.
     *
     * @return the cache key
     */
    @Nullable
    private CacheKey getCacheKey() {
        // Only the single image request feeds the key; after setUri2 that request is null, so the
        // controller gets a null cache key. A request with a postprocessor uses the
        // postprocessed-bitmap key, which keeps its cached result apart from the plain bitmap.
        ImageRequest imageRequest = getImageRequest();
        CacheKeyFactory cacheKeyFactory = mImagePipeline.getCacheKeyFactory();
        return (cacheKeyFactory != null && imageRequest != null)
                ? imageRequest.getPostprocessor() != null
                ? cacheKeyFactory.getPostprocessedBitmapCacheKey(imageRequest, getCallerContext())
                : cacheKeyFactory.getBitmapCacheKey(imageRequest, getCallerContext())
                : null;
    }

    public BasePostprocessor getProcessor() {
        return mProcessor;
    }

    @Nullable
    protected RequestListener getRequestListener(DraweeController controller) {
        if (controller instanceof PipelineDraweeController) {
            return ((PipelineDraweeController) controller).getRequestListener();
        }

        return null;
    }

    public PipelineDraweeStaticBitmapControllerBuilder setCustomDrawableFactories(
            @Nullable ImmutableList<DrawableFactory> customDrawableFactories) {
        mCustomDrawableFactories = customDrawableFactories;
        return this;
    }

    public PipelineDraweeStaticBitmapControllerBuilder setCustomDrawableFactory(
            DrawableFactory customDrawableFactory) {
        // Throws NullPointerException for a null factory. The single factory replaces any list set
        // earlier.
        Preconditions.checkNotNull(customDrawableFactory);
        return setCustomDrawableFactories(ImmutableList.of(customDrawableFactory));
    }

    public PipelineDraweeStaticBitmapControllerBuilder setCustomDrawableFactories(DrawableFactory... customDrawableFactories) {
        Preconditions.checkNotNull(customDrawableFactories);
        return setCustomDrawableFactories(ImmutableList.of(customDrawableFactories));
    }

    /**
     * 设置图片来源监听
     *
     * @param imageOriginListener
     * @return
     */
    public PipelineDraweeStaticBitmapControllerBuilder setImageOriginListener(@Nullable ImageOriginListener imageOriginListener) {
        mImageOriginListener = imageOriginListener;
        return getThis();
    }

    /**
     * A width or height of zero or less clears the resize options, as happens with an unmeasured
     * 0x0 view. Equal dimensions keep the existing object and new ones replace it. Call this
     * before setUri or setUri2, which copy the value into the request.
     */
    public PipelineDraweeStaticBitmapControllerBuilder setMeasurement(int width, int height) {
        if (width <= 0 || height <= 0) {
            mResizeOptions = null;
        } else if (mResizeOptions == null || mResizeOptions.width != width || mResizeOptions.height != height) {
            mResizeOptions = new ResizeOptions(width, height);
        }
        return this;
    }

    public PipelineDraweeStaticBitmapControllerBuilder setPerfDataListener(@Nullable ImagePerfDataListener listener) {
        mImagePerfDataListener = listener;
        return getThis();
    }

    /**
     * Like the resize options, the processor is copied into requests only by later setUri or
     * setUri2 calls.
     */
    public void setProcessor(BasePostprocessor processor) {
        mProcessor = processor;
    }

    /**
     * Sets two requests tried in order: the first may be served only from the caches and is never
     * fetched, while the second allows a full fetch. If either URI is null, no request is set at
     * all.
     */
    public PipelineDraweeStaticBitmapControllerBuilder setUri2(Uri uri, Uri uri2) {
        cleanPreviousRequests();
        if (uri != null && uri2 != null) {
            return super.setFirstAvailableImageRequests(
                    new ImageRequest[]{
                            ImageRequestBuilder
                                    .newBuilderWithSource(uri)
                                    .setImageDecodeOptions(mStaticBitmapDecodeOps)
                                    .setResizeOptions(mResizeOptions)
                                    .setPostprocessor(mProcessor)
                                    .setLowestPermittedRequestLevel(
                                            ImageRequest.RequestLevel.DISK_CACHE)
                                    .build(),
                            ImageRequestBuilder.newBuilderWithSource(uri2)
                                    .setImageDecodeOptions(mStaticBitmapDecodeOps)
                                    .setResizeOptions(mResizeOptions)
                                    .setPostprocessor(mProcessor)
                                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                                    .build()
                    });
        }
        return super.setImageRequest(null);

    }

    @Override
    protected DataSource<CloseableReference<CloseableImage>>
    getDataSourceForRequest(
            DraweeController controller,
            String controllerId,
            ImageRequest imageRequest,
            Object callerContext,
            AbstractDraweeControllerBuilder.CacheLevel cacheLevel) {
        // The builder's cache level is converted to the pipeline's request level, and the
        // controller's request listener, if any, is attached to the fetch.
        return mImagePipeline.fetchDecodedImage(
                imageRequest,
                callerContext,
                PipelineDraweeControllerBuilder.convertCacheLevelToRequestLevel(cacheLevel),
                getRequestListener(controller));
    }

    @Override
    protected PipelineDraweeStaticBitmapController obtainController() {
        // The trace section is closed in finally, so it stays balanced even if controller creation
        // throws.
        if (FrescoSystrace.isTracing()) {
            FrescoSystrace.beginSection("PipelineDraweeStaticBitmapController#obtainController");
        }
        try {
            DraweeController oldController = getOldController();
            String id = generateUniqueControllerId();
            PipelineDraweeStaticBitmapController controller;
            // An old controller of the same class is kept and re-initialized. Any other type, or
            // none, is replaced by a new one from the factory.
            if (oldController instanceof PipelineDraweeStaticBitmapController) {
                controller = (PipelineDraweeStaticBitmapController) oldController;
            } else {
                controller = mDraweeControllerFactory.newController();
            }
            // Initializing gives the controller a fresh unique id, a data-source supplier for the
            // current requests, and the current listeners and drawable factories.
            controller.initialize(
                    obtainDataSourceSupplier(controller, id),
                    id,
                    getCacheKey(),
                    getCallerContext(),
                    mCustomDrawableFactories,
                    mImageOriginListener,
                    mImagePerfDataListener);
            return controller;
        } finally {
            if (FrescoSystrace.isTracing()) {
                FrescoSystrace.endSection();
            }
        }
    }

    @Override
    public PipelineDraweeStaticBitmapControllerBuilder setUri(Uri uri) {
        cleanPreviousRequests();
        // A null URI leaves no request at all. Otherwise a single request carries the current
        // decode options, resize options and postprocessor.
        if (uri == null) {
            return super.setImageRequest(null);
        }
        return super.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(uri)
                        .setImageDecodeOptions(mStaticBitmapDecodeOps)
                        .setResizeOptions(mResizeOptions)
                        .setPostprocessor(mProcessor)
                        .build());
    }

    @Override
    public PipelineDraweeStaticBitmapControllerBuilder setUri(String uriString) {
        // A null string clears only the single request and leaves any first-available list from
        // setUri2 in place. A non-null string is parsed and handled by setUri(Uri), which clears
        // both.
        if (uriString == null) {
            return super.setImageRequest(null);
        }
        return setUri(Uri.parse(uriString));
    }
}

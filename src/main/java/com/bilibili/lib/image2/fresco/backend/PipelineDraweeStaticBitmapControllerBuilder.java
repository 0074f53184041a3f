/*
 * Builds Fresco drawee controllers of the static-bitmap type, following the pattern of the
 * pipeline controller builder. obtainController reuses the previous controller when it already has
 * that type, or asks the shared factory for a new one. It then initializes the controller with a
 * data source supplier, a fresh id, a bitmap cache key computed from the current image request,
 * and the extra drawable factories and listeners held here. The supplier reaches
 * getDataSourceForRequest, which fetches the decoded image from the pipeline. Setters return the
 * builder for chaining and must run before building, because obtainController reads the fields at
 * that moment.
 */
package com.bilibili.lib.image2.fresco.backend;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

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
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.drawable.DrawableFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.systrace.FrescoSystrace;

import java.util.Collections;
import java.util.Set;

/**
 * 针对Bitmap静态返回
 * <pre>
 *     {@link PipelineDraweeControllerBuilder}
 * </pre>
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PipelineDraweeStaticBitmapControllerBuilder extends
        AbstractDraweeControllerBuilder<PipelineDraweeStaticBitmapControllerBuilder, ImageRequest, CloseableReference<CloseableImage>, ImageInfo> {

    /**
     * Supplies decoded images and the cache key factory that getCacheKey uses.
     */
    private final ImagePipeline mImagePipeline;
    /**
     * Used only when the previous controller cannot be reused.
     */
    private PipelineDraweeStaticBitmapControllerFactory mDraweeControllerFactory;

    /**
     * Stays null unless a drawable factory setter is called, and is handed to the controller as it
     * stands.
     */
    @Nullable
    private ImmutableList<DrawableFactory> mCustomDrawableFactories;
    @Nullable
    private ImageOriginListener mImageOriginListener;
    @Nullable
    private ImagePerfDataListener mImagePerfDataListener;

    /**
     * An empty ControllerListener2 set is passed, so only the given ControllerListener set is
     * bound to the controllers built here.
     */
    public PipelineDraweeStaticBitmapControllerBuilder(Context context, PipelineDraweeStaticBitmapControllerFactory factory, ImagePipeline imagePipeline, Set<ControllerListener> listeners) {
        super(context, listeners, Collections.<ControllerListener2>emptySet());
        mImagePipeline = imagePipeline;
        mDraweeControllerFactory = factory;
    }

    /**
     * This allows use of a custom {@link DraweeController} class
     * {@link PipelineDraweeStaticBitmapController}
     */
    @Override
    protected PipelineDraweeStaticBitmapController obtainController() {
        // Tracing is optional. The finally block closes the section even when initialization
        // throws.
        if (FrescoSystrace.isTracing()) {
            FrescoSystrace.beginSection("PipelineDraweeStaticBitmapController#obtainController");
        }
        try {
            DraweeController oldController = getOldController();
            PipelineDraweeStaticBitmapController controller;
            // A new id is generated on every call, even when the old controller is reused.
            String id = AbstractDraweeControllerBuilder.generateUniqueControllerId();
            // An old controller of the same class is reinitialized instead of allocating a new
            // one. A controller of any other type is replaced by a new one from the factory.
            if (oldController instanceof PipelineDraweeStaticBitmapController) {
                controller = (PipelineDraweeStaticBitmapController) oldController;
            } else {
                controller = mDraweeControllerFactory.newController();
            }
            // getCacheKey reads the builder's current image request, so the request must be set
            // before this point, or the key will be null.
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

    /**
     * This allows use of a custom {@link CacheKey}
     * {@link PipelineDraweeControllerBuilder}
     */
    private CacheKey getCacheKey() {
        ImageRequest imageRequest = getImageRequest();
        CacheKeyFactory cacheKeyFactory = mImagePipeline.getCacheKeyFactory();
        CacheKey cacheKey = null;
        // Without a cache key factory or an image request, the key stays null.
        if (cacheKeyFactory != null && imageRequest != null) {
            // A request with a postprocessor gets its own key, so the plain and postprocessed
            // bitmaps of one request do not share a memory cache entry.
            if (imageRequest.getPostprocessor() != null) {
                cacheKey = cacheKeyFactory.getPostprocessedBitmapCacheKey(imageRequest, getCallerContext());
            } else {
                cacheKey = cacheKeyFactory.getBitmapCacheKey(imageRequest, getCallerContext());
            }
        }
        return cacheKey;
    }

    /**
     * Supplies the decoded image {@link DataSource} from the image pipeline.
     * {@link PipelineDraweeControllerBuilder}
     */
    @Override
    protected DataSource<CloseableReference<CloseableImage>> getDataSourceForRequest(
            final DraweeController controller,
            final String controllerId,
            ImageRequest imageRequest,
            Object callerContext,
            AbstractDraweeControllerBuilder.CacheLevel cacheLevel) {

        // The builder's cache level is converted to the pipeline's request level, which limits how
        // far the fetch may go: bitmap memory only, disk cache, or a full fetch.
        return mImagePipeline.fetchDecodedImage(
                imageRequest,
                callerContext,
                PipelineDraweeControllerBuilder.convertCacheLevelToRequestLevel(cacheLevel),
                getRequestListener(controller));
    }

    @Nullable
    protected RequestListener getRequestListener(DraweeController controller) {
        // The controller's own listener is returned only when it is a PipelineDraweeController.
        // Otherwise the fetch runs without a per-controller listener.
        if (controller instanceof PipelineDraweeController) {
            return ((PipelineDraweeController) controller).getRequestListener();
        }
        return null;
    }

    /**
     * 指定自定义的DrawableFactory创建图片
     */
    public PipelineDraweeStaticBitmapControllerBuilder setCustomDrawableFactories(
            @Nullable ImmutableList<DrawableFactory> customDrawableFactories) {
        // Replaces any list set earlier rather than adding to it. Passing null clears it.
        mCustomDrawableFactories = customDrawableFactories;
        return getThis();
    }

    /**
     * 指定自定义的DrawableFactory创建图片
     */
    public PipelineDraweeStaticBitmapControllerBuilder setCustomDrawableFactory(
            DrawableFactory customDrawableFactory) {
        // Null is rejected before wrapping, so the single-element list never holds null.
        Preconditions.checkNotNull(customDrawableFactory);
        return setCustomDrawableFactories(
                ImmutableList.<DrawableFactory>of(customDrawableFactory));
    }

    public PipelineDraweeStaticBitmapControllerBuilder setImageOriginListener(
            @Nullable ImageOriginListener imageOriginListener) {
        // Passed to the controller on the next obtainController. Null leaves it without an origin
        // listener.
        mImageOriginListener = imageOriginListener;
        return getThis();
    }

    public PipelineDraweeStaticBitmapControllerBuilder setPerfDataListener(
            @Nullable ImagePerfDataListener imagePerfDataListener) {
        // Passed to the controller on the next obtainController. Null leaves it without perf data
        // reporting.
        mImagePerfDataListener = imagePerfDataListener;
        return getThis();
    }

    /**
     * 指定自定义的DrawableFactory创建图片
     */
    public PipelineDraweeStaticBitmapControllerBuilder setCustomDrawableFactories(
            DrawableFactory... customDrawableFactories) {
        // Only the array itself is checked for null. Its factories go into a new list that
        // replaces the previous one.
        Preconditions.checkNotNull(customDrawableFactories);
        return setCustomDrawableFactories(
                ImmutableList.<DrawableFactory>of(customDrawableFactories));
    }

    /**
     * Does not change the image request; returns this builder as is.
     */
    @Override
    public PipelineDraweeStaticBitmapControllerBuilder setUri(Uri uri) {
        return getThis();
    }

    /**
     * @param uri image/*
     */
    @Override
    public PipelineDraweeStaticBitmapControllerBuilder setUri(String uri) {
        // A null string clears the image request.
        if (uri == null) {
            return super.setImageRequest(null);
        }
        // A non-null string is parsed and passed to the Uri overload above.
        return setUri(Uri.parse(uri));
    }

}

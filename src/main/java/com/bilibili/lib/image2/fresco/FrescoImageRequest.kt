/*
 * Configures a Fresco image view for one image request. submit reads the target size from a Bundle
 * and fits the resize options to it. It also wraps the listener for animation looping and turns
 * the source URI into a request URI plus optional cached-candidate and first-frame URIs. It
 * records and applies placeholder, failure, retry, overlay and rounding settings on the view's
 * hierarchy. It then fills either the static-bitmap builder or the standard pipeline builder
 * through one of the two config extensions, which turn the URIs into ordered Fresco requests.
 * onDetach sets a flag that makes later submits return early, and every submit path ends with
 * stateListener?.onImageRequestDetach().
 */
package com.bilibili.lib.image2.fresco

import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import com.bilibili.lib.image2.BiliImageInitializationConfig
import com.bilibili.lib.image2.ImageLog
import com.bilibili.lib.image2.ImageUrlTransformation
import com.bilibili.lib.image2.common.EmptyDrawable
import com.bilibili.lib.image2.common.ImageRequest
import com.bilibili.lib.image2.common.UrlUtil
import com.bilibili.lib.image2.fresco.backend.PipelineDraweeStaticBitmapControllerBuilderSupplier
import com.bilibili.lib.image2.fresco.drawee.controller.AnimationInfiniteLoopControllerListener
import com.bilibili.lib.image2.view.BiliImageView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import android.net.Uri
import com.bilibili.lib.image2.fresco.backend.PipelineDraweeStaticBitmapController
import com.bilibili.lib.image2.fresco.backend.PipelineDraweeStaticBitmapControllerBuilder
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.request.BasePostprocessor
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * The view may be null; submit then only logs and reports detach without touching any hierarchy or
 * controller.
 */
internal class FrescoImageRequest(
    private val requestOptions: FrescoRequestOptions,
    private val draweeView: BiliImageView?,
    private val identityId: String
) : ImageRequest() {

    /**
     * Set by onDetach and never cleared here, so once detached this request can no longer be
     * submitted.
     */
    private var isDetached: Boolean = false

    override fun onAttach() {
    }

    override fun onDetach() {
        isDetached = true
        // Dropping the listener means callbacks after detach, including the one at the end of
        // submit, reach nobody.
        stateListener = null
    }

    override fun submit(params: Bundle?) {
        if (draweeView == null) {
            ImageLog.e(TAG, "{$identityId} invalid image requestOption")
            stateListener?.onImageRequestDetach()
            return
        }
        if (isDetached) {
            ImageLog.e(TAG, "{$identityId} fresco request has been detached")
            stateListener?.onImageRequestDetach()
            return
        }
        val uri = requestOptions.uri
        // Bundle.getInt returns 0 for a missing key, so a null bundle and a missing key both give
        // 0.
        val reqWidth = params?.getInt("width") ?: 0
        val reqHeight = params?.getInt("height") ?: 0
        // A non-positive width or height makes resizeOptions null below, so the image decodes at
        // its source size.
        if (reqWidth <= 0 || reqHeight <= 0) {
            ImageLog.w(TAG, "{$identityId} will load image with origin size !!!!\n${requestOptions.uri}")
        }
        // A first frame is only wanted for requests allowed to animate.
        val requiredPreFirstFrame = !requestOptions.dontAnimate && requestOptions.requiredPreFirstFrame
        var resizeOptions: ResizeOptions? = requestOptions.resizeOptions
        val processor = requestOptions.processor
        val controllerListener = requestOptions.controllerListener
        val imageUrlTransformation =
            BiliImageInitializationConfig.imageConfig.imageUrlTransformationSupplier.get()
        // Only an explicit true skips the thumbnail transformer; null or false still transforms.
        val thumbTransformer =
            if (requestOptions.useOrigin != true) imageUrlTransformation else null

        val imageUriTransformParams = ImageUrlTransformation.Params(
            identityId,
            requiredPreFirstFrame,
            requestOptions.thumbnailUrlTransformation
        )
        val imageCacheStrategy = requestOptions.imageCacheStrategy
        val animationListener = requestOptions.animationListener
        val rotationOptions = requestOptions.rotationOptions
        // Caller resize options are kept only if both sides are positive and fit inside the
        // requested size. For example, a request of 200x100 keeps options of 150x80, but options
        // of 300x80 become ResizeOptions(200, 100). With no valid request size, any caller options
        // are dropped.
        resizeOptions = if (reqWidth > 0 && reqHeight > 0) {
            if (resizeOptions != null && resizeOptions.width > 0 && resizeOptions.height > 0 && resizeOptions.width <= reqWidth && resizeOptions.height <= reqHeight) {
                resizeOptions
            } else {
                ResizeOptions(reqWidth, reqHeight)
            }
        } else null
        // Animated requests get a looping listener that wraps the caller's listener and applies
        // the configured loop count. With dontAnimate, the caller's listener is used unchanged.
        val listener: ControllerListener<ImageInfo?>? = if (requestOptions.dontAnimate) controllerListener else {
            val l = AnimationInfiniteLoopControllerListener(controllerListener, animationListener)
            l.setPlayAnimationLoopCount(requestOptions.playAnimationLoopCount)
            l
        }
        val uriTransform: ImageUrlTransformation.ImageUri? =
            if (uri != null) {
                // If there is no transformer, or it returns null, the purified URL is used alone,
                // with no cached candidates and no first frame.
                val transformResult = thumbTransformer?.transformThumbUri(
                    uri,
                    reqWidth,
                    reqHeight,
                    imageUriTransformParams
                ) ?: ImageUrlTransformation.ImageUri(
                    UrlUtil.purifyUrlIfBfs(uri), null, null
                )
                ImageLog.i(
                    TAG,
                    "{$identityId} origin url: $uri,\n thumb url: ${transformResult.requestUri},\n cached url:${transformResult.mayCachedUris?.getOrNull(0)}\n first frame uri: ${transformResult.firstFrameUri}"
                )
                // The listener learns the final request URI, not the original one.
                controllerListener?.imageUri = transformResult.requestUri
                transformResult
            } else null
        // Assumes the view uses the Fresco implementation; any other implementation throws
        // ClassCastException here.
        val biliImageViewImpl = (draweeView.imageImpl as FrescoImageViewImpl)
        val genericProperties = biliImageViewImpl.getGenericProperties()
        (genericProperties as FrescoGenericProperties).apply {
            // Missing resource ids are recorded as -1.
            recordPlaceholderImageRes(
                drawableId = requestOptions.placeholderImageResId ?: -1,
                scaleType = requestOptions.placeholderScaleType
            )
            recordRetryImageRes(
                drawableId = requestOptions.retryImageResId ?: -1,
                scaleType = requestOptions.retryImageScaleType
            )
            recordFailureImageRes(
                drawableId = requestOptions.failureImageResId ?: -1,
                scaleType = requestOptions.failureImageScaleType
            )
            recordActualDrawableColorFilter(
                colorResId = requestOptions.actualImageColorFilterColorId ?: -1,
                mode = requestOptions.actualImageColorFilterMode
            )
            recordBackgroundImageRes(requestOptions.backgroundImageResId ?: -1)
            recordRoundParams(requestOptions.roundingParams?.fromFresco())
        }
        val needReset: Boolean
        // An existing hierarchy is changed in place, so no reset is needed.
        val hierarchy = if (biliImageViewImpl.hasHierarchy()) {
            needReset = false
            biliImageViewImpl.getHierarchy()
        } else {
            ImageLog.w(
                TAG,
                "{$identityId} create hierarchy by manually!!! $draweeView"
            )
            needReset = true
            // A hierarchy built here is attached to the view only after all settings below have
            // been applied.
            GenericDraweeHierarchyBuilder(draweeView.context.resources).build()
        }
        // Each drawable is applied only when given, with its scale type if one is set.
        requestOptions.failureImageDrawable?.let {
            if (requestOptions.failureImageScaleType != null) {
                hierarchy.setFailureImage(
                    it,
                    requestOptions.failureImageScaleType!!
                )
            } else {
                hierarchy.setFailureImage(it)
            }
        }
        requestOptions.placeholderImageDrawable?.let {
            if (requestOptions.placeholderScaleType != null) {
                hierarchy.setPlaceholderImage(
                    it,
                    requestOptions.placeholderScaleType!!
                )
            } else {
                hierarchy.setPlaceholderImage(it)
            }
        }
        requestOptions.retryImageDrawable?.let {
            if (requestOptions.retryImageScaleType != null) {
                hierarchy.setRetryImage(it, requestOptions.retryImageScaleType!!)
            } else {
                hierarchy.setRetryImage(it)
            }
        }
        requestOptions.actualImageScaleType?.let { hierarchy.setActualImageScaleType(it) }
        requestOptions.actualImageFocusPoint?.let { hierarchy.setActualImageFocusPoint(it) }
        hierarchy.setFadeDuration(requestOptions.fadeDuration)
        requestOptions.roundingParams?.let { hierarchy.setRoundingParams(it) }
        // A color filter is set only when both a color and a mode are present.
        requestOptions.actualImageColorFilterColor?.toInt()?.let {
            requestOptions.actualImageColorFilterMode?.let { mode ->
                hierarchy.setActualImageColorFilter(
                    PorterDuffColorFilter(it, mode)
                )
            }
        }
        // EmptyDrawable marks "no overlay", so the hierarchy's current overlay is left alone.
        if (requestOptions.overlayDrawable !is EmptyDrawable) {
            hierarchy.setOverlayImage(requestOptions.overlayDrawable)
        }
        requestOptions.backgroundImageDrawable?.let { hierarchy.setBackgroundImage(it) }

        // The view is given the new hierarchy only after every setter has run on it.
        if (needReset) biliImageViewImpl.setHierarchy(hierarchy)
        // The static-bitmap path needs both the per-request dontAnimate flag and the global
        // supplier returning true. Otherwise the standard pipeline builder is used, honoring the
        // autoplay option.
        if (requestOptions.dontAnimate && BiliImageInitializationConfig.frescoConfig.dontAnimateSupplier?.get() == true) {
            sPipelineDraweeStaticBitmapControllerBuilderSupplier.get()
                .let { builder ->
                    builder.config(
                        identityId,
                        biliImageViewImpl.getController(),
                        resizeOptions,
                        listener,
                        processor,
                        uriTransform,
                        imageCacheStrategy,
                        rotationOptions,
                    )
                    // The new controller replaces the view's current one, and the builder may
                    // reuse that controller if its class matches.
                    biliImageViewImpl.setController(builder.build())
                }
        } else {
            Fresco.newDraweeControllerBuilder().let { builder ->
                builder.config(
                    identityId,
                    biliImageViewImpl.getController(),
                    requestOptions.enableAutoPlayAnimation,
                    resizeOptions,
                    listener,
                    processor,
                    uriTransform,
                    imageCacheStrategy,
                    rotationOptions,
                )
                biliImageViewImpl.setController(builder.build())
            }
        }
        // Completion is reported only after the controller has been set.
        stateListener?.onImageRequestDetach()
    }

    companion object {
	const val TAG = "FrescoImageRequest"

	/**
	 * Created on first static-path use, which reads BiliImageInitializationConfig.context at that
	 * moment, so that context must be set beforehand.
	 */
	private val sPipelineDraweeStaticBitmapControllerBuilderSupplier by lazy {
	    PipelineDraweeStaticBitmapControllerBuilderSupplier(
		BiliImageInitializationConfig.context
	    )
	}
	/**
	 * Shared by both config functions so that static and first-frame loads decode only a preview
	 * frame.
	 */
	internal val sStaticBitmapDecodeOps by lazy {
	    ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build()
	}

	/**
	 * Computed once when the class loads; true on API 28 and above.
	 */
	private val isRequiredFilterBitmapVersion = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
	internal fun isRequiredFilterBitmapVersion() = isRequiredFilterBitmapVersion
    }

    override val tag: String = TAG
}

/**
 * Fills a standard pipeline builder: old controller, autoplay, listener, an optional first-frame
 * low-res request and the main request list.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun PipelineDraweeControllerBuilder.config(
    identityId: String,
    controller: DraweeController?,
    isAutoPlayAnimations: Boolean,
    actualResizeOptions: ResizeOptions?,
    actualControllerListener: ControllerListener<ImageInfo?>?,
    processor: BasePostprocessor?,
    imageUri: ImageUrlTransformation.ImageUri?,
    imageCacheStrategy: com.facebook.imagepipeline.request.ImageRequest.CacheChoice?,
    frescoRotationOptions: RotationOptions?
) {
    // 相同Class的Controller才可以复用。
    setOldController(
        if (controller?.javaClass == PipelineDraweeController::class.java) {
            controller
        } else {
            // A null old controller makes the builder create a new controller instead of reusing
            // one of a different class.
            null
        }
    )
    setAutoPlayAnimations(isAutoPlayAnimations)
    setControllerListener(actualControllerListener)

    // Builders are new for each request, so with no first frame the low-res request stays unset.
    if (imageUri?.firstFrameUri != null) {
        // The first frame loads as a preview-frame decode with the same resize, postprocessor and
        // cache choice. It can show while the main request is still loading. Unlike the main
        // requests, its rotation is passed through as given, even when null.
        setLowResImageRequest(
            ImageRequestBuilder.newBuilderWithSource(imageUri.firstFrameUri)
                .setImageDecodeOptions(FrescoImageRequest.sStaticBitmapDecodeOps)
                .setRotationOptions(frescoRotationOptions)
                .setResizeOptions(actualResizeOptions)
                .setPostprocessor(processor)
                .setCacheChoice(imageCacheStrategy)
                .build()
        )
    }

    // Order matters: cached candidates come first and the real request URI last, so the first
    // available one wins.
    val requests: MutableList<com.facebook.imagepipeline.request.ImageRequest> = mutableListOf()
    // A null or Uri.EMPTY request URI adds nothing, which leads to the empty-request branch below.
    if (imageUri?.requestUri != null && imageUri.requestUri != Uri.EMPTY) {
        val mayCachedUris = imageUri.mayCachedUris
        if (mayCachedUris != null) {
            requests.addAll(
                mayCachedUris.map {
                    ImageRequestBuilder
                        .newBuilderWithSource(it)
                        .setRotationOptions(frescoRotationOptions ?: RotationOptions.autoRotateAtRenderTime())
                        .setResizeOptions(actualResizeOptions)
                        .setPostprocessor(processor)
                        .setLowestPermittedRequestLevel(com.facebook.imagepipeline.request.ImageRequest.RequestLevel.DISK_CACHE)
                        .setCacheChoice(imageCacheStrategy)
                        .build()
                }
            )
        }
        requests += ImageRequestBuilder
            .newBuilderWithSource(imageUri.requestUri)
            .setRotationOptions(frescoRotationOptions ?: RotationOptions.autoRotateAtRenderTime())
            .setResizeOptions(actualResizeOptions)
            .setPostprocessor(processor)
            .setCacheChoice(imageCacheStrategy)
            .build()
    }
    // The request count picks the mode. For example, two cached candidates plus the request URI
    // make 3 requests, which go to first-available. No candidates give 1 plain request, and a
    // missing URI gives 0, which clears the request and logs an error.
    when (requests.size) {
        0 -> {
            setImageRequest(null)
            ImageLog.e("FrescoImageRequest", "{$identityId} empty image request url !!!")
        }
        1 -> {
            setImageRequest(requests[0])
        }
        else -> {
            // 是数组，且没有设置LowImageRequest
            setFirstAvailableImageRequests(requests.toTypedArray())
        }
    }
}

/**
 * The static counterpart of the pipeline config: autoplay is always off, there is no low-res
 * request, and every request uses the preview-frame decode options.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun PipelineDraweeStaticBitmapControllerBuilder.config(
    identityId: String,
    controller: DraweeController?,
    actualResizeOptions: ResizeOptions?,
    actualControllerListener: ControllerListener<ImageInfo?>?,
    processor: BasePostprocessor?,
    imageUri: ImageUrlTransformation.ImageUri?,
    imageCacheStrategy: com.facebook.imagepipeline.request.ImageRequest.CacheChoice?,
    frescoRotationOptions: RotationOptions?
) {
    // 相同Class的Controller才可以复用。
    setOldController(
        if (controller?.javaClass == PipelineDraweeStaticBitmapController::class.java) {
            controller
        } else {
            null
        }
    )
    // Static bitmaps never animate, whatever the caller asked for.
    setAutoPlayAnimations(false)
    setControllerListener(actualControllerListener)

    // 设置 lowResImageRequest: none, and the builder is new for each request

    // 设置 ImageRequest
    val requests: MutableList<com.facebook.imagepipeline.request.ImageRequest> = mutableListOf()
    // Same rules as the pipeline version: a null or empty URI yields no requests, and candidates
    // come before the request URI.
    if (imageUri?.requestUri != null && imageUri.requestUri != Uri.EMPTY) {
        val mayCachedUris = imageUri.mayCachedUris
        if (mayCachedUris != null) {
            requests.addAll(
                mayCachedUris.map {
                    ImageRequestBuilder
                        .newBuilderWithSource(it)
                        .setImageDecodeOptions(FrescoImageRequest.sStaticBitmapDecodeOps)
                        .setRotationOptions(frescoRotationOptions)
                        .setResizeOptions(actualResizeOptions)
                        .setPostprocessor(processor)
                        .setLowestPermittedRequestLevel(com.facebook.imagepipeline.request.ImageRequest.RequestLevel.DISK_CACHE)
                        .setCacheChoice(imageCacheStrategy)
                        .build()
                }
            )
        }
        requests += ImageRequestBuilder
            .newBuilderWithSource(imageUri.requestUri)
            .setImageDecodeOptions(FrescoImageRequest.sStaticBitmapDecodeOps)
            .setRotationOptions(frescoRotationOptions)
            .setResizeOptions(actualResizeOptions)
            .setPostprocessor(processor)
            .setCacheChoice(imageCacheStrategy)
            .build()
    }

    // Same selection by count: 0 clears the request and logs, 1 is set directly, and more go to
    // first-available.
    when (requests.size) {
        0 -> {
            setImageRequest(null)
            ImageLog.e("FrescoImageRequest", "{$identityId} empty image request url !!!")
        }
        1 -> {
            setImageRequest(requests[0])
        }
        else -> {
            // 没有设置LowImageRequest
            setFirstAvailableImageRequests(requests.toTypedArray())
        }
    }
}

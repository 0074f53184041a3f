/*
 * Builds the layered request objects behind the image loader from its request builders. Each
 * factory method takes a fresh id from a counter shared across the process. It then creates the
 * Fresco-backed request, plus a data source for the acquire, download and preload variants. A
 * `BiliImageLoader` flag picks which size-measure request may wrap it, and a
 * `LifecycleImageRequest` goes outermost. The same id is handed to every layer built in one call.
 * Callers get the outermost wrapper and, for the data-source variants, the data source paired with
 * it.
 */
package com.bilibili.lib.image2.common

import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.DecodedImageAcquireRequestBuilder
import com.bilibili.lib.image2.DownloadOnlyRequestBuilder
import com.bilibili.lib.image2.DrawableAcquireRequestBuilder
import com.bilibili.lib.image2.ImageRequestBuilder
import com.bilibili.lib.image2.PreloadRequestBuilder
import com.bilibili.lib.image2.bean.DecodedImageHolder
import com.bilibili.lib.image2.bean.DownloadOnlyResponse
import com.bilibili.lib.image2.bean.DrawableHolder
import com.bilibili.lib.image2.bean.ImageDataSource
import com.bilibili.lib.image2.fresco.FrescoAcquireDecodedImageRequest
import com.bilibili.lib.image2.fresco.FrescoAcquireDecodedImageRequestOptions
import com.bilibili.lib.image2.fresco.FrescoAcquireDecodedImageSource
import com.bilibili.lib.image2.fresco.FrescoAcquireDrawableDataSource
import com.bilibili.lib.image2.fresco.FrescoAcquireDrawableRequest
import com.bilibili.lib.image2.fresco.FrescoAcquireDrawableRequestOptions
import com.bilibili.lib.image2.fresco.FrescoDownloadOnlyImageSource
import com.bilibili.lib.image2.fresco.FrescoDownloadOnlyRequest
import com.bilibili.lib.image2.fresco.FrescoDownloadOnlyRequestOptions
import com.bilibili.lib.image2.fresco.FrescoImagePipeline
import com.bilibili.lib.image2.fresco.FrescoImageRequest
import com.bilibili.lib.image2.fresco.FrescoImageViewImpl
import com.bilibili.lib.image2.fresco.FrescoPreloadImageSource
import com.bilibili.lib.image2.fresco.FrescoPreloadRequest
import com.bilibili.lib.image2.fresco.FrescoPreloadRequestOptions
import com.bilibili.lib.image2.fresco.FrescoRequestOptions
import com.bilibili.lib.image2.view.BiliImageView

import java.util.concurrent.atomic.AtomicLong

object ImageRequestFactory {

  /**
   * One counter serves every factory method, starting at 0; `AtomicLong` gives concurrent callers
   * distinct values.
   */
  private val sIdCounter = AtomicLong()

  /**
   * Returns null when the view's image implementation is not `FrescoImageViewImpl`, and also when
   * the builder has no lifecycle.
   */
  fun create(imageRequestBuilder: ImageRequestBuilder,
      imageView: BiliImageView): ImageRequest? {
    var imageRequest: ImageRequest? = null
    if (imageView.imageImpl is FrescoImageViewImpl) {
      val identityId = generateUniqueId()

      // Options are copied field by field from the builder. The `let` wraps the request only when
      // neither override is rejected and `useOrigin` is false. A null override is not rejected and
      // becomes 0, so width null with height 200 wraps with (0, 200). Width 0 or -1 skips
      // wrapping.
      imageRequest = FrescoImageRequest(FrescoRequestOptions.create(imageView = imageView,
        uri = imageRequestBuilder.uri,
        enableAutoPlayAnimation = imageRequestBuilder.enableAutoPlayAnimation,
        playAnimationLoopCount = imageRequestBuilder.playAnimationLoopCount,
        fadeDuration = imageRequestBuilder.fadeDuration,
        placeholderImageResId = imageRequestBuilder.placeholderImageResId,
        placeholderImageDrawable = imageRequestBuilder.placeholderImageDrawable,
        placeholderScaleType = imageRequestBuilder.placeholderScaleType,
        failureImageResId = imageRequestBuilder.failureImageResId,
        failureImageDrawable = imageRequestBuilder.failureImageDrawable,
        failureImageScaleType = imageRequestBuilder.failureImageScaleType,
        retryImageResId = imageRequestBuilder.retryImageResId,
        retryImageDrawable = imageRequestBuilder.retryImageDrawable,
        retryImageScaleType = imageRequestBuilder.retryImageScaleType,
        actualImageScaleType = imageRequestBuilder.actualImageScaleType,
        bitmapTransformation = imageRequestBuilder.bitmapTransformation,
        imageLoadingListener = imageRequestBuilder.imageLoadingListener,
        resizeOption = imageRequestBuilder.resizeOption,
        dontAnimate = imageRequestBuilder.dontAnimate,
        thumbnailUrlTransformStrategy = imageRequestBuilder.thumbnailUrlTransformStrategy,
        roundingParams = imageRequestBuilder.roundingParams,
        imageCacheStrategy = imageRequestBuilder.imageCacheStrategy,
        overlayDrawable = imageRequestBuilder.overlayImageDrawable,
        actualImageColorFilterColor = imageRequestBuilder.actualImageColorFilterColor,
        actualImageColorFilterColorId = imageRequestBuilder.actualImageColorFilterColorId,
        actualImageColorFilterMode = imageRequestBuilder.actualImageColorFilterMode,
        actualImageFocusPoint = imageRequestBuilder.actualImageFocusPoint,
        animationListener = imageRequestBuilder.animationListener,
        backgroundImageResId = imageRequestBuilder.backgroundImageResId,
        backgroundImageDrawable = imageRequestBuilder.backgroundImageDrawable,
        rotationOption = imageRequestBuilder.rotationOption,
        requiredPreFirstFrame = imageRequestBuilder.requiredPreFirstFrame,
        useOrigin = imageRequestBuilder.useOrigin
      ), imageView, identityId).let { request ->
        if (!imageRequestBuilder.overrideHeight.isInValidOverrideSize() &&
          !imageRequestBuilder.overrideWidth.isInValidOverrideSize() &&
          !imageRequestBuilder.useOrigin) {
          //这里负责根据override_size进行resize操作
          if (BiliImageLoader.isEnableNewSizeMeasureRequest) {
            // The loader flag picks between the two size-measure implementations; both get the
            // same width, height, view and id.
            SizeMeasureImageRequest2(SizeMeasureRequestOptions2(imageRequestBuilder.overrideWidth.getOverrideSize(),
              imageRequestBuilder.overrideHeight.getOverrideSize(),
              imageView), request, identityId)
          } else {
            SizeMeasureImageRequest(SizeMeasureRequestOptions(imageRequestBuilder.overrideWidth.getOverrideSize(),
              imageRequestBuilder.overrideHeight.getOverrideSize(),
              imageView), request, identityId)
          }
        } else {
          // Either an override is 0 or below or `useOrigin` is set, so the Fresco request is used
          // unwrapped.
          request
        }
      }

      // Without a lifecycle no request is handed out
      imageRequest = imageRequestBuilder.lifecycle?.let {
        // This is the outermost layer; lifecycle-driven attach and detach reach the wrapped
        // request through it.
        LifecycleImageRequest(imageRequest, it, identityId)
      }
    }

    // Nullable result: non-Fresco views and builders without a lifecycle both yield null.
    return imageRequest
  }

  /**
   * Returns the lifecycle wrapper paired with the data source that the decoded-image request was
   * configured with.
   */
  fun createDecodedImageSource(imageAcquireRequestBuilder: DecodedImageAcquireRequestBuilder)
    : Pair<ImageRequest, ImageDataSource<DecodedImageHolder<*>>> {

    val identityId = generateUniqueId()

    // The data source is created first because it goes into the request options and is also
    // returned, so the caller holds that same instance.
    val decodedImageSource = FrescoAcquireDecodedImageSource(identityId)
    val lifecycle = imageAcquireRequestBuilder.lifecycle

    // `uri!!` throws `NullPointerException` for a builder without a uri; an id has already been
    // consumed by then.
    var imageRequest: ImageRequest = FrescoAcquireDecodedImageRequest(imageAcquireRequestBuilder.context,
      lifecycle,
      FrescoAcquireDecodedImageRequestOptions.create(
        uri = imageAcquireRequestBuilder.uri!!,
        dataSource = decodedImageSource,
        bitmapTransformation = imageAcquireRequestBuilder.bitmapTransformation,
        resizeOption = imageAcquireRequestBuilder.resizeOption,
        thumbnailUrlTransformStrategy = imageAcquireRequestBuilder.thumbnailUrlTransformStrategy,
        imageCacheStrategy = imageAcquireRequestBuilder.imageCacheStrategy,
        rotationOption = imageAcquireRequestBuilder.rotationOption,
        useOrigin = imageAcquireRequestBuilder.useOrigin
      ), identityId)

    // Unlike `create`, a set view forces wrapping even with `useOrigin` true or an override of -1,
    // which passes through unchanged. With no view, null overrides and `useOrigin` false, it still
    // wraps with (0, 0) and a null view.
    if (
      imageAcquireRequestBuilder.imageView != null ||
      (!imageAcquireRequestBuilder.overrideHeight.isInValidOverrideSize() &&
        !imageAcquireRequestBuilder.overrideWidth.isInValidOverrideSize() &&
        !imageAcquireRequestBuilder.useOrigin)
    ) {
      //这里负责根据override_size进行resize操作
      imageRequest = if (BiliImageLoader.isEnableNewSizeMeasureRequest) {
        // The same flag decides the size-measure implementation here as in `create`.
        SizeMeasureImageRequest2(SizeMeasureRequestOptions2(imageAcquireRequestBuilder.overrideWidth.getOverrideSize(),
          imageAcquireRequestBuilder.overrideHeight.getOverrideSize(),
          imageAcquireRequestBuilder.imageView), imageRequest, identityId)
      } else {
        SizeMeasureImageRequest(SizeMeasureRequestOptions(imageAcquireRequestBuilder.overrideWidth.getOverrideSize(),
          imageAcquireRequestBuilder.overrideHeight.getOverrideSize(),
          imageAcquireRequestBuilder.imageView), imageRequest, identityId)
      }
    }

    // Always wrapped in the lifecycle layer, carrying the id shared with the data source.
    val lifecycleImageRequest = LifecycleImageRequest(imageRequest, lifecycle, identityId)
    return lifecycleImageRequest to decodedImageSource
  }

  /**
   * Layered like the decoded-image path, but its options carry a priority flag and no bitmap
   * transformation or resize option.
   */
  fun createDownloadOnlyDataSource(builder: DownloadOnlyRequestBuilder): Pair<ImageRequest, ImageDataSource<DownloadOnlyResponse>> {
    val identityId = generateUniqueId()

    val downloadOnlyImageSource = FrescoDownloadOnlyImageSource(identityId)
    val lifecycle = builder.lifecycle

    // `uri!!` throws `NullPointerException` when the builder has no uri.
    var imageRequest: ImageRequest = FrescoDownloadOnlyRequest(builder.context,
      lifecycle,
      FrescoDownloadOnlyRequestOptions.create(
        uri = builder.uri!!,
        dataSource = downloadOnlyImageSource,
        isHighPriority = builder.isHighPriority,
        thumbnailUrlTransformStrategy = builder.thumbnailUrlTransformStrategy,
        imageCacheStrategy = builder.imageCacheStrategy,
        useOrigin = builder.useOrigin
      ), identityId)

    // Same wrapping rule as the decoded-image path: a view alone is enough.
    if (
      builder.imageView != null ||
      (!builder.overrideHeight.isInValidOverrideSize() &&
        !builder.overrideWidth.isInValidOverrideSize() &&
        !builder.useOrigin)
    ) {
      //这里负责根据override_size进行resize操作
      imageRequest = if (BiliImageLoader.isEnableNewSizeMeasureRequest) {
        SizeMeasureImageRequest2(SizeMeasureRequestOptions2(builder.overrideWidth.getOverrideSize(),
          builder.overrideHeight.getOverrideSize(),
          builder.imageView), imageRequest, identityId)
      } else {
        SizeMeasureImageRequest(SizeMeasureRequestOptions(builder.overrideWidth.getOverrideSize(),
          builder.overrideHeight.getOverrideSize(),
          builder.imageView), imageRequest, identityId)
      }
    }

    val lifecycleImageRequest = LifecycleImageRequest(imageRequest, lifecycle, identityId)
    return lifecycleImageRequest to downloadOnlyImageSource
  }

  /**
   * Returns the lifecycle wrapper paired with the drawable data source given to the request
   * options.
   */
  fun createDrawableSource(drawableAcquireRequestBuilder: DrawableAcquireRequestBuilder)
    : Pair<ImageRequest, ImageDataSource<DrawableHolder>> {
    val identityId = generateUniqueId()

    val drawableDataSource = FrescoAcquireDrawableDataSource(identityId)

    val lifecycle = drawableAcquireRequestBuilder.lifecycle

    // Options are passed positionally. The fifth argument is the negation of `isAnimatable`, so an
    // animatable request passes false. `uri!!` throws on a null uri.
    var imageRequest: ImageRequest = FrescoAcquireDrawableRequest(drawableAcquireRequestBuilder.context,
      lifecycle,
      FrescoAcquireDrawableRequestOptions.create(drawableAcquireRequestBuilder.uri!!,
        drawableDataSource,
        drawableAcquireRequestBuilder.bitmapTransformation,
        drawableAcquireRequestBuilder.resizeOption,
        !drawableAcquireRequestBuilder.isAnimatable,
        drawableAcquireRequestBuilder.thumbnailUrlTransformStrategy,
        drawableAcquireRequestBuilder.imageCacheStrategy,
        drawableAcquireRequestBuilder.customDrawableFactory,
        drawableAcquireRequestBuilder.rotationOption,
        useOrigin = drawableAcquireRequestBuilder.useOrigin), identityId)

    // Wraps whenever a view is set, or when both overrides pass and `useOrigin` is false.
    if (
      drawableAcquireRequestBuilder.imageView != null ||
      (!drawableAcquireRequestBuilder.overrideHeight.isInValidOverrideSize() &&
        !drawableAcquireRequestBuilder.overrideWidth.isInValidOverrideSize() &&
        !drawableAcquireRequestBuilder.useOrigin)
    ) {
      //这里负责根据override_size进行resize操作
      imageRequest = if (BiliImageLoader.isEnableNewSizeMeasureRequest) {
        SizeMeasureImageRequest2(SizeMeasureRequestOptions2(drawableAcquireRequestBuilder.overrideWidth.getOverrideSize(),
          drawableAcquireRequestBuilder.overrideHeight.getOverrideSize(),
          drawableAcquireRequestBuilder.imageView), imageRequest, identityId)
      } else {
        SizeMeasureImageRequest(SizeMeasureRequestOptions(drawableAcquireRequestBuilder.overrideWidth.getOverrideSize(),
          drawableAcquireRequestBuilder.overrideHeight.getOverrideSize(),
          drawableAcquireRequestBuilder.imageView), imageRequest, identityId)
      }
    }

    val lifecycleImageRequest = LifecycleImageRequest(imageRequest, lifecycle, identityId)
    return lifecycleImageRequest to drawableDataSource
  }

  /**
   * The data source is typed `Unit`, so a preload reports completion without a payload; only its
   * options carry a disk-cache flag.
   */
  fun createPreloadDataSource(preloadRequestBuilder: PreloadRequestBuilder)
    : Pair<ImageRequest, ImageDataSource<Unit>> {
    val identityId = generateUniqueId()

    val preloadImageSource = FrescoPreloadImageSource(identityId)
    val lifecycle = preloadRequestBuilder.lifecycle

    // `uri!!` throws `NullPointerException` when the builder has no uri.
    var imageRequest: ImageRequest = FrescoPreloadRequest(preloadRequestBuilder.context,
        lifecycle,
        FrescoPreloadRequestOptions.create(
            uri = preloadRequestBuilder.uri!!,
            dataSource = preloadImageSource,
            bitmapTransformation = preloadRequestBuilder.bitmapTransformation,
            resizeOption = preloadRequestBuilder.resizeOption,
            isHighPriority = preloadRequestBuilder.isHighPriority,
            thumbnailUrlTransformStrategy = preloadRequestBuilder.thumbnailUrlTransformStrategy,
            imageCacheStrategy = preloadRequestBuilder.imageCacheStrategy,
            isDiskCache = preloadRequestBuilder.isDiskCache,
            rotationOption = preloadRequestBuilder.rotationOption,
            useOrigin = preloadRequestBuilder.useOrigin
        ), identityId)

    // Same wrapping rule as the other data-source factories.
    if (preloadRequestBuilder.imageView != null ||
            (!preloadRequestBuilder.overrideHeight.isInValidOverrideSize() &&
            !preloadRequestBuilder.overrideWidth.isInValidOverrideSize() &&
            !preloadRequestBuilder.useOrigin)
    ) {
      //这里负责根据override_size进行resize操作
      imageRequest = if (BiliImageLoader.isEnableNewSizeMeasureRequest) {
        SizeMeasureImageRequest2(SizeMeasureRequestOptions2(preloadRequestBuilder.overrideWidth.getOverrideSize(),
                preloadRequestBuilder.overrideHeight.getOverrideSize(),
                preloadRequestBuilder.imageView), imageRequest, identityId)
      } else {
        SizeMeasureImageRequest(SizeMeasureRequestOptions(preloadRequestBuilder.overrideWidth.getOverrideSize(),
                preloadRequestBuilder.overrideHeight.getOverrideSize(),
                preloadRequestBuilder.imageView), imageRequest, identityId)
      }
    }

    val lifecycleImageRequest = LifecycleImageRequest(imageRequest, lifecycle, identityId)
    return lifecycleImageRequest to preloadImageSource
  }

  /**
   * Each read constructs a new `FrescoImagePipeline`; nothing is cached.
   */
  val imagePipeline: ImagePipeline
    get() = FrescoImagePipeline()

  /**
   * Ids are decimal strings "0", "1", "2" and so on, distinct within one process run.
   */
  private fun generateUniqueId(): String {
    return sIdCounter.getAndIncrement().toString()
  }

  /**
   * Maps null to 0 and leaves every other value untouched, negatives included.
   */
  private fun Int?.getOverrideSize(): Int {
    return this ?: 0
  }

  /**
   * Only a non-null value at or below 0 is rejected: null gives false, 0 gives true, 150 gives
   * false.
   */
  private fun Int?.isInValidOverrideSize(): Boolean {
    return this != null && this <= 0
  }
}

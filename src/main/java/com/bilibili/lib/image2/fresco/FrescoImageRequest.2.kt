package com.bilibili.lib.image2.fresco

import android.net.Uri

import com.bilibili.lib.image2.ImageLog
import com.bilibili.lib.image2.ImageUrlTransformation
import com.bilibili.lib.image2.fresco.backend.PipelineDraweeStaticBitmapController
import com.bilibili.lib.image2.fresco.backend.PipelineDraweeStaticBitmapControllerBuilder
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.BasePostprocessor
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * Builds the Fresco controller from an ImageUri. The old controller, listener, low-res request and
 * the main request or requests all come from the arguments.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun PipelineDraweeControllerBuilder.config(
    identityId: String,
    controller: DraweeController?,
    isAutoPlayAnimations: Boolean,
    actualResizeOptions: ResizeOptions?,
    actualControllerListener: ControllerListener<ImageInfo>?,
    processor: BasePostprocessor?,
    imageUri: ImageUrlTransformation.ImageUri?,
    imageCacheStrategy: ImageRequest.CacheChoice?,
    frescoRotationOptions: RotationOptions?
) {
    // 相同Class的Controller才可以复用。
    setOldController(
        if (controller?.javaClass == PipelineDraweeController::class.java) {
            controller
        } else {
            null
        }
    )
    setAutoPlayAnimations(isAutoPlayAnimations)
    setControllerListener(actualControllerListener)

    setLowResImageRequest(
        if (imageUri?.getFirstFrameUri() != null) {
            // The first frame is decoded as a static bitmap and shown as the low-res image.
            // Rotation options go in as given, with no auto-rotate default.
            ImageRequestBuilder.newBuilderWithSource(imageUri.getFirstFrameUri())
                .setImageDecodeOptions(FrescoImageRequest.sStaticBitmapDecodeOps)
                .setRotationOptions(frescoRotationOptions)
                .setResizeOptions(actualResizeOptions)
                .setPostprocessor(processor)
                .setCacheChoice(imageCacheStrategy)
                .build()
        } else {
            null
        }
    )

    val requests: MutableList<ImageRequest> = mutableListOf()
    // A null or Uri.EMPTY request URI gives no requests at all, even when may-cached URIs exist,
    // so the size-0 branch logs an error.
    if (imageUri?.getRequestUri() != null && imageUri.getRequestUri() != Uri.EMPTY) {
        val mayCachedUris = imageUri.getMayCachedUris()
        if (mayCachedUris != null) {
            requests.addAll(
                mayCachedUris.map {
                    // Candidates are capped at DISK_CACHE, so they never reach the network. Only
                    // the final request-URI entry may fetch.
                    ImageRequestBuilder
                        .newBuilderWithSource(it)
                        .setRotationOptions(frescoRotationOptions ?: RotationOptions.autoRotateAtRenderTime())
                        .setResizeOptions(actualResizeOptions)
                        .setPostprocessor(processor)
                        .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE)
                        .setCacheChoice(imageCacheStrategy)
                        .build()
                }
            )
        }
        // Added last, so cached candidates are tried first. For example, two cached URIs give
        // three requests, with this one at index 2.
        requests += ImageRequestBuilder
            .newBuilderWithSource(imageUri.getRequestUri())
            .setRotationOptions(frescoRotationOptions ?: RotationOptions.autoRotateAtRenderTime())
            .setResizeOptions(actualResizeOptions)
            .setPostprocessor(processor)
            .setCacheChoice(imageCacheStrategy)
            .build()
    }
    // 0 clears the request, 1 sets it directly, and more are tried in list order via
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
            // 是数组，且没有设置LowImageRequest
            setFirstAvailableImageRequests(requests.toTypedArray())
        }
    }
}

/**
 * Static-bitmap variant. Animations are always off, there is never a low-res request, and every
 * request uses the static decode options with rotation options passed through without a default.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun PipelineDraweeStaticBitmapControllerBuilder.config(
    identityId: String,
    controller: DraweeController?,
    actualResizeOptions: ResizeOptions?,
    actualControllerListener: ControllerListener<ImageInfo>?,
    processor: BasePostprocessor?,
    imageUri: ImageUrlTransformation.ImageUri?,
    imageCacheStrategy: ImageRequest.CacheChoice?,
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
    setAutoPlayAnimations(false)
    setControllerListener(actualControllerListener)

    // 设置 lowResImageRequest
    setLowResImageRequest(null)

    // 设置 ImageRequest
    val requests: MutableList<ImageRequest> = mutableListOf()
    // Same rule: with no usable request URI, the may-cached URIs are ignored.
    if (imageUri?.getRequestUri() != null && imageUri.getRequestUri() != Uri.EMPTY) {
        val mayCachedUris = imageUri.getMayCachedUris()
        if (mayCachedUris != null) {
            requests.addAll(
                mayCachedUris.map {
                    ImageRequestBuilder
                        .newBuilderWithSource(it)
                        .setImageDecodeOptions(FrescoImageRequest.sStaticBitmapDecodeOps)
                        .setRotationOptions(frescoRotationOptions)
                        .setResizeOptions(actualResizeOptions)
                        .setPostprocessor(processor)
                        .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE)
                        .setCacheChoice(imageCacheStrategy)
                        .build()
                }
            )
        }
        requests += ImageRequestBuilder
            .newBuilderWithSource(imageUri.getRequestUri())
            .setImageDecodeOptions(FrescoImageRequest.sStaticBitmapDecodeOps)
            .setRotationOptions(frescoRotationOptions)
            .setResizeOptions(actualResizeOptions)
            .setPostprocessor(processor)
            .setCacheChoice(imageCacheStrategy)
            .build()
    }

    // With two or more requests the list order decides priority: cached candidates first, then the
    // network-capable request URI.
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

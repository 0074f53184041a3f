/*
 * Prefetches one image into Fresco's disk or bitmap cache and reports the outcome through the
 * options' FrescoPreloadImageSource. submit builds the target URI, which goes through the global
 * thumbnail URL transformation unless useOrigin is set, and picks resize, rotation, postprocessor
 * and cache choice. It then subscribes this object to the pipeline's prefetch data source. The
 * DataSubscriber callbacks forward results or failures to requestOptions.dataSource and, once the
 * work ends, ask stateListener to detach. onDetach then sets isDetached and clears the listener.
 */
package com.bilibili.lib.image2.fresco

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import com.bilibili.lib.image2.BiliImageInitializationConfig
import com.bilibili.lib.image2.ImageLog
import com.bilibili.lib.image2.ImageUrlTransformation
import com.bilibili.lib.image2.common.ImageRequest
import com.bilibili.lib.image2.common.UrlUtil
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSubscriber
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder

class FrescoPreloadRequest(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val requestOptions: FrescoPreloadRequestOptions,
    private val identityId: String // identity id of Req
) : ImageRequest(), DataSubscriber<Void?> {

    companion object {
        const val TAG = "FrescoPreloadRequest"
    }

    /**
     * Set just before a callback asks for detach, so the later close() logs "self" instead of
     * "upper request".
     */
    private var closeBySelf: Boolean = false
    /**
     * Set by onDetach; submit checks it right before subscribing and returns without starting a
     * prefetch.
     */
    private var isDetached: Boolean = false

    override val tag: String = TAG
    override fun onAttach() {}
    /**
     * Runs for both self-requested and external detaches; once close() clears stateListener, later
     * detach requests from callbacks reach no one.
     */
    override fun onDetach() {
        isDetached = true
        close()
    }

    override fun onProgressUpdate(dataSource: DataSource<Void?>) {
    }

    /**
     * Forwards the pipeline's failure cause, or a generic RuntimeException when there is none; the
     * finally block still logs and requests detach even if setFailure throws.
     */
    override fun onFailure(dataSource: DataSource<Void?>) {
        try {
            requestOptions.dataSource.setFailure(
                dataSource?.failureCause ?: RuntimeException("image request failed no cause")
            )
        } finally {
            ImageLog.e(
                tag,
                "{$identityId} data source is failure!!!"
            )
            closeBySelf = true
            stateListener?.onImageRequestDetach()
        }
    }

    override fun onNewResult(dataSource: DataSource<Void?>) {
        dataSource?.run {
            // Read once so the finally block uses the same finished flag that was passed to
            // setResult.
            val isFinish = this.isFinished
            try {
                val isNullResult = this.result == null
                if (isNullResult) {
                    ImageLog.i(tag, "{$identityId} data source receivers new result")
                    // A prefetch produces no image: its Void result is always null and is
                    // forwarded as such. isFinish tells the consumer whether more results follow.
                    requestOptions.dataSource.setResult(null, isFinish)
                } else {
                    // A non-null result is not forwarded; it is reported as a NullPointerException
                    // failure instead.
                    ImageLog.w(tag, "{$identityId} data source is null, subscriber#onFailure")
                    requestOptions.dataSource.setFailure(NullPointerException("no result"))
                }
            } finally {
                // Intermediate results keep the request attached; only the last one marks
                // closeBySelf and asks for detach.
                if (isFinish) {
                    ImageLog.i(
                        tag,
                        "{$identityId} data source is last, so stateListener can require detach!!!"
                    )
                    closeBySelf = true
                    stateListener?.onImageRequestDetach()
                }
            }
        }
    }

    /**
     * Cancellation is neither forwarded to dataSource nor followed by a detach request.
     */
    override fun onCancellation(dataSource: DataSource<Void?>) {
    }

    private fun close() {
        ImageLog.i(
            tag,
            "{$identityId} close by ${if (closeBySelf) "self" else "upper request"}"
        )
        stateListener = null
    }

    override fun submit(args: Bundle?) {
        // A null Bundle or missing keys give 0, since Bundle.getInt defaults to 0; either
        // dimension at 0 means no resize is applied below.
        val width = args?.getInt("width") ?: 0
        val height = args?.getInt("height") ?: 0
        if (width <= 0 || height <= 0) {
            ImageLog.w(tag, "{$identityId} will load image with origin size !!!!\n${requestOptions.uri}")
        }
        //缩略图
        val useOriginImage = requestOptions.useOrigin
        val originUri = requestOptions.uri
        // aka resize option
        val resizeOption = requestOptions.resizeOptions
        val processor = requestOptions.processor

        val globalConfig =
            BiliImageInitializationConfig.imageConfig.imageUrlTransformationSupplier.get()
        // Null when useOrigin is set, which makes the URI fall back to the purified original
        // below.
        val uriTransformer =
            globalConfig.takeIf { !useOriginImage }
        val cacheStrategy = requestOptions.imageCacheStrategy
        val rotationOptions = requestOptions.rotationOptions
        // HIGH when isHighPriority, otherwise MEDIUM; only the disk-cache prefetch takes this
        // priority.
        val priority = requestOptions.takeIf { it.isHighPriority }?.run {
            Priority.HIGH
        } ?: Priority.MEDIUM
        val params = ImageUrlTransformation.Params(
            identityId = this.identityId,
            requiredFirstFrame = false,
            thumbnailUrlTransformation = requestOptions.thumbnailUrlTransformation
        )

        // keep the requested resize only if it fits within the target size
        val finalResizeOptions = if (width > 0 && height > 0) {
            // E.g. target 300x200 with a requested 150x100 keeps 150x100, while a requested
            // 400x100 or 0x0 becomes ResizeOptions(300, 200); with no positive target the result
            // is null and the image loads at full size.
            resizeOption?.takeIf {
                it.width > 0 && it.height > 0 && it.width <= width && it.height <= height
            } ?: ResizeOptions(width, height)
        } else {
            null
        }
        // Without a transformer, or if it returns null, the request uses
        // UrlUtil.purifyUrlIfBfs(originUri) with no cached or first-frame URIs.
        val imageUri = uriTransformer?.transformThumbUri(
            originUri,
            width = width,
            height = height,
            params = params
        ) ?: ImageUrlTransformation.ImageUri(
            UrlUtil.purifyUrlIfBfs(originUri),
            null,
            null
        )
        ImageLog.i(tag, "{$identityId} origin url: $originUri,\n thumb url: ${imageUri.requestUri},\n cached url:${imageUri.mayCachedUris?.takeIf { it.isNotEmpty() }?.get(0) ?: "null"}\n first frame uri: ${imageUri.firstFrameUri}")

        // Checked after the URI is built, so a detach or a dataSource closed by the caller stops
        // here before anything is subscribed.
        if (isDetached || requestOptions.dataSource.isClosed) {
            ImageLog.e(tag, "{$identityId} fresco request has been detached or is canceled by user")
            stateListener?.onImageRequestDetach()
            return
        }
        // Uri.EMPTY means no usable URI was produced; that case fails dataSource instead of
        // starting a prefetch.
        if (imageUri.requestUri != Uri.EMPTY) {
            ImageLog.i(tag, "{$identityId} subscribe data source")
            val requestBuilder = ImageRequestBuilder.newBuilderWithSource(imageUri.requestUri)
                .setRotationOptions(rotationOptions)
                .setResizeOptions(finalResizeOptions)
                .setPostprocessor(
                    processor
                )
                .setCacheChoice(cacheStrategy)
            // subscribe
            if (requestOptions.isDiskCache) {
                // Either branch yields a DataSource that this object subscribes to through
                // UiThreadImmediateExecutorService, so the callbacks run on the UI thread.
                Fresco.getImagePipeline()
                    .prefetchToDiskCache(
                        requestBuilder.build(),
                        null,
                        priority
                    )
            } else {
                Fresco.getImagePipeline()
                    .prefetchToBitmapCache(
                        requestBuilder.build(),
                        null
                    )
            }.subscribe(this, UiThreadImmediateExecutorService.getInstance())
        } else {
            ImageLog.e(tag, "{$identityId} thumb uri is empty!!!")
            // Mirrors the onFailure path but leaves closeBySelf false, so close() will log "upper
            // request".
            requestOptions.dataSource.setFailure(
                RuntimeException("image request uri is empty!!!")
            )
            stateListener?.onImageRequestDetach()
        }
    }
}

/*
 * Fetches a decoded image through the Fresco pipeline and hands the result to
 * requestOptions.dataSource as a DrawableHolder, rather than binding it to a view. submit works
 * out the request URI (a thumbnail URL from the configured transformation, or the purified
 * original URL), the resize and decode options, then subscribes this object on the UI-thread
 * executor. onNewResult and onFailure forward outcomes and, once the pipeline is finished or has
 * failed, set closeBySelf and ask stateListener to detach. onDetach sets isDetached and calls
 * close, which releases the pipeline source; it closes the last DrawableHolder only when the
 * request did not finish on its own.
 */
package com.bilibili.lib.image2.fresco

import android.content.Context
import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.Lifecycle

import com.bilibili.lib.image2.BiliImageInitializationConfig
import com.bilibili.lib.image2.ImageLog
import com.bilibili.lib.image2.ImageUrlTransformation
import com.bilibili.lib.image2.bean.DrawableHolder
import com.bilibili.lib.image2.common.DrawableFactory
import com.bilibili.lib.image2.common.ImageRequest
import com.bilibili.lib.image2.common.UrlUtil
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSubscriber
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder

internal class FrescoAcquireDrawableRequest(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val requestOptions: FrescoAcquireDrawableRequestOptions,
    private val identityId: String
) : ImageRequest(), DataSubscriber<CloseableReference<CloseableImage>?> {

    companion object {
        const val TAG = "FrescoAcquireDrawableRequest"
    }

    /**
     * Lazy, so the factory (and its animated-drawable support) is built only when the first result
     * creates a DrawableHolder; animation is allowed unless dontAnimate is set.
     */
    private val defaultDrawableFactory: DrawableFactory by lazy {
        defaultDrawableFactory(context, !requestOptions.dontAnimate, identityId)
    }

    /**
     * Set once by onDetach; submit checks it so a request detached before submission never starts
     * a fetch.
     */
    private var isDetached: Boolean = false
    private var _dataSource: DataSource<CloseableReference<CloseableImage>?>? = null
    private var drawableHolder: DrawableHolder? = null
    /**
     * True once the pipeline reported its last result or a failure; close then leaves
     * drawableHolder open, since it was already passed to requestOptions.dataSource.
     */
    private var closeBySelf: Boolean = false

    override fun onAttach() {

    }

    override fun onDetach() {
        isDetached = true
        close()
    }

    override val tag: String
        get() = TAG

    /**
     * The finally block runs even if setFailure throws, so the detach request still reaches the
     * listener; a missing failureCause becomes a generic RuntimeException.
     */
    override fun onFailure(dataSource: DataSource<CloseableReference<CloseableImage>?>) {
        try {
            requestOptions.dataSource.setFailure(
                dataSource?.failureCause ?: RuntimeException("image request failed no cause"))
        } finally {
            ImageLog.e(tag, "{$identityId} data source is failure!!!")
            closeBySelf = true
            stateListener?.onImageRequestDetach()
        }
    }

    override fun onProgressUpdate(dataSource: DataSource<CloseableReference<CloseableImage>?>) {

    }


    /**
     * Cancellation only logs; it neither sets closeBySelf nor asks for detach.
     */
    override fun onCancellation(dataSource: DataSource<CloseableReference<CloseableImage>?>) {
        ImageLog.w(tag, "{$identityId} data source is canceled!!!")
    }

    /**
     * Can run several times for intermediate results; each call builds a new DrawableHolder that
     * replaces the field. isFinished is read once, so the finally block acts on the same value the
     * result was sent with.
     */
    override fun onNewResult(dataSource: DataSource<CloseableReference<CloseableImage>?>) {
        dataSource?.let {
            val isFinished = it.isFinished
            try {
                if (it.hasResult()) {
                    val reference = it.result!!
                    ImageLog.i(tag, "{$identityId} data source receivers new result")
                    drawableHolder = DrawableHolder(
                        lifecycle,
                        identityId,
                        reference,
                        requestOptions.customDrawableFactory,
                        defaultDrawableFactory
                    )
                    requestOptions.dataSource.setResult(drawableHolder, isFinished)
                } else {
                    ImageLog.w(tag, "{$identityId} data source is null, subscriber#onFailure")
                    requestOptions.dataSource.setFailure(NullPointerException("no result"))
                }
            } finally {
                // Only the final result asks for detach, so intermediate results keep the
                // subscription alive.
                if (isFinished) {
                    ImageLog.i(tag, "{$identityId} data source is last, so stateListener can require detach!!!")
                    closeBySelf = true
                    stateListener?.onImageRequestDetach()
                }
            }
        }
    }

    /**
     * Target size comes from the Bundle keys "width" and "height"; a null Bundle or missing key
     * gives 0, which means original size and no resize options.
     */
    override fun submit(params: Bundle?) {
        // 指定的目标宽高作为显示的高清分辨率
        val width = params?.getInt("width") ?: 0
        val height = params?.getInt("height") ?: 0
        if (width <= 0 || height <= 0) {
            ImageLog.w(tag, "{$identityId} will load image with origin size !!!!\n${requestOptions.uri}")
        }

        val useOrigin = requestOptions.useOrigin
        val requestUri = requestOptions.uri
        val postprocessor = requestOptions.processor
        val urlTransformation = BiliImageInitializationConfig.imageConfig.imageUrlTransformationSupplier.get()
        // With useOrigin the transformation is skipped, so the purified original URL is requested.
        val thumbnailUrlTransformation = if (!useOrigin) urlTransformation else null
        val imageCacheStrategy = requestOptions.imageCacheStrategy
        val rotationOptions = requestOptions.rotationOptions
        val transformParams =
            ImageUrlTransformation.Params(identityId, false, requestOptions.thumbnailUrlTransformation)
        // A caller's resizeOptions is kept only if both sides are positive and fit inside the
        // target. For a 300x200 target, 150x100 is kept, while 400x100 is replaced by
        // ResizeOptions(300, 200).
        val resizeOptions = if (width > 0 && height > 0) {
            requestOptions.resizeOptions?.takeIf {
                it.width > 0 && it.height > 0 && it.width <= width && it.height <= height
            } ?: ResizeOptions(width, height)
        } else {
            null
        }

        // 通过url变换获取缩略图地址，没有变换结果时使用净化后的原始地址
        val imageUri = thumbnailUrlTransformation?.transformThumbUri(requestUri, width, height, transformParams)
            ?: ImageUrlTransformation.ImageUri(
                UrlUtil.purifyUrlIfBfs(requestUri),
                null,
                null
            )

        ImageLog.i(
            tag, "{${identityId}} " +
                    "origin url: ${requestUri}," +
                    "\n thumb url: ${imageUri.requestUri}," +
                    "\n cached url:${imageUri.mayCachedUris?.getOrNull(0) ?: "null"}\n " +
                    "first frame uri: ${imageUri.firstFrameUri}"
        )

        // Checked after building the URI but before any fetch: a detached or user-closed request
        // just asks for detach without reporting a failure.
        if (isDetached || requestOptions.dataSource.isClosed) {
            ImageLog.e(tag, "{$identityId} fresco request has been detached or is canceled by user")
            stateListener?.onImageRequestDetach()
            return
        }

        // An empty URI from the transformation is reported as a failure rather than sent to the
        // pipeline.
        if (imageUri.requestUri == Uri.EMPTY) {
            ImageLog.e(tag, "{$identityId} thumb uri is empty!!!")
            requestOptions.dataSource.setFailure(RuntimeException("image request uri is empty!!!"))
            stateListener?.onImageRequestDetach()
            return
        }

        ImageLog.i(tag, "{$identityId} subscribe data source")
        val imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(imageUri.requestUri)
            .setRotationOptions(rotationOptions)
            .setResizeOptions(resizeOptions).setPostprocessor(postprocessor)
            .setCacheChoice(imageCacheStrategy)
        // Decoding the preview frame lets the default factory's static fallback, and a custom
        // factory, draw an animated image as a single frame.
        if (requestOptions.dontAnimate || requestOptions.customDrawableFactory != null) {
            imageRequestBuilder.setImageDecodeOptions(
                ImageDecodeOptions.newBuilder()
                    .setDecodePreviewFrame(true)
                    .build()
            )
        }

        val source = Fresco.getImagePipeline().fetchDecodedImage(imageRequestBuilder.build(), null)
        // 当前线程是UI线程时立即分发,否则投递到主线程分发
        source.subscribe(this, UiThreadImmediateExecutorService.getInstance())
        // Kept so close can cancel the fetch; setDataSource passes the same source to the
        // caller-facing data source.
        _dataSource = source
        requestOptions.dataSource.setDataSource(source)
    }

    /**
     * Clears stateListener first, so no callback arriving after close can request another detach.
     */
    private fun close() {
        ImageLog.i(tag, "{$identityId} close by ${if (closeBySelf) "self" else "upper request"}")
        stateListener = null

        // Closes only a source that is still open; a source that already finished is left as is.
        _dataSource?.takeIf { !it.isClosed }?.close()
        if (!closeBySelf) {
            drawableHolder?.close()
        }

        // Clearing both fields makes a repeated close release nothing twice.
        _dataSource = null
        drawableHolder = null
    }

}

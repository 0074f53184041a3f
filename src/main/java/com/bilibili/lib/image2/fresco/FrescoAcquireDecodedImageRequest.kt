/*
 * Loads an image through the Fresco pipeline and delivers it as a decoded static bitmap into the
 * FrescoAcquireDecodedImageSource held by the options. submit computes the thumbnail URI and
 * resize options, subscribes this object to the Fresco data source and registers that source with
 * the options' data source. Fresco then calls back onNewResult or onFailure, which push a holder
 * or an error into the options' data source and ask stateListener to detach. onDetach marks the
 * request detached and releases the Fresco source. It also releases the decoded holder unless the
 * request finished on its own.
 */
package com.bilibili.lib.image2.fresco

import android.content.Context
import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.Lifecycle

import com.bilibili.lib.image2.BiliImageInitializationConfig
import com.bilibili.lib.image2.ImageLog
import com.bilibili.lib.image2.ImageUrlTransformation
import com.bilibili.lib.image2.bean.DecodedImageHolder
import com.bilibili.lib.image2.bean.StaticBitmapImageHolder
import com.bilibili.lib.image2.common.ImageRequest
import com.bilibili.lib.image2.common.UrlUtil
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSubscriber
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * 通过Fresco获取解析后的静态Bitmap
 */
class FrescoAcquireDecodedImageRequest(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val requestOptions: FrescoAcquireDecodedImageRequestOptions,
    private val identityId: String
) : ImageRequest(), DataSubscriber<CloseableReference<CloseableImage>> {

    /**
     * Fresco data source created in submit and cleared by close.
     */
    private var _dataSource: DataSource<CloseableReference<CloseableImage>>? = null

    /**
     * 标记是否收到[onDetach]
     */
    private var isDetached = false

    /**
     * Last holder passed to setResult, kept so that a detach from the upper request can release
     * it.
     */
    private var decodedImageHolder: DecodedImageHolder<*>? = null

    /**
     * 请求由自身结束时置为true，此时[close]不关闭decodedImageHolder
     */
    private var closeBySelf = false
    private fun close() {
        ImageLog.i(
            tag,
            "{$identityId} close by ${"self".takeIf { closeBySelf } ?: "upper request"}"
        )
        // The listener is cleared first, so no later callback can trigger another detach.
        stateListener = null
        if (_dataSource?.isClosed == false) {
            _dataSource?.close()
        }
        // When the request ended on its own, the holder stays open because it was already
        // delivered through setResult.
        if (!closeBySelf) {
            decodedImageHolder?.close()
        }
        _dataSource = null
        decodedImageHolder = null
    }

    override fun onAttach() {

    }

    override fun onDetach() {
        isDetached = true
        close()
    }


    override fun onNewResult(dataSource: DataSource<CloseableReference<CloseableImage>>) {
        if (dataSource != null) {
            // Read before the result is handled, so the detach in finally fires only for the final
            // result, even if delivery throws.
            val isLast = dataSource.isFinished
            try {
                if (dataSource.hasResult()) {
                    ImageLog.i(tag, "{$identityId} data source receivers new result")
                    val result = dataSource.result
                    var holder: StaticBitmapImageHolder? = null
                    // Only CloseableStaticBitmap results are wrapped and delivered.
                    if (result != null && result.get() is CloseableStaticBitmap) {
                        holder = StaticBitmapImageHolder(lifecycle, identityId, result)
                        requestOptions.dataSource.setResult(holder, isLast)
                    } else {
                        ImageLog.w(tag, "{$identityId} not support this image type temporarily!!!")
                        // Other image types are closed here to release the reference, and are
                        // delivered as a null result so the caller still gets a result.
                        CloseableReference.closeSafely(result)
                        requestOptions.dataSource.setResult(null, isLast)
                    }
                    decodedImageHolder = holder
                } else {
                    // result maybe null
                    ImageLog.w(tag, "{$identityId} data source is null, subscriber#onFailure")
                    requestOptions.dataSource.setFailure(NullPointerException("no result"))
                }
            } finally {
                if (isLast) {
                    ImageLog.i(tag, "{$identityId} data source is last, so stateListener can require detach!!!")
                    // Marks the end as self-initiated, so any close that follows the detach keeps
                    // the delivered holder open.
                    closeBySelf = true
                    //如果没有收到onDetach，则结束流程，否则等待流程结束
                    stateListener?.onImageRequestDetach()
                }
            }
        }
    }

    /**
     * Cancellation only logs; it neither reports to the options' data source nor asks for detach.
     */
    override fun onCancellation(dataSource: DataSource<CloseableReference<CloseableImage>>) {
        ImageLog.w(tag, "{$identityId} data source is canceled!!!")
    }


    override fun onFailure(dataSource: DataSource<CloseableReference<CloseableImage>>) {
        try {
            requestOptions.dataSource.setFailure(
                dataSource?.failureCause ?: RuntimeException("image request failed no cause")
            )
        } finally {
            ImageLog.e(tag, "{$identityId} data source is failure!!!")
            // A failure always ends the request, even if setFailure throws.
            closeBySelf = true
            stateListener?.onImageRequestDetach()
        }

    }

    override fun onProgressUpdate(dataSource: DataSource<CloseableReference<CloseableImage>>) {
        //ignore, donothing
    }

    override fun submit(params: Bundle?) {
        // Missing keys read as 0, which means no resize and loading at origin size.
        val width = params?.getInt("width") ?: 0
        val height = params?.getInt("height") ?: 0
        if (width <= 0 || height <= 0) {
            ImageLog.w(tag, "{$identityId} will load image with origin size !!!!\n${requestOptions.uri}")
        }

        val useOrigin = requestOptions.useOrigin
        val uri = requestOptions.uri
        val processor = requestOptions.processor
        val supplier = BiliImageInitializationConfig.imageConfig.imageUrlTransformationSupplier
        val transformation: ImageUrlTransformation? = supplier.get()
        val urlTransformation: ImageUrlTransformation? =
            if (useOrigin) null else transformation
        val cacheStrategy = requestOptions.imageCacheStrategy
        val rotationOptions = requestOptions.rotationOptions
        val extra = ImageUrlTransformation.Params(
            this@FrescoAcquireDecodedImageRequest.identityId,
            false,
            requestOptions.thumbnailUrlTransformation
        )
        var resizeOptions: ResizeOptions? = null
        // Caller resize options are kept only if they are positive and within the requested size.
        // For example, with a request of 300x200, options of 400x100 are replaced by 300x200,
        // while 150x100 are kept.
        if (width > 0 && height > 0) {
            var options = requestOptions.resizeOptions
            if (options == null || options.width <= 0 || options.height <= 0 ||
                options.width > width || options.height > height
            ) {
                options = ResizeOptions(width, height)
            }
            resizeOptions = options
        }

        val thumbUri: ImageUrlTransformation.ImageUri =
            urlTransformation?.transformThumbUri(uri, width, height, extra)
                ?: ImageUrlTransformation.ImageUri(UrlUtil.purifyUrlIfBfs(uri), null, null)
        ImageLog.i(
            tag,
            "{$identityId} origin url: $uri,\n thumb url: ${thumbUri.requestUri},\n cached url:${thumbUri.mayCachedUris?.takeIf { it.isNotEmpty() }?.get(
                0
            ) ?: "null"}\n first frame uri: ${thumbUri.firstFrameUri}"
        )


        // Checked after the transformation work, because a detach or the user closing the data
        // source may have happened meanwhile; nothing is subscribed in that case.
        if (isDetached || requestOptions.dataSource.isClosed) {
            ImageLog.e(tag, "{$identityId} fresco request has been detached or is canceled by user")
            stateListener?.onImageRequestDetach()
            return
        }

        if (thumbUri.requestUri != Uri.EMPTY) {
            ImageLog.i(tag, "{$identityId} subscribe data source")
            val requestBuilder = ImageRequestBuilder.newBuilderWithSource(thumbUri.requestUri)
                .setRotationOptions(rotationOptions)
                .setResizeOptions(resizeOptions)
                .setPostprocessor(processor)
                .setCacheChoice(cacheStrategy)

            _dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(requestBuilder.build(), null)
            // Callbacks are delivered on the UI thread.
            _dataSource!!.subscribe(this, UiThreadImmediateExecutorService.getInstance())
            // Registered so that closing the options' data source also closes the Fresco request.
            requestOptions.dataSource.setDataSource(_dataSource!!)
        } else {
            ImageLog.e(tag, "{$identityId} thumb uri is empty!!!")
            // An empty URI fails the request and detaches without touching Fresco.
            requestOptions.dataSource.setFailure(RuntimeException("image request uri is empty!!!"))
            stateListener?.onImageRequestDetach()
        }

    }

    override val tag: String
        get() = "FrescoAcquireDecodedImageRequest"

    companion object {
        const val TAG = "FrescoAcquireDecodedImageRequest"
    }
}

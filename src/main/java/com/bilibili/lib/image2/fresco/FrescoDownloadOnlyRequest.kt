/*
 * Downloads an image into Fresco's disk cache without decoding it into memory, then reports the
 * cached file through the options' data source. submit picks the request URI: a thumbnail URI
 * unless useOrigin is set, otherwise a purified original. It then subscribes this object to a
 * prefetchToDiskCache data source on the UI-thread executor. onNewResult polls a background thread
 * for the disk file and hands success or failure back on the UI executor, while onFailure forwards
 * the error. Terminal paths call stateListener.onImageRequestDetach, and onDetach clears the
 * listener so later callbacks reach nothing.
 */
package com.bilibili.lib.image2.fresco

import com.bilibili.lib.image2.getDiskCacheFile
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import bolts.Task
import com.bilibili.lib.image2.BiliImageInitializationConfig
import com.bilibili.lib.image2.ImageLog
import com.bilibili.lib.image2.ImageUrlTransformation
import com.bilibili.lib.image2.bean.DownloadOnlyResponse
import com.bilibili.lib.image2.common.ImageRequest
import com.bilibili.lib.image2.common.UrlUtil
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSubscriber
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.request.ImageRequestBuilder
import java.util.concurrent.Callable

class FrescoDownloadOnlyRequest(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val requestOptions: FrescoDownloadOnlyRequestOptions,
    private val identityId: String
) : ImageRequest(), DataSubscriber<Void> {

    companion object {
        const val TAG = "FrescoDownloadOnlyRequest"
    }

    /**
     * Used only for the close log message; set when this request itself asked to detach after a
     * final result or a failure.
     */
    private var closeBySelf = false

    /**
     * Set by onDetach; submit checks it and detaches instead of starting a fetch.
     */
    private var isDetached  = false

    /**
     * Set in submit just before subscribing; onNewResult uses it both to look up the disk file and
     * to build the response.
     */
    private var requestUri: Uri? = null

    /**
     * Once stateListener is null, later onImageRequestDetach calls from callbacks do nothing.
     */
    private fun close() {
        ImageLog.i(tag, "{$identityId} close by ${if (closeBySelf) "self" else "upper request"}")
        stateListener = null
    }

    override fun onAttach() {
    }

    override fun onDetach() {
        isDetached = true
        close()
    }

    override fun onCancellation(dataSource: DataSource<Void>) {
    }

    override fun onNewResult(dataSource: DataSource<Void>) {
        dataSource?.run {
            // Read before the async work starts, so the delivered result and the detach decision
            // share the same finished state.
            val shouldClose = isFinished
            try {
                ImageLog.i(tag, "{$identityId} data source receivers new result")
                Task.call(Callable {
                    var diskCache = getDiskCacheFile(requestUri.toString())
                    if (diskCache == null) {
                        var index = 0
                        // Retries 100 times at most, 10 ms apart, so the background wait is about
                        // one second. It stops as soon as a file is found.
                        while (index++ < 100 && diskCache == null) {
                            //线程休眠10毫秒
                            try {
                                Thread.sleep(10)
                            } catch (ignore: InterruptedException) {
                            }

                            diskCache = getDiskCacheFile(requestUri.toString())
                        }
                    }
                    return@Callable diskCache
                }, Task.BACKGROUND_EXECUTOR).continueWith({
                    val file = it?.result
                    if (file?.isFile == true && requestUri != null) {
                        ImageLog.i(tag, "{$identityId} data source get disk file successfully")
                        requestOptions.dataSource.setResult(DownloadOnlyResponse(requestUri!!, file), shouldClose)
                    } else {
                        ImageLog.e(tag, "{$identityId} data source get no file, subscriber#onFailure")
                        requestOptions.dataSource.setFailure(NullPointerException("no result"))
                    }
                }, UiThreadImmediateExecutorService.getInstance())
            } finally {
                // Runs right after the lookup is scheduled, so the detach signal can come before
                // setResult is delivered.
                if (shouldClose) {
                    ImageLog.i(tag, "{$identityId} data source is last, so stateListener can require detach!!!")
                    closeBySelf = true
                    stateListener?.onImageRequestDetach()
                }
            }
        }
    }

    override fun onFailure(dataSource: DataSource<Void>) {
        try {
            // Falls back to a generic RuntimeException when the data source gives no cause.
            requestOptions.dataSource.setFailure(dataSource?.failureCause ?: RuntimeException("image request failed no cause"))
        } finally {
            ImageLog.e(tag, "{$identityId} data source is failure!!!")
            closeBySelf = true
            stateListener?.onImageRequestDetach()
        }
    }

    override fun onProgressUpdate(dataSource: DataSource<Void>) {
    }

    override val tag: String = TAG

    override fun submit(params: Bundle?) {
        // A missing key reads as 0 through Bundle.getInt. That only triggers the warning below,
        // and the values are still passed to the URL transformation.
        val outWidth = params?.getInt("width") ?: 0
        val outHeight = params?.getInt("height") ?: 0
        if (outWidth <= 0 || outHeight <= 0) {
            ImageLog.w(tag, "{$identityId} will load image with origin size !!!!\n${requestOptions.uri}")
        }
        // takeUnless yields null when useOrigin is set, which forces the purified original-URI
        // fallback below.
        val imageUrlTransformation: ImageUrlTransformation? =
            BiliImageInitializationConfig.imageConfig.imageUrlTransformationSupplier.get()
                .takeUnless { requestOptions.useOrigin }
        val diskCacheStrategy = requestOptions.imageCacheStrategy
        val priority: Priority = if (requestOptions.isHighPriority) Priority.HIGH else Priority.MEDIUM

        // With no transformation, or when it returns null, the original URI purified by
        // UrlUtil.purifyUrlIfBfs is used, with no cached or first-frame URIs.
        val purifyUri =
            imageUrlTransformation?.transformThumbUri(
                requestOptions.uri, outWidth, outHeight,
                ImageUrlTransformation.Params(
                    identityId,
                    requiredFirstFrame = false,
                    thumbnailUrlTransformation = requestOptions.thumbnailUrlTransformation
                )
            ) ?: ImageUrlTransformation.ImageUri(
                UrlUtil.purifyUrlIfBfs(requestOptions.uri),
                null,
                null
            )
        ImageLog.i(tag, StringBuilder().apply {
            append("{$identityId} origin url: ${requestOptions.uri},\n ")
            append("thumb url: ${purifyUri.requestUri},\n ")
            append("cached url:${purifyUri.mayCachedUris?.takeIf { it.isNotEmpty() }?.get(0) ?: "null"}").append("\n ")
            append("first frame uri: ${purifyUri.firstFrameUri}")
        }.toString())

        // A detached request, or a data source the caller already closed, ends here without
        // fetching.
        if (isDetached || requestOptions.dataSource.isClosed) {
            ImageLog.e(tag, "{$identityId} fresco request has been detached or is canceled by user")
            stateListener?.onImageRequestDetach()
        } else if (purifyUri.requestUri != Uri.EMPTY) {
            requestUri = purifyUri.requestUri
            ImageLog.i(tag, "{$identityId} subscribe data source")
            // The options' cache choice selects which Fresco disk cache receives the prefetched
            // file.
            val builder = ImageRequestBuilder.newBuilderWithSource(purifyUri.requestUri)
                .disableMemoryCache() //只是下载图片，不需要缓存到内存
                .setCacheChoice(diskCacheStrategy)

            // Subscribing on the UI-thread immediate executor means onNewResult and onFailure run
            // on that thread.
            Fresco.getImagePipeline()
                .prefetchToDiskCache(builder.build(), null, priority)
                .subscribe(this, UiThreadImmediateExecutorService.getInstance())
        } else {
            // An empty resolved URI fails the data source and then detaches.
            ImageLog.e(tag, "{$identityId} thumb uri is empty!!!")
            requestOptions.dataSource.setFailure(RuntimeException("image request uri is empty!!!"))
            stateListener?.onImageRequestDetach()
        }

    }
}

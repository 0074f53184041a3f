/*
 * Serves matching WebView image requests from Fresco's encoded-image pipeline and leaves all other
 * requests to the WebView. shouldInterceptRequest splits each URL at the first @ or ?, tests the
 * bare part against the two regexes, and may rewrite bfs URLs to a webp variant through
 * genUrlMimeTypePair. getWebResourceResponse returns a response whose body is the read end of a
 * pipe. ImageDataSubscriber2 fills that pipe from a shared executor thread and then closes it.
 */
package cn.dravanor.utils

import android.content.Context
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi

import com.facebook.common.memory.PooledByteBuffer
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.common.internal.Closeables
import com.facebook.common.memory.PooledByteBufferInputStream
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest

import java.io.PipedInputStream
import java.io.PipedOutputStream
import java.util.concurrent.Executors

/**
 * Serves image requests for hdslb.com bfs paths and dravanor static paths through Fresco instead of
 * the WebView network stack; every other request returns null and loads normally.
 */
open class ImageInterceptWebViewClient(context: Context, private val isInterceptImgLoad: Boolean) :
    WebViewClient() {
    /**
     * 匹配hdslb.com的bfs路径下的图片
     */
    private val mReBfs =
        Regex("""^https?://[0-9a-z]+\.hdslb\.com/bfs/[a-zA-Z0-9\-_./]+(jpg|gif|png|webp)$""",
            RegexOption.IGNORE_CASE)

    /**
     * 匹配bigfun.cn下的图片
     */
    private val mReDravanor =
        Regex("""^https?://(www\.)?bigfun\.(bilibili\.)?(cn|com)/static/[a-zA-Z0-9\-_./%]+(png|gif|jpg|webp)$""",
            RegexOption.IGNORE_CASE)

    /**
     * 是否通过缩略图加载而非原图
     */
    private val mThumb = (context.getSharedPreferences("BFData", Context.MODE_PRIVATE)
        .getInt("picquality", 1) == 1)

    /**
     * The cached pool starts a thread whenever none is idle, so a writer blocked on a full pipe
     * does not hold up other images.
     */
    companion object {

        /**
         * 图片数据写入管道所用的共享线程池
         */
        private val mImageExecutor = Executors.newCachedThreadPool()

        /**
         * 空方法
         */
        fun noOp() {
        }
    }

    /**
     * 根据url切割结果生成 url和mime type的pair
     */
    private fun genUrlMimeTypePair(urlData: List<String>, bfs: Boolean): Pair<String, String> {
        // urlData[0] is the URL before any @ or ?, and the mime type comes from its text after the
        // last dot, so a.png gives image/png.
        var mUrl: String = urlData[0]
        var mMimeType: String = suffixToMimeType(urlData[0].split(".").last())
        // convert bfs img to webp
        if (bfs) {
            mUrl += when {
                (urlData.size == 2) -> {
                    when (urlData[1]) {
                        // @后是缩放裁剪类型
                        // 高质量保留类型
                        "540w", "540w_1o" -> "@540w.webp"
                        // 低质量保留类型
                        "100w", "100w_1o" -> "@100w.webp"
                        // 1.正常剪裁 2.错误的无效参数
                        else -> "@85q.webp"
                    }
                }
                // 1.没有@的url 2.错误的无效参数
                else -> "@85q.webp"
            }
            // Every rewritten bfs URL ends in .webp, so the suffix-derived type is replaced.
            mMimeType = "image/webp"
        }
        return Pair(mUrl, mMimeType)
    }

    /**
     * 通过 Fresco 加载图片并返回 WebResourceResponse
     */
    private fun getWebResourceResponse(mimeType: String, url: String): WebResourceResponse? {
        // Returning null hands the request back to the WebView's own loader.
        if (url.isBlank()) {
            return null
        }
        // Writes to a pipe block once its buffer fills, so they run on a pool thread while the
        // WebView reads the input end; closing the output end gives the reader end-of-stream.
        return PipedOutputStream().let { out ->
            WebResourceResponse(mimeType,
                "UTF-8",
                PipedInputStream(out)).also {
                Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(url),
                    null).also { ds ->
                    ds.subscribe(ImageDataSubscriber2(out, ds),
                        mImageExecutor)
                }
            }
        }
    }

    /**
     * mime type映射
     */
    private fun suffixToMimeType(suffix: String): String {
        return when (suffix) {
            "png" -> "image/png"
            "gif" -> "image/gif"
            "webp" -> "image/webp"
            "jpg" -> "image/jpeg"
            else -> "image/*"
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // After the page has loaded, network image fetching and automatic image loading are turned
        // back on so that held-back images load.
        view?.settings?.let { setting ->
            setting.blockNetworkImage = false
            setting.loadsImagesAutomatically.let {
                if (it.not()) {
                    setting.loadsImagesAutomatically = true
                }
            }
        }
    }

    // SSL certificate errors are rejected by the default handling
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?,
    ): WebResourceResponse? {
        if (isInterceptImgLoad && request != null && request.let {
                it.requestHeaders?.get("Accept")?.contains("image/*")?.not()
            } != true) {
            var urlData: List<String> = listOf()
            with(request.url?.toString()) {
                if (this.isNullOrEmpty()) {
                    return null
                }
                // limit = 2 keeps everything after the first @ or ? as one element, so urlData has
                // one or two entries.
                with(request.url.toString()) {
                    // split off the @ suffix or the query string
                    urlData = this.split("""[@?]""".toRegex(), limit = 2)
                }
            }
            with(urlData) {
                return@shouldInterceptRequest when {
                    // With mThumb the rewritten webp URL is fetched. Otherwise the bare URL is
                    // fetched, with the size suffix and query dropped.
                    this[0].matches(mReBfs) -> {
                        with(genUrlMimeTypePair(this, true)) {
                            if (mThumb) {
                                getWebResourceResponse(this.second, this.first)
                            } else {
                                getWebResourceResponse(this.second, urlData[0])
                            }
                        }
                    }
                    // Static images keep their own URL and suffix-based mime type, with only the @
                    // or query part removed.
                    this[0].matches(mReDravanor) -> {
                        with(genUrlMimeTypePair(this, false)) {
                            getWebResourceResponse(this.second, urlData[0])
                        }
                    }
                    else -> null
                }
            }
        }
        // Requests that fail the Accept check, or that arrive while interception is off, load
        // normally.
        return null
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return false
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return false
    }

    /**
     * 将 Fresco 取到的编码图片数据写入管道
     */
    class ImageDataSubscriber2(
        private val stream: PipedOutputStream,
        private val source: DataSource<CloseableReference<PooledByteBuffer>>,
    ) : BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {

        /**
         * Closing the pipe on failure ends the response body empty instead of leaving the reader
         * waiting.
         */
        override fun onFailureImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
            source.close()
            stream.close()
        }

        override fun onNewResultImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
            // Intermediate results are skipped, and only the final result is written.
            if (dataSource.isFinished) {
                dataSource.result?.let {
                    try {
                        // The whole image is read into one array and written in a single call. A
                        // write failure, such as a closed reader end, is printed, and the stream
                        // is still closed.
                        with(PooledByteBufferInputStream(it.get())) {
                            try {
                                with(readBytes()) {
                                    stream.write(this, 0, this.size)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            } finally {
                                Closeables.closeQuietly(this)
                            }
                        }
                    } finally {
                        CloseableReference.closeSafely(it)
                    }
                }
                // Both the data source and the pipe are closed even when the result is null, which
                // gives the WebView an empty body.
                source.close()
                stream.close()
            }

        }

    }

}

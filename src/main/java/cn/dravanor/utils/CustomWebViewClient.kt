/*
 * Serves matching image requests from a WebView through the Fresco image pipeline instead of the
 * WebView's own network loader. shouldInterceptRequest strips any "@" or "?" suffix and tests the
 * base URL against two patterns. genUrlMimeTypePair then builds the fetch URL and MIME type, and
 * getWebResourceResponse returns a pipe-backed response that a background coroutine fills with the
 * encoded bytes. The mThumb flag, read once at construction, picks between a rewritten size suffix
 * and the bare URL for hdslb images.
 */
package cn.dravanor.utils

import android.content.Context
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.facebook.common.internal.Closeables
import com.facebook.common.memory.PooledByteBuffer
import com.facebook.common.memory.PooledByteBufferInputStream
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipeline
import com.facebook.imagepipeline.request.ImageRequest
import java.io.PipedInputStream
import java.io.PipedOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.text.Regex
import kotlin.text.RegexOption

class CustomWebViewClient(private val context: Context) : WebViewClient() {
    private val mReBfs =
        Regex("^https?://[0-9a-z]+\\.hdslb\\.com/bfs/[a-zA-Z0-9\\-_./]+(jpg|gif|png|webp)\$", RegexOption.IGNORE_CASE)
    private val mReDravanor =
        Regex(
            "^https?://(www\\.)?bigfun\\.(bilibili\\.)?(cn|com)/static/[a-zA-Z0-9\\-_./%]+(png|gif|jpg|webp)\$",
            RegexOption.IGNORE_CASE
        )
    private val mPipeline: ImagePipeline = Fresco.getImagePipeline()
    /**
     * True when the stored "picquality" is 1 or absent, since the default is 1; later changes to
     * the preference only take effect in a new client.
     */
    private val mThumb = context.getSharedPreferences("BFData", Context.MODE_PRIVATE).getInt("picquality", 1) == 1

    private fun genUrlMimeTypePair(urlData: List<String>, bfs: Boolean): Pair<String, String> {
        var currentUrl = urlData[0]
        var currentMimeType = suffixToMimeType(currentUrl.split(".").last())
        if (bfs) {
            currentUrl += when (urlData.size) {
                2 -> {
                    when (urlData[1]) {
                        "540w_1o" -> "@720w_1o_85q.webp"
                        "100w_1o" -> "@100w_100h_1o_1c_85q.webp"
                        else -> "@1o_85q.webp"
                    }
                }
                else -> "@1o_85q.webp"
            }
            currentMimeType = "image/webp"
        }
        return Pair(currentUrl, currentMimeType)
    }

    /**
     * The response is returned before any bytes arrive, and the WebView's reads block on the pipe
     * until the coroutine writes or closes it.
     */
    private fun getWebResourceResponse(mimeType: String, imgReq: ImageRequest): WebResourceResponse {
        val output = PipedOutputStream()
        val input = PipedInputStream(output)
        val res = WebResourceResponse(mimeType, "UTF-8", input)
        val fig: DataSource<CloseableReference<PooledByteBuffer>> = mPipeline.fetchEncodedImage(imgReq, context)
        // Stream the encoded image into the pipe in the background while the WebView reads from it
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Blocks this IO thread until the fetch finishes; a null result writes nothing, so
                // the body is empty.
                val ref: CloseableReference<PooledByteBuffer>? = DataSources.waitForFinalResult(fig)
                if (ref != null) {
                    val fis = PooledByteBufferInputStream(ref.get())
                    try {
                        val data = fis.readBytes()
                        // A piped write blocks while the pipe's buffer is full, so this proceeds
                        // only as the WebView drains the input side.
                        output.write(data, 0, data.size)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        Closeables.closeQuietly(fis)
                        CloseableReference.closeSafely(ref)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Closing the writer ends the stream for the reader, including after a failure, so
                // the WebView is not left waiting.
                output.close()
                fig.close()
            }
        }
        return res
    }

    private fun suffixToMimeType(suffix: String): String {
        return when (suffix) {
            "gif" -> "image/gif"
            "jpg" -> "image/jpeg"
            "png" -> "image/png"
            "webp" -> "image/webp"
            else -> "image/*"
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        view?.settings?.run {
            // Re-enables network images once loading ends, so images blocked during page load are
            // fetched.
            blockNetworkImage = false
            if (!loadsImagesAutomatically) loadsImagesAutomatically = true
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Refuses every page with a certificate error instead of proceeding.
        handler?.cancel()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // False lets the WebView load every navigation itself.
        return false
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return shouldOverrideUrlLoading(view, request?.url?.toString())
    }

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        if (url == null) return null
        // Separate the base URL from any "@" size suffix or "?" query
        val urlVal = url.split("[@?]".toRegex(), 2)
        var result: WebResourceResponse? = null
        when {
            mReBfs.matches(urlVal[0]) -> {
                val urlMimePair = genUrlMimeTypePair(urlVal, true)
                // In thumbnail mode the sized webp URL is fetched; otherwise the base URL without
                // any suffix is fetched.
                result = if (mThumb) {
                    getWebResourceResponse(urlMimePair.second, ImageRequest.fromUri(urlMimePair.first)!!)
                } else {
                    getWebResourceResponse(urlMimePair.second, ImageRequest.fromUri(urlVal[0])!!)
                }
            }
            mReDravanor.matches(urlVal[0]) -> {
                val urlMimePair = genUrlMimeTypePair(urlVal, false)
                result = getWebResourceResponse(urlMimePair.second, ImageRequest.fromUri(urlVal[0])!!)
            }
        }
        // Null hands unmatched requests back to the WebView's normal loading.
        return result
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        return shouldInterceptRequest(view, request?.url?.toString())
    }
}

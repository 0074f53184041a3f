/*
 * Encodes an APM event to bytes and POSTs them as an octet-stream body to one fixed HTTPS report
 * endpoint. Each call blocks the caller's thread and uses one client shared by every post. report
 * turns encoding or posting failures into a log line, while post logs the status code or the
 * exception and closes any response.
 */
package tv.danmaku.bili.report.platform.misaka.apm.internal.http

import event.apm.report.protocol.model.data.entity.proto.message.ApmEvent
import com.bilibili.lib.okhttp.OkHttpClientWrapper
import okhttp3.EventListener
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import tv.danmaku.android.log.LogFacade as Log
import tv.danmaku.bili.report.platform.misaka.apm.internal.http.encoding.EventEncoder
import java.util.concurrent.TimeUnit

private const val TAG = "misaka.apm.poster"
private const val TIMEOUT_MS = 60 * 1000

internal const val HOST = "apm-misaka.biliapi.net"

internal const val PATH = "/misaka/report"
private const val URL = "https://$HOST$PATH"

/**
 * Created on first post and reused afterwards; connect, write and read timeouts are each 60 000
 * ms.
 */
private val sClient by lazy {
    OkHttpClientWrapper.newBuilder()
        .connectTimeout(TIMEOUT_MS.toLong(), TimeUnit.MILLISECONDS)
        .writeTimeout(TIMEOUT_MS.toLong(), TimeUnit.MILLISECONDS)
        .readTimeout(TIMEOUT_MS.toLong(), TimeUnit.MILLISECONDS)
        .eventListener(EventListener.NONE)
        .build()
}

fun report(apmEvent: ApmEvent) {
    try {
        post(EventEncoder.encode(apmEvent))
    } catch (e: Exception) {
        Log.e(TAG, e.message)
    }
}

internal fun post(body: ByteArray) {
    val request = Request.Builder()
        .url(URL)
        .post(RequestBody.create(MediaType.parse("application/octet-stream"), body))
        .build()
    // Stays null if execute throws, so finally closes only a response that was returned.
    var resp: Response? = null
    try {
        resp = sClient.newCall(request)
            .execute()
        Log.debugFormat(TAG, "Post result %d.", resp.code())
    } catch (e: Exception) {
        Log.debugFormat(TAG, "Post exception %s.", e.message)
    } finally {
        resp?.close()
    }
}

/*
 * Serves WebView pages from offline mod packages. shouldOverrideUrlLoading runs first for a page
 * URL. It looks the URL up in the configuration, records the mod name, mod version and an offline
 * status, and may reload the page under a rewritten URL. shouldInterceptRequest then reads the
 * stored status and redirect URL to decide, for each sub-request, whether to leave it to the
 * network, answer it from a local file, or fetch it itself after turning bilihttps into https. The
 * state belongs to the instance and is overwritten on each page load, so one interceptor tracks
 * one page at a time.
 */
package com.bilibili.app.comm.bh

import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.util.Log
import com.bilibili.app.comm.bh.interfaces.WebResourceResponse
import com.bilibili.app.comm.bh.report.BiliWebMonitor
import com.bilibili.lib.okhttp.OkHttpClientWrapper
import java.io.File
import java.io.InputStream
import okhttp3.Request

class BiliModResourceInterceptor @JvmOverloads constructor(
    private val config: Configurations = ModConfigurationsHolder.config
) : BiliWebviewInterceptor {

    /**
     * The page URL last seen by shouldOverrideUrlLoading. It is passed to the configuration when a
     * request is mapped to a local file.
     */
    private var mOriginUrl: String? = null
    /**
     * The URL the page was rewritten to. Its path marks the one request that version 2 mods always
     * try to serve locally.
     */
    private var redirectUrl = ""
    /**
     * Stays STATUS_UNKNOWN until the first page load. While it does, requests skip both online
     * filters and go straight to the local lookup.
     */
    private var offlineApplyStatus = STATUS_UNKNOWN

    private var modName: String? = null
    private var modVersion: String? = null

    override fun shouldOverrideUrlLoading(view: BiliWebView, url: String): Boolean {
        mOriginUrl = url
        val originUri = Uri.parse(url)

        //forceWeb
        if (shouldForceWeb(originUri)) {
            offlineApplyStatus = STATUS_ONLINE
            return false
        }

        val entry = config.find(url)
        if (entry != null) {
            modName = entry.modName
            modVersion = BHModManager.getModVersion(entry.modName)
            // Local entries keep the URL as it is, while other entries get a remote URL from the
            // entry.
            var redirectUrl = if (entry.isLocal) url else entry.takeRemoteUrl(url)

            // Mod offline by version
            if ("1" == entry.version) {
                // <scheme>://path?queries => http://path?queries
                redirectUrl = redirectUrl.replaceBefore("://", "http")
                offlineApplyStatus = STATUS_OFFLINE_VERSION_NEW
                BHLog.i("Override url => $redirectUrl")
            } else {
                offlineApplyStatus = STATUS_OFFLINE_VERSION_OLD
            }

            this.redirectUrl = redirectUrl
            // Only a changed URL triggers a reload. Returning true tells the caller that this load
            // is already handled.
            if (redirectUrl != url) {
                view.internalLoadUrl(redirectUrl)
                BHLog.i("[interceptor] redirect $url\n => $redirectUrl")
                return true
            }
        } else {
            // Do default.
            offlineApplyStatus = STATUS_ONLINE
        }

        return false
    }

    override fun shouldInterceptRequest(
        view: BiliWebView,
        url: Uri,
        headers: Map<String, String>?
    ): WebResourceResponse? {
        // 如果为在线资源直接通过
        if (offlineApplyStatus == STATUS_ONLINE) {
            BHLog.d("[v:\"$offlineApplyStatus\"] request original \"$url\" ...")
            return null
        }

        // 对于 version 2 要做一次过滤
        if (offlineApplyStatus == STATUS_OFFLINE_VERSION_NEW) {
            // 如果本次请求和 shouldOverrideUrlLoading 重定向的不是一个文件
            // 并且scheme不是bilihttps => 直接返回，走在线url
            if (url.path != Uri.parse(redirectUrl).path &&
                url.scheme != "bilihttps"
            ) {
                BHLog.d("[v:\"$offlineApplyStatus\"] request original \"$url\" ...")
                return null
            }
        }

        val applyStart = SystemClock.elapsedRealtime()

        var resp: WebResourceResponse? = null
        var file: File? = null

        try {
            // Any exception here, including one caused by a missing view context, is logged and
            // treated the same as a missing file.
            file = config.localFile(view.context!!.applicationContext, url, mOriginUrl)
        } catch (e: Exception) {
            Log.w("ModResourceInterceptor", "error getting local file of \"$url\"", e)
        }

        if (file?.exists() == true) {
            // The two values from the extension lookup are passed on as the MIME type and the
            // encoding.
            val mime = MimeTypeMap.typeFor(file.extension)
            resp = buildWebResourceResponse(
                mime[0],
                mime[1],
                LazyFileInputStream(file),
                headers
            )
            if (BHLog.isDebuggable()) {
                BHLog.i("[v:\"$offlineApplyStatus\"] [interceptor] hit \"$url\"\n => $file\n mime = ${mime[0]}\n" +
                        " size = ${file.length()}\n time = ${SystemClock.elapsedRealtime() - applyStart} ms")
            }
        } else {
            // 非 bilihttps 且不是重定向的文件，走在线url
            if ("bilihttps" != url.scheme && url.path != Uri.parse(redirectUrl).path) {
                BHLog.d("[v:\"$offlineApplyStatus\"] request original \"$url\" ...")
                return resp
            }

            // With no local copy, a bilihttps request or the redirected page itself is fetched
            // over the network instead.
            resp = getDowngradeWebResourceResponse(url, headers)
        }

        return resp
    }

    private fun getDowngradeWebResourceResponse(
        url: Uri,
        headers: Map<String, String>?
    ): WebResourceResponse? {
        // Downgrade bilihttps to https.
        val downgradeUrl = url.toString().replace("bilihttps", "https")
        val ext = android.webkit.MimeTypeMap.getFileExtensionFromUrl(downgradeUrl)
        val mime = MimeTypeMap.typeFor(ext)
        // Both failure paths return from the function directly, so the apply block below only
        // runs, and reports success, when a response was built.
        return try {
            // This is a blocking network call and runs on the calling thread.
            val stream = buildNetWorkInputStream(downgradeUrl, headers)
            if (stream == null) {
                BHLog.w("error when downgrade request \"$downgradeUrl\", empty input stream")
                BiliWebMonitor.reportOffline(downgradeUrl,"downgrade","1","empty input stream")
                return null
            }
            buildWebResourceResponse(
                mime[0],
                mime[1],
                stream,
                headers
            )
        } catch (e: Exception) {
            BHLog.w("error when downgrade request \"$downgradeUrl\", exception: \"${e.message}\"")
            BiliWebMonitor.reportOffline(downgradeUrl,"downgrade","1",e.message.toString())
            return null
        }.apply {
            BiliWebMonitor.reportOffline(downgradeUrl,"downgrade","0","")
            BHLog.i("success downgrade request \"$downgradeUrl\" instead of \"$url\"...")
        }
    }

    /**
     * Sends a request carrying the original request headers through a newly built client and hands
     * back the body stream, or null if there is no body. Network errors propagate to the caller,
     * which catches them.
     */
    private fun buildNetWorkInputStream(url: String, headers: Map<String, String>?): InputStream? {
        val builder = Request.Builder().url(url)
        headers?.forEach {
            builder.addHeader(it.key, it.value)
        }
        val request = builder.build()
        val call = OkHttpClientWrapper.newBuilder().build().newCall(request)
        val response = call.execute()
        return response.body()?.byteStream()
    }

    private fun buildWebResourceResponse(
        mimeType: String?,
        encoding: String?,
        stream: InputStream?,
        headers: Map<String, String>?
    ): WebResourceResponse {
        val response = WebResourceResponse(mimeType, encoding, stream)
        // On API 21 and above the response is marked 200 OK. When the request carried an Origin
        // header, that origin is echoed in Access-Control-Allow-Origin along with the fixed
        // crosHeaders, so cross-origin pages can read the file. Without an Origin header no
        // response headers are set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            response.setStatusCodeAndReasonPhrase(200, "OK")
            headers?.get("Origin")?.apply {
                Log.d("ModResourceInterceptor", "Add Origin headers for $this")
                val hdrs = hashMapOf("Access-Control-Allow-Origin" to this)
                hdrs.putAll(crosHeaders)
                response.responseHeaders = hdrs
            }
        }
        return response
    }

    override fun getModName(): String? {
        return modName
    }

    override fun getModVersion(): String? {
        return modVersion
    }

    /**
     * Returns one of the STATUS constants below, reflecting the last page load.
     */
    override fun getOfflineStatus(): Int {
        return offlineApplyStatus
    }

    companion object {

        /**
         * -1 means no page has loaded yet and 0 means online. 1 is a mod with any other version,
         * and 2 is a mod whose version is "1", which gets the http rewrite.
         */
        private const val STATUS_UNKNOWN = -1
        private const val STATUS_ONLINE = 0
        private const val STATUS_OFFLINE_VERSION_OLD = 1
        private const val STATUS_OFFLINE_VERSION_NEW = 2

        private val crosHeaders = mapOf(
            "Access-Control-Allow-Credentials" to "true",
            "Access-Control-Allow-Headers" to "Origin,No-Cache,X-Requested-With,If-Modified-Since,Pragma,Last-Modified,Cache-Control,Expires,Content-Type,Access-Control-Allow-Credentials",
            "Timing-Allow-Origin" to "*"
        )

        private const val QUERY_KEY_FORCE_WEB = "force_web"

        /**
         * 是否需要强制加载在线资源，不使用离线包。
         * 参数 'force_web'=1 时强制不使用离线包。
         */
        fun shouldForceWeb(uri: Uri): Boolean {

            // getQueryParameter throws for non-hierarchical URIs such as mailto: links, and that
            // or any other exception counts as not forced. For example, ?force_web=1 forces the
            // online page, while force_web=true does not.
            try {
                val forceWeb = uri.getQueryParameter(QUERY_KEY_FORCE_WEB)
                if ("1" == forceWeb) {
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }
    }
}

/*
 * Sends web view events to Neurons under one event id and injects a load-report script into pages.
 * Companion functions build a string map for init, open, error and offline events. Each one sends
 * only when the WebConfig.ab flag and the enableReport switch both hold. The singleton from
 * getInstance keeps the current page url. injectJs loads the script from a mod resource or a
 * bundled asset, reads it on a background task and evaluates it on the UI thread.
 * reportPerformance later sends the load duration for the stored url and clears it.
 */
package com.bilibili.app.comm.bh.report

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import bolts.Task
import com.bilibili.app.comm.bh.IBiliWebView
import com.bilibili.app.comm.bh.utils.WebConfig
import com.bilibili.base.BiliContext
import com.bilibili.commons.io.IOUtils
import com.bilibili.lib.mod.ModResourceClient
import com.bilibili.lib.neuron.api.Neurons
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.Callable

/**
 * 负责数据的组装以及上报
 */
class BiliWebMonitor private constructor() {

    /**
     * Page URL that reportPerformance attaches; it is set to an empty string after each report, so
     * a second call for the same page sends nothing.
     */
    var url: String? = null

    companion object {
        const val TAG = "BiliWebMonitor"

        private const val EVENT_WEBVIEW_INIT = "webview_init"
        private const val EVENT_WEBVIEW_OPEN = "webview_open"
        private const val EVENT_WEBVIEW_ERROR = "webview_error"
        private const val EVENT_WEBVIEW_OFFLINE = "webview_offline"

        private const val NEURON_EVENT_ID = "ops.misaka.app-webview"

        private const val JS_POOL_NAME = "fe"
        private const val JS_MOD_NAME = "app-load-report"
        private const val JS_FILE_NAME = "app-load-report.js"

        const val CATEGORY_SSL = "ssl"
        const val CATEGORY_HTTP = "http"
        const val CATEGORY_COMMON = "common"
        const val CATEGORY_DOWNGRADE = "downgrade"
        const val ERROR_DOWNGRADE_SUCCESS = "0"
        const val ERROR_DOWNGRADE_FAIL = "1"

        private const val FF_KEY = "ff_webview_monitor_enable"
        /**
         * Off by default, so nothing is reported until setEnableReport(true) is called, whatever
         * the flag says.
         */
        private var enableReport = false

        private fun enableFFMonitor(): Boolean {
            // Passes FF_KEY and true to WebConfig.ab; the !! throws a NullPointerException if the
            // lookup returns null.
            return WebConfig.ab.invoke(FF_KEY, true)!!
        }

        fun setEnableReport(enable: Boolean) {
            enableReport = enable
        }

        private fun enableMonitorReport(): Boolean {
            // Both must hold, and the flag is looked up on every call.
            return enableFFMonitor() && enableReport
        }

        /**
         * 上报环境信息
         */
        fun reportInit(type: String) {
            if (!enableMonitorReport()) {
                return
            }
            val map = HashMap<String, String>()
            map["event"] = EVENT_WEBVIEW_INIT
            map["type"] = type

            // Always sends the literal text null for the core version.
            map["tbs_core_version"] = "null"
            // All reports share this call and NEURON_EVENT_ID with the same constant arguments;
            // only the map differs.
            Neurons.trackT(false, NEURON_EVENT_ID, map, 2) { true }
        }

        /**
         * 上报页面打开
         */
        fun reportOpen(url: String, type: String) {
            if (!enableMonitorReport()) {
                return
            }
            val map = HashMap<String, String>()
            map["event"] = EVENT_WEBVIEW_OPEN
            map["type"] = type
            map["url"] = url
            Neurons.trackT(false, NEURON_EVENT_ID, map, 2) { true }
        }

        /**
         * 上报webview中网络错误信息
         */
        fun reportError(
            url: String,
            type: String,
            category: String,
            code: String,
            message: String,
        ) {
            if (!enableMonitorReport()) {
                return
            }
            val map = HashMap<String, String>()
            map["event"] = EVENT_WEBVIEW_ERROR
            map["type"] = type
            map["url"] = url
            map["category"] = category
            map["error_code"] = code
            map["message"] = message
            Neurons.trackT(false, NEURON_EVENT_ID, map, 2) { true }
        }

        /**
         * 上报离线包出错
         */
        fun reportOffline(url: String, category: String, code: String, message: String) {
            if (!enableMonitorReport()) {
                return
            }
            val map = HashMap<String, String>()
            map["event"] = EVENT_WEBVIEW_OFFLINE
            map["url"] = url
            map["category"] = category
            map["error_code"] = code
            map["message"] = message
            Neurons.trackT(false, NEURON_EVENT_ID, map, 2) { true }
        }

        @JvmStatic
        fun getInstance(): BiliWebMonitor {
            return Holder.instance
        }
    }

    /**
     * Uses the mod's file when the mod resource is available and holds it; otherwise it opens the
     * bundled asset of the same name. Any exception, including a missing asset or a null
     * application, is logged and yields null, which makes inject return at once.
     */
    private fun getJsInputStream(context: Context): InputStream? {
        val resource =
            ModResourceClient.getInstance().get(context, JS_POOL_NAME, JS_MOD_NAME)
        return try {
            if (!resource.isAvailable) {
                BiliContext.application()!!.assets.open(JS_FILE_NAME)
            } else {
                val jsFile = resource.retrieveFile(JS_FILE_NAME)
                jsFile?.let {
                    FileInputStream(jsFile)
                } ?: BiliContext.application()!!.assets.open(JS_FILE_NAME)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "get js input stream failed, ${e.localizedMessage}")
            null
        }
    }

    /**
     * Reads the stream into a UTF-8 string on a bolts background task and closes it whether or not
     * the read succeeds. Then, on the UI thread, it evaluates the script if the result is
     * non-empty.
     */
    private fun inject(webView: IBiliWebView, inputStream: InputStream?) {
        inputStream ?: return
        val bgTask = Task.call(object : Callable<String?> {
            override fun call(): String? {
                return try {
                    IOUtils.toString(inputStream, "UTF-8")
                } catch (e: IOException) {
                    Log.e(TAG, "convert input stream to string failed, ${e.localizedMessage}")
                    null
                } finally {
                    try {
                        inputStream.close()
                    } catch (ignore: IOException) {
                    }
                }
            }
        })!!
        bgTask.continueWith({
            // Null when reading failed, so the empty check skips evaluation.
            val result = it.result
            if (!TextUtils.isEmpty(result)) {
                try {
                    // evaluateJavascript needs API 19 (KITKAT); below that, the script is read and
                    // then dropped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript(result, null)
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "evaluateJavascript fail!${e.localizedMessage}")
                    e.printStackTrace()
                }
            }
            return@continueWith null
        }, Task.UI_THREAD_EXECUTOR)
    }

    /**
     * Returns early unless reporting is enabled; getContext()!! throws if the view returns no
     * context.
     */
    fun injectJs(webView: IBiliWebView) {
        if (!enableMonitorReport()) {
            return
        }
        Log.d(TAG, "Inject, start")
        inject(webView, getJsInputStream(webView.getContext()!!))
    }

    /**
     * Unlike the companion reports, this does not check the enable switches; it only needs a
     * duration and a non-blank url.
     */
    fun reportPerformance(loadDuration: String?) {
        if (loadDuration == null) {
            return
        }
        // A local copy lets the null-or-blank check smart-cast, and keeps the value sent the same
        // as the value checked.
        val url = url
        if (url.isNullOrBlank()) {
            return
        }

        val map = HashMap<String, String>()
        map["event"] = "webview_performance"
        map["load_duration"] = loadDuration
        map["url"] = url
        Neurons.trackT(false, NEURON_EVENT_ID, map, 2) { true }
        // reset() runs before the log line, so the log prints the cleared url rather than the one
        // just reported.
        reset()
        Log.d(TAG, "reported:${this.url} $loadDuration")
    }

    fun reset() {
        url = ""
    }

    /**
     * Holder delays creating the singleton until the first getInstance() call; JVM class
     * initialisation makes that creation thread-safe.
     */
    private object Holder {
        val instance = BiliWebMonitor()
    }
}

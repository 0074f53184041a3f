/*
 * Lets page script send page-view data to native code: when an instance is added to a WebView, the
 * @JavascriptInterface annotation makes setPVInfo callable from JavaScript. It parses the JSON
 * string it receives, reads event and params from the data object, and hands them to the callback
 * as a PvInfo. Input that is incomplete or malformed is dropped or only logged, and never reaches
 * the callback.
 */
package com.bilibili.lib.jsbridge.special

import android.webkit.JavascriptInterface
import com.alibaba.fastjson.JSON
import tv.danmaku.android.log.LogFacade

/**
 * js和native交互桥
 */
@Deprecated("to be removed")
class BiliSpecialJsBridge(val callback: BiliSpecialJsBridgeCallback) {

    companion object {
        private const val TAG = "BiliSpecialJsBridge"

        const val INJECT_NAME = "biliSpInject"
    }

    @Suppress("UNCHECKED_CAST")
    @JavascriptInterface
    fun setPVInfo(args: String?) {
        try {
            if (args.isNullOrEmpty()) {
                return
            }
            val upArg = JSON.parseObject(args)
            upArg?.getJSONObject("data")?.let {
                val event = it.getString("event")
                // Params is read as text and parsed a second time; if the result is not a map, the
                // method returns here without logging.
                val paramsMap = JSON.parseObject(it.getString("params")) as? Map<String, Any> ?: return
                if (event.isNullOrEmpty()
                    || paramsMap.isEmpty()
                ) {
                    LogFacade.e(TAG, "invalid pv params!")
                } else {
                    val bizInfo = PvInfo(event, paramsMap)
                    callback.onReceivePvInfo(bizInfo)
                    // 输出调试日志
                    LogFacade.d(TAG, "receive pv info: $bizInfo")
                }
                return
            }
        } catch (e: Exception) {
            // Malformed JSON makes parseObject throw, and the exception ends up here as a log
            // line.
            LogFacade.e(TAG, "setPVInfo error: $e")
        }
    }

    /**
     * js和native交互桥的回调
     */
    interface BiliSpecialJsBridgeCallback {
        fun onReceivePvInfo(pvInfo: PvInfo)
    }
}

/*
 * Receives page-view data from JavaScript through setPVInfo. Once an instance is added to a
 * WebView, the @JavascriptInterface annotation exposes that method to script. The method expects a
 * JSON object with a data member holding event and params, builds a PvInfo from them and passes it
 * to the callback supplied at construction. Missing, empty or unparsable input is either dropped
 * silently or logged, and the callback is not called.
 */
package com.bilibili.lib.jsbridge.special

import android.webkit.JavascriptInterface
import com.alibaba.fastjson.JSON
import tv.danmaku.android.log.LogFacade

/**
 * js和native交互桥
 */
class BiliSpecialJsBridgeV2(val callback: BiliSpecialJsBridgeCallback) {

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
                // Params is fetched as a string and parsed again; a non-map result ends the call
                // here with nothing logged.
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
            // Parse failures from either parseObject call are caught here, so the page only causes
            // a log line.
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

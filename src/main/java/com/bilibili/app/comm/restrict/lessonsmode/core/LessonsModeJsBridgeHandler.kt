/*
 * Answers web page calls over the JS bridge. Only getState is handled, and it replies through
 * callbackToJS with whether lessons mode is on for a named business. Calls to any other method
 * name get no reply.
 */
package com.bilibili.app.comm.restrict.lessonsmode.core

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.bilibili.app.comm.restrict.lessonsmode.LessonsMode
import com.bilibili.common.webview.js.JsBridgeCallHandlerV2

class LessonsModeJsBridgeHandler : JsBridgeCallHandlerV2() {

    companion object {
        private const val METHOD_GET_STATUS = "getState"
    }

    override fun release() {
    }

    override fun getSupportFunctions(): Array<String> {
        return arrayOf(METHOD_GET_STATUS)
    }

    override fun getTag(): String {
        return TAG
    }

    override fun invokeNative(method: String, params: JSONObject?, callBackId: String?) {
        if (TextUtils.equals(method, METHOD_GET_STATUS)) {
            getState(params, callBackId)
        }
    }

    private fun getState(params: JSONObject?, callbackId: String?) {
        // If either params or the callback id is missing, nothing is sent back, so the page waits
        // with no answer.
        if (params != null && !TextUtils.isEmpty(callbackId)) {
            val business = params.getString("business")
            val state = if (LessonsMode.isEnable(business ?: LessonsMode.COMMON_SWITCHER)) 1 else 0
            // The reply is {"state": 1} when lessons mode is on for the given business (the common
            // switch when none is given), else {"state": 0}.
            val result: MutableMap<String, Any> = JSONObject()
            result["state"] = state
            callbackToJS(callbackId, result)
        }
    }
}

/*
 * Handles the "showPushGuideAlert" bridge call. It asks MainCommonService to show the
 * notification-settings dialog on the held activity and can report back to the page. The source
 * and the callback id are read from the request data ("show_from", "callbackId"), not from the
 * bridge's callbackId argument. The reply uses string codes and includes needOpen only when the
 * dialog call returned a value.
 */
package com.bilibili.lib.jsbridge.common

import android.app.Activity
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.bilibili.common.webview.js.JsBridgeCallHandlerFactoryV2
import com.bilibili.common.webview.js.JsBridgeCallHandlerV2
import com.bilibili.common.webview.js.JsBridgeException
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.moduleservice.main.MainCommonService

class BiliJsBridgeCallHandlerPushSetting(private var mActivity: Activity?) : JsBridgeCallHandlerV2() {

    override fun getSupportFunctions(): Array<String> {
        return arrayOf(HANDLER_METHOD_SHOW_PUSH_SETTING_DIALOG)
    }

    @Throws(JsBridgeException::class)
    override fun invokeNative(method: String, data: JSONObject?, callbackId: String?) {
        when (method) {
            HANDLER_METHOD_SHOW_PUSH_SETTING_DIALOG -> {
                tryToShowPushSettingDialog(data)
            }
        }
    }

    override fun release() {
        mActivity = null
    }

    override fun getTag(): String {
        return TAG
    }

    /**
     * A released or finishing activity cannot host the dialog, so the call is dropped.
     */
    private fun tryToShowPushSettingDialog(data: JSONObject?) {
        if (mActivity == null || mActivity!!.isFinishing) {
            return
        }
        // Null data means no dialog and no reply.
        data?.run {
            var showFrom: String?
            var callbackId: String?
            getString(KEY_NOTIF_DIALOG_SHOW_FROM).also {
                showFrom = it
            }
            getString("callbackId").also {
                callbackId = it
            }
            // In the also block below, it is the value returned by showNotificationSettingDialog,
            // or null when no MainCommonService is registered.
            BLRouter.get(MainCommonService::class.java)?.let {
                it.showNotificationSettingDialog(mActivity, showFrom)
            }.also {
                // This returns from tryToShowPushSettingDialog, after the dialog has already been
                // requested, so only the reply is skipped.
                if (TextUtils.isEmpty(callbackId)) {
                    return
                }
                val respJson = JSONObject()
                // The code is the string "0", not a number.
                respJson["code"] = "0"
                respJson["message"] = ""
                if (it != null) {
                    // needOpen is "1" for true and "0" for false. It is left out entirely when the
                    // result is null.
                    respJson["needOpen"] = if (it) "1" else "0"
                }
                callbackToJS(callbackId, respJson)
            }

        }
    }

    companion object {
        private const val KEY_NOTIF_DIALOG_SHOW_FROM = "show_from"

        private const val HANDLER_METHOD_SHOW_PUSH_SETTING_DIALOG = "showPushGuideAlert"

        private const val TAG = "BiliJsBridgeCallHandlerPushSetting"
    }

    /**
     * create() hands out the single handler built with this factory.
     */
    class MJsBridgeCallHandlerPushSettingFactory(mActivity: Activity) : JsBridgeCallHandlerFactoryV2 {

        private val mMJsBridgeCallHandlerPushSetting: BiliJsBridgeCallHandlerPushSetting =
                BiliJsBridgeCallHandlerPushSetting(mActivity)

        override fun create(): JsBridgeCallHandlerV2? {
            return mMJsBridgeCallHandlerPushSetting
        }
    }

}

/*
 * Bridges captcha calls from a web page to native code. invokeNative receives one of three method
 * names and copies the JSON payload into a string map without its callbackId entry. It then
 * forwards that map to the CaptchaCallback on the UI thread. The callback is the shared state: it
 * is set at construction and cleared by release, and after release every call is ignored.
 * JsBridgeSecureFactory builds a fresh handler around the same callback on each create call.
 */
package com.bilibili.lib.accountsui.captcha

import com.alibaba.fastjson.JSONObject
import com.bilibili.common.webview.js.JsBridgeCallHandlerFactoryV2
import com.bilibili.common.webview.js.JsBridgeCallHandlerV2

class JsBridgeCallHandlerSecure(callback: CaptchaCallback?) : JsBridgeCallHandlerV2() {

    var callback: CaptchaCallback? = null

    init {
        this.callback = callback
    }

    override fun getSupportFunctions(): Array<String> {
        return arrayOf(HANDLER_CAPTCHA, HANDLER_CLOSE_CAPTCHA, HANDLER_IMAGE_CAPTCHA)
    }

    override fun invokeNative(method: String, data: JSONObject?, callbackId: String?) {
        when (method) {
            HANDLER_CAPTCHA -> {
                // Both a payload and a live callback are required. The callbackId key is removed
                // so it is not sent as a captcha parameter, and a null value becomes an empty
                // string, e.g. {"a":"1","callbackId":"7","b":null} gives {a=1, b=""}.
                if (data == null || callback == null) return
                data.remove(KEY_CALLBACK_ID)
                val param = HashMap<String, String>()
                for (s in data.keys) {
                    val value = data.getString(s) ?: ""
                    param[s] = value
                }
                // The callback is read again inside the posted block because release may clear it
                // before the block runs.
                runOnUiThread {
                    callback?.replyWithGeeCaptcha(param)
                }
            }
            HANDLER_IMAGE_CAPTCHA -> {
                if (data == null || callback == null) return
                data.remove(KEY_CALLBACK_ID)
                val param = HashMap<String, String>()
                for (s in data.keys) {
                    val value = data.getString(s) ?: ""
                    param[s] = value
                }
                runOnUiThread {
                    // The bridge callbackId is parsed as an Int and passed with the parameters so
                    // the reply can be matched to the page request.
                    callback?.replyWithImageCaptcha(callbackId!!.toInt(), param)
                }
            }
            HANDLER_CLOSE_CAPTCHA -> {
                // The close request is also skipped when the page sends no payload.
                if (data == null || callback == null) return
                runOnUiThread {
                    callback?.closeCaptchaDialog()
                }
            }
        }
    }

    override fun release() {
        callback = null
    }

    override fun getTag(): String = TAG

    interface CaptchaCallback {
        fun replyWithImageCaptcha(callbackId: Int, param: Map<String, String>)
        fun replyWithGeeCaptcha(param: Map<String, String>)
        fun closeCaptchaDialog()
    }

    class JsBridgeSecureFactory(var callback: CaptchaCallback) : JsBridgeCallHandlerFactoryV2 {
        override fun create(): JsBridgeCallHandlerV2? {
            return JsBridgeCallHandlerSecure(callback)
        }
    }

    companion object {
        private const val TAG = "JsBridgeCallHandlerSecure"
        private const val HANDLER_CAPTCHA = "captcha"
        private const val HANDLER_IMAGE_CAPTCHA = "imageCaptcha"
        private const val HANDLER_CLOSE_CAPTCHA = "closeCaptcha"

        private const val KEY_CALLBACK_ID = "callbackId"
    }
}

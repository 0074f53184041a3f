/*
 * Exposes three web-page bridge calls backed by the payment service that BLRouter resolves under
 * the name "bilipay": checking which pay apps are installed, reading the pay SDK version, and
 * getting an Alipay or WeChat auth code. invokeNative dispatches on the method name. Each path
 * returns silently when callbackId is empty or the activity has been released, and replies with an
 * error code when the service is missing. The auth-code path runs a bolts Task. For Alipay the
 * task's JSON string goes straight back to JS. For WeChat a success result only means the request
 * was sent, so a receiver is registered on the activity to deliver the real code when the
 * broadcast arrives.
 */
package com.bilibili.lib.jsbridge.common

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.TextUtils
import bolts.Continuation
import bolts.Task
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bilibili.common.webview.js.JsBridgeCallHandlerFactoryV2
import com.bilibili.common.webview.js.JsBridgeCallHandlerV2
import com.bilibili.common.webview.js.JsBridgeException
import com.bilibili.lib.bilipayapi.ability.BiliPayService
import com.bilibili.lib.blrouter.BLRouter

/**
 * mActivity is cleared by release(), so every entry point below checks it for null before use.
 */
class BiliJsBridgeCallHandlerPay(private var mActivity: Activity?) : JsBridgeCallHandlerV2() {

    override fun getSupportFunctions(): Array<String> {
        return arrayOf(
            HANDLER_METHOD_GET_PAY_PLATFORM_AUTHCODE,
            HANDLER_METHOD_CHECK_LOCAL_INSTALLED_APP,
            HANDLER_METHOD_GET_BILI_PAY_VERSION_CODE
        )
    }

    @Throws(JsBridgeException::class)
    override fun invokeNative(method: String, data: JSONObject?, callbackId: String?) {
        // An unknown method name matches no branch and gets no reply.
        when (method) {
            HANDLER_METHOD_CHECK_LOCAL_INSTALLED_APP -> {
                checkLocalAppInstalled(callbackId)
            }
            HANDLER_METHOD_GET_PAY_PLATFORM_AUTHCODE -> {
                getPayPlatformAuthCode(data, callbackId)
            }
            HANDLER_METHOD_GET_BILI_PAY_VERSION_CODE -> {
                getBiliPayVersionCode(callbackId)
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
     * 检测支付平台应用是否已安装，结果回调给 JS
     */
    private fun checkLocalAppInstalled(callbackId: String?) {
        // Without a callback id there is nowhere to deliver a result, so the service is not
        // queried at all.
        if (TextUtils.isEmpty(callbackId)) {
            return
        }
        if (mActivity == null) {
            return
        }
        // The service's result string is parsed and passed on as is. With no service registered,
        // JS receives code -1 and data "".
        BLRouter.get(BiliPayService::class.java, ROUTER_BIZ_SERVICE_NAME)?.run {
            callbackToJS(
                callbackId,
                JSON.parseObject(run {
                    checkLocalAppInstalled(mActivity!!)
                })
            )
        } ?: callbackToJS(callbackId, toJSON(-1, null, null))
    }

    /**
     * 获取本地的bilibili的支付sdk版本号
     */
    private fun getBiliPayVersionCode(callbackId: String?) {
        if (TextUtils.isEmpty(callbackId)) {
            return
        }
        if (mActivity == null) {
            return
        }
        BLRouter.get(BiliPayService::class.java, ROUTER_BIZ_SERVICE_NAME)?.run {
            // The service's version string is parsed as JSON and passed to JS unchanged.
            callbackToJS(callbackId, JSON.parseObject(run { biliPaySdkVersion }))
        } ?: callbackToJS(callbackId, toJSON(-1, null, null))
    }

    /**
     * 获取第三方的授权码(支付宝，微信)
     * @param callbackId 回调id
     */
    private fun getPayPlatformAuthCode(data: JSONObject?, callbackId: String?) {
        // The request data is forwarded whole to the service and also carries payChannel, so it is
        // required.
        if (data == null || TextUtils.isEmpty(callbackId)) {
            return
        }
        if (TextUtils.isEmpty(callbackId)) {
            return
        }
        if (mActivity == null) {
            return
        }
        BLRouter.get(BiliPayService::class.java, ROUTER_BIZ_SERVICE_NAME)?.run {
            // getIntValue yields 0 when "payChannel" is missing, which matches neither 1 nor 2 and
            // ends in the -5 reply below.
            val payChannel = data.getIntValue("payChannel")
            val getAuthCode: Task<String>? =
                getPlatformAuthCode(data, mActivity!!)
            // A null task means the service could not start the request. The return exits
            // getPayPlatformAuthCode itself, because run is inline.
            if (getAuthCode == null) {
                this@BiliJsBridgeCallHandlerPay.callbackToJS(callbackId, toJSON(-2, null, null))
                return
            }
            getAuthCode.continueWith(Continuation<String, Void> { task ->
                if (task == null || task.isFaulted() || task.isCancelled() || task.getResult() == null) {
                    callbackToJS(callbackId, toJSON(-2, null, null))
                    return@Continuation null
                }
                val resultStr = task.getResult() as String
                when (payChannel) {
                    AUTH_CODE_PLATFORM_ALIPAY -> {
                        callbackToJS(callbackId, JSON.parseObject(resultStr))
                    }
                    AUTH_CODE_PLATFORM_WECHAT -> {
                        // The WeChat task result is compared with "0", meaning the auth request
                        // was sent. The code itself comes later by broadcast; any other string
                        // answers -5.
                        if (WeChatPlatformAuthCodeReceiver.AUTH_CODE_RESULT_VALUE_SUC.toString() == task.getResult() as String) {
                            val filter = IntentFilter(WECHAT_CHANNEL_AUTH_CODE_ACTION)
                            // The receiver keeps the callback id and this handler so it can reply
                            // later, and the activity so it can unregister itself.
                            val receiver = WeChatPlatformAuthCodeReceiver(callbackId!!, this@BiliJsBridgeCallHandlerPay, mActivity!!)
                            // The overload taking a flag exists from API 33. RECEIVER_NOT_EXPORTED
                            // limits delivery to broadcasts sent from inside this app.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                mActivity!!.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
                            } else {
                                mActivity!!.registerReceiver(receiver, filter)
                            }
                        } else {
                            callbackToJS(callbackId, toJSON(-5, null, null))
                        }
                    }
                    else -> {
                        callbackToJS(callbackId, toJSON(-5, null, null))
                    }
                }
                // The continuation is typed to Void, so its result is null.
                null
            })
        } ?: callbackToJS(callbackId, toJSON(-2, null, null))
    }

    /**
     * A one-shot receiver that turns the WeChat auth broadcast into the JS reply for one callback
     * id.
     */
    private class WeChatPlatformAuthCodeReceiver(internal var callbackId: String,
                                                 internal var jsbHandler: JsBridgeCallHandlerV2,
                                                 internal var activity: Activity)
        : BroadcastReceiver() {
        /**
         * The key strings name entries in the broadcast's bundle. The values 0, -2 and -4 are the
         * result codes that bundle carries.
         */
        companion object {
            const val AUTH_CODE_EXTRA = "auth_code_extra"
            const val WXAPI_BASERESP_ERRCODE = "_wxapi_baseresp_errcode"
            const val WXAPI_BASERESP_ERRSTR = "_wxapi_baseresp_errstr"
            const val WXAPI_SENDAUTH_RESP_TOKEN = "_wxapi_sendauth_resp_token"
            const val AUTH_CODE_RESULT_VALUE_SUC = 0
            const val AUTH_CODE_RESULT_VALUE_CANCEL = -2
            const val AUTH_CODE_RESULT_VALUE_FAILED = -4
        }

        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action != null && WECHAT_CHANNEL_AUTH_CODE_ACTION == intent.action) {
                // A broadcast without the bundle returns without replying to JS.
                val authCodeBundle = intent.getBundleExtra(AUTH_CODE_EXTRA) ?: return
                // A missing error code defaults to -1, which falls to the else branch and replies
                // -2.
                val errCode: Int = authCodeBundle.getInt(WXAPI_BASERESP_ERRCODE, -1)
                authCodeBundle.getString(WXAPI_BASERESP_ERRSTR)
                when (errCode) {
                    AUTH_CODE_RESULT_VALUE_SUC -> {
                        val authCodeResultJson = JSONObject()
                        // On success the token is returned to JS as data.authCode under code 0.
                        authCodeResultJson["authCode"] = authCodeBundle.getString(WXAPI_SENDAUTH_RESP_TOKEN)
                        jsbHandler.callbackToJS(callbackId, toJSON(0, null, authCodeResultJson))
                    }
                    AUTH_CODE_RESULT_VALUE_CANCEL -> {
                        jsbHandler.callbackToJS(callbackId, toJSON(-1, null, null))
                    }
                    else -> {
                        jsbHandler.callbackToJS(callbackId, toJSON(-2, null, null))
                    }
                }
            }
            // Runs after any broadcast that reaches the bundle check, so each receiver answers at
            // most once.
            activity.unregisterReceiver(this)
        }

        /**
         * This class is nested rather than inner, so it has no outer instance whose toJSON it
         * could call.
         */
        fun toJSON(errNo: Int, errMsg: String?, data: JSONObject?): JSONObject {
            val result = JSONObject()
            result["code"] = errNo
            result["msg"] = errMsg
            if (data == null) {
                result["data"] = ""
            } else if (data.javaClass.isInstance(data)) {
                result["data"] = data
            }
            return result
        }
    }
    /**
     * Builds the reply envelope {code, msg, data}; a null data becomes "". For example, toJSON(-2,
     * null, null) gives code -2 and data "".
     */
    private fun toJSON(errNo: Int, errMsg: String?, data: JSONObject?): JSONObject {
        val result = JSONObject()
        result["code"] = errNo
        result["msg"] = errMsg
        if (data == null) {
            result["data"] = ""
        } else if (data.javaClass.isInstance(data)) {
            result["data"] = data
        }
        return result
    }


    /**
     * payChannel values are 1 for Alipay and 2 for WeChat. "bilipay" is the router name of the pay
     * service.
     */
    companion object {
        private val HANDLER_METHOD_CHECK_LOCAL_INSTALLED_APP = "checkPayPlatformAppInstalled"
        private val HANDLER_METHOD_GET_BILI_PAY_VERSION_CODE = "getBiliPayVersionCode"
        private val HANDLER_METHOD_GET_PAY_PLATFORM_AUTHCODE = "getPayPlatformAuthCode"
        private val AUTH_CODE_PLATFORM_ALIPAY = 1
        private val AUTH_CODE_PLATFORM_WECHAT = 2
        private val TAG = "BiliJsBridgeCallHandlerPay"
        private val WECHAT_CHANNEL_AUTH_CODE_ACTION = "wechat_channel_auth_code_action"

        private val ROUTER_BIZ_SERVICE_NAME = "bilipay"
    }

    /**
     * The handler is built once with the factory. create() returns that same instance each time,
     * so release() on it affects every caller.
     */
    class JsBridgeCallHandlerPayFactory(mActivity: Activity) : JsBridgeCallHandlerFactoryV2 {

        private val mJsBridgeCallHandlerPay: BiliJsBridgeCallHandlerPay =
                BiliJsBridgeCallHandlerPay(mActivity)

        override fun create(): JsBridgeCallHandlerV2? {
            return mJsBridgeCallHandlerPay
        }
    }
}

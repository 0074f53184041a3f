/*
 * Exposes three payment functions to web pages through a JS bridge: listing installed pay apps,
 * reading a version string, and fetching an auth code. invokeNative dispatches by method name, and
 * each handler drops the call when the callback id is empty or release() has cleared the activity.
 * Otherwise it answers through callbackToJS with a JSON object. The auth-code path is
 * asynchronous: it waits on a bolts Task from PayInfoProvider, and for channel 2 with result "0"
 * it registers an AuthCodeReceiver that answers the same callback id later. Error replies use the
 * code/msg/data shape built by toJSON.
 */
package cn.dravanor.utils.pay

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import bolts.Continuation
import bolts.Task
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bilibili.common.webview.js.JsBridgeCallHandlerFactoryV2
import com.bilibili.common.webview.js.JsBridgeCallHandlerV2

/**
 * 支付相关的端内JS-API
 * 1 获取支付平台授权码
 * 2 检测支付平台app是否安装
 * 3 获取bilipay版本号
 */
class PayJsBridgeHandler(try_activity: Activity?) : JsBridgeCallHandlerV2() {

    /**
     * Factory whose create() hands out the single handler built in its constructor, so every
     * create() call returns the same object and the same activity reference.
     */
    class PayJsBridgeFactory(activity: Activity) : JsBridgeCallHandlerFactoryV2 {

        private val handler: PayJsBridgeHandler = PayJsBridgeHandler(activity)

        override fun create(): JsBridgeCallHandlerV2 {
            return handler
        }
    }

    /**
     * Cleared by release(). Every native method checks it and returns silently once it is null, so
     * JS gets no callback after release.
     */
    private var activity: Activity? = null

    override fun release() {
        activity = null
    }

    override fun getTag(): String {
        return TAG
    }

    /**
     * The names listed here must match the branches in invokeNative, or the call reaches the empty
     * else branch.
     */
    override fun getSupportFunctions(): Array<String> {
        return arrayOf(METHOD_GET_PAY_PLATFORM_AUTH_CODE, METHOD_CHECK_PAY_PLATFORM_APP_INSTALLED, METHOD_GET_BILI_PAY_VERSION_CODE)
    }

    /**
     * Unknown method names fall into the empty else branch and get no callback to JS.
     */
    override fun invokeNative(method: String, data: JSONObject?, callbackID: String?) {
        when (method) {
            METHOD_GET_PAY_PLATFORM_AUTH_CODE -> {
                getPayPlatformAuthCode(data, callbackID)
            }
            METHOD_CHECK_PAY_PLATFORM_APP_INSTALLED -> {
                checkLocalAppInstalled(callbackID)
            }
            METHOD_GET_BILI_PAY_VERSION_CODE -> {
                getBiliPayVersionCode(callbackID)
            }
            else -> {
            }
        }
    }

    private fun checkLocalAppInstalled(callbackId: String?) {
        if (TextUtils.isEmpty(callbackId))
            return
        if (activity == null)
            return
        // The provider's result is parsed with fastjson and passed to JS as it is, with no
        // code/msg envelope added.
        val ret = PayInfoProvider().getInstalledPayApps(activity!!)
        callbackToJS(callbackId!!, JSON.parseObject(ret))
    }

    private fun getBiliPayVersionCode(callbackId: String?) {
        if (TextUtils.isEmpty(callbackId))
            return
        if (activity == null)
            return

        val ret = PayInfoProvider().getVersionInfo()

        callbackToJS(callbackId!!, JSON.parseObject(ret))
    }

    private fun getPayPlatformAuthCode(data: JSONObject?, callbackId: String?) {
        // Without data or a callback id there is nothing to answer, so the call is dropped.
        if (data == null || TextUtils.isEmpty(callbackId)) { return }
        if (TextUtils.isEmpty(callbackId))
            return
        if (activity == null)
            return
        val provider = PayInfoProvider()
        // payChannel decides how the task result is read below: 1 passes the result to JS as JSON,
        // and 2 waits for a broadcast. getIntValue yields 0 for a missing key, which lands in the
        // -5 branch.
        val channel = data.getIntValue("payChannel")
        val taskRet = provider.requestAuthCode(data, activity!!)
        if (taskRet != null) {
            taskRet.continueWith(object : Continuation<String, Void> {
                override fun then(h: Task<String>?): Void? {
                    // A null, faulted or cancelled task, or one with a null result, is reported to
                    // JS as code -2 with empty data.
                    if (h == null || h.isFaulted || h.isCancelled || h.result == null) {
                        callbackToJS(callbackId!!, toJSON(-2, null, null))
                    } else {
                        val result = h.result
                        if (channel == 1) {
                            callbackToJS(callbackId!!, JSON.parseObject(result))
                        } else if (channel == 2) {
                            // 结果为"0"时等待微信授权广播
                            if ("0" == h.getResult()) {
                                // The receiver keeps the callback id and replies when a
                                // WECHAT_AUTH_ACTION broadcast arrives. RECEIVER_NOT_EXPORTED
                                // keeps broadcasts from other apps from reaching it.
                                val wxIntentFilter = IntentFilter(WECHAT_AUTH_ACTION)
                                activity!!.registerReceiver(
                                    AuthCodeReceiver(callbackId!!, this@PayJsBridgeHandler, activity!!),
                                    wxIntentFilter,
                                    Context.RECEIVER_NOT_EXPORTED
                                )
                            } else {
                                // Channel 2 with any result other than "0" is answered with -5,
                                // the same as an unknown channel.
                                callbackToJS(callbackId!!, toJSON(-5, null, null))
                            }
                        } else {
                            callbackToJS(callbackId!!, toJSON(-5, null, null))
                        }
                    }
                    return null
                }
            })
        } else {
            // When requestAuthCode returns no task, JS gets -2, the same reply as a failed task.
            callbackToJS(callbackId!!, toJSON(-2, null, null))
        }
    }

    /**
     * Builds the reply envelope: code, msg (which may be null) and data. A null data is stored as
     * an empty string, so toJSON(-2, null, null) gives code -2, msg null and an empty-string data.
     */
    private fun toJSON(errNo: Int, errMsg: String?, data: JSONObject?): JSONObject {
        val response = JSONObject()
        response.put("code", errNo)
        response.put("msg", errMsg)
        if (data == null) {
            response.put("data", "")
        } else if (JSONObject::class.java.isInstance(data)) {
            response.put("data", data)
        }
        return response
    }

    /**
     * One-shot receiver that turns the broadcast bundle into the reply for callbackId and then
     * unregisters itself from activity.
     */
    class AuthCodeReceiver(var callbackId: String, var jsbHandler: JsBridgeCallHandlerV2, var activity: Activity) : BroadcastReceiver() {

        companion object {
            const val EXTRA_AUTH_CODE_BUNDLE = "auth_code_extra"
            // Bundle key of token
            const val EXTRA_WX_AUTH_TOKEN = "_wxapi_sendauth_resp_token"
            // Bundle key of error code
            const val EXTRA_WX_ERR_CODE = "_wxapi_baseresp_errcode"
            // Bundle key of error string
            const val EXTRA_WX_ERR_STR = "_wxapi_baseresp_errstr"
            /**
             * Mapped in onReceive to JS codes 0, -1 and -2 in that order. ERR_AUTH_DENIED, like
             * any other value, is reported as -2.
             */
            const val ERR_OK = 0
            const val ERR_CANCELLED = -2
            const val ERR_AUTH_DENIED = -4
        }

        fun buildResponse(errNo: Int, errMsg: String?, data: JSONObject?): JSONObject {
            val response = JSONObject()
            response.put("code", errNo)
            response.put("msg", errMsg)
            if (data == null) {
                response.put("data", "")
            } else if (JSONObject::class.java.isInstance(data)) {
                response.put("data", data)
            }
            return response
        }

        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == null || WECHAT_AUTH_ACTION != intent.action) {
            } else {
                // A matching broadcast without the bundle returns here, before the unregister
                // call, so the receiver stays registered.
                val extra = intent.getBundleExtra(EXTRA_AUTH_CODE_BUNDLE) ?: return
                // A missing error code defaults to -1, which matches no branch and is reported as
                // -2.
                val errCode = extra.getInt(EXTRA_WX_ERR_CODE, -1)
                val errStr = extra.getString(EXTRA_WX_ERR_STR)
                when (errCode) {
                    ERR_OK -> {
                        val data = JSONObject()
                        // On success the token string reaches JS as data.authCode with code 0.
                        data.put("authCode", extra.getString(EXTRA_WX_AUTH_TOKEN))
                        jsbHandler.callbackToJS(callbackId, buildResponse(errNo = 0, errMsg = null, data = data))
                    }
                    ERR_CANCELLED -> {
                        jsbHandler.callbackToJS(callbackId, buildResponse(errNo = -1, errMsg = null, data = null))
                    }
                    else ->
                        jsbHandler.callbackToJS(callbackId, buildResponse(errNo = -2, errMsg = null, data = null))
                }
            }
            // This also runs for a non-matching action, so the first broadcast delivered ends the
            // wait whatever it carried.
            activity.unregisterReceiver(this)
        }
    }

    companion object {
        private const val TAG = "BiliJsBridgeCallHandlerPay"

        private const val METHOD_GET_PAY_PLATFORM_AUTH_CODE = "getPayPlatformAuthCode"
        private const val METHOD_GET_BILI_PAY_VERSION_CODE = "getBiliPayVersionCode"
        private const val METHOD_CHECK_PAY_PLATFORM_APP_INSTALLED = "checkPayPlatformAppInstalled"

        private const val BILIPAY_NAME = "bilipay"

        private const val WECHAT_AUTH_ACTION = "wechat_channel_auth_code_action"

        private const val TYPE_JSON_RESULT = 1

        private const val TYPE_WECHAT_AUTH = 2

    }

    /**
     * Property initializers and init blocks run in declaration order, so activity starts as null
     * and is then set here from the constructor argument.
     */
    init {
        activity = try_activity
    }
}

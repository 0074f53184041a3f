/*
 * Wraps the Unicom one-pass SDK in a two-step login flow: getPhoneInfo fetches the phone number
 * and an access code, then authRequest exchanges that stored code for an access token. The object
 * is a singleton, so the phone number and access code kept after a phone-info request are shared
 * with every later call. authRequest depends on getPhoneInfo having succeeded first, because it
 * sends whatever access code is stored. Each SDK reply is parsed from JSON into PhoneInfoRep or
 * AuthInfoRep. Callbacks receive 1 for success and 2 for failure, together with the parsed reply
 * or null.
 */
package com.bilibili.lib.accountsui.quick.core

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.bilibili.api.utils.FastJsonUtils
import unicom.onepass.sdk.api.UnicomAuthClient
import unicom.onepass.sdk.api.UnicomResultListener
import java.io.Serializable
import tv.danmaku.android.log.LogFacade

object LoginUnicomManager : ILoginOnePass {
    private const val TAG = "LoginUnicomManager"
    /**
     * One-shot guard for init; it is cleared before the SDK call, so the timeouts are configured
     * on the first call only, even if that call throws.
     */
    private var initNeed = true
    private val unicomConfig = LoginQuickConfig.UnicomConfig()

    /**
     * A reply counts as successful only when its resultCode equals this string exactly.
     */
    private const val RESULT_CODE_OK = "0"
    private var phoneNumUni: String? = null
    /**
     * Set only by a successful getPhoneInfo; a later failed fetch leaves the earlier value in
     * place for authRequest.
     */
    private var accessCode: String? = null
    private var isInitSuccessUni = false
    /**
     * Identifies this provider to callers through ispFlag().
     */
    private var ispFlag = ILoginOnePass.IspFlag("unicom")

    override fun isInitSuccess(): Boolean {
        return isInitSuccessUni()
    }

    override fun ispFlag(): ILoginOnePass.IspFlag {
        return ispFlag
    }

    override fun getPhoneNum(): String? = phoneNumUni

    // Ready once a phone number has been fetched
    private fun isInitSuccessUni(): Boolean {
        return !TextUtils.isEmpty(phoneNumUni)
    }

    override fun init(context: Context) {
        if (initNeed) {
            initNeed = false
            Log.i(TAG, "connTimeOut ${unicomConfig.connTimeOut} readTimeOut ${unicomConfig.readTimeOut} totalTimeOut ${unicomConfig.totalTimeOut}")
            UnicomAuthClient.getInstance(context).initTimeouts(unicomConfig.connTimeOut, unicomConfig.readTimeOut, unicomConfig.totalTimeOut, null)
        }
    }

    // 获取手机号
    override fun getPhoneInfo(
        context: Context,
        callBack: ILoginOnePass.GetPhoneInfoCallBack?
    ) {
        callBack?.startGetPhoneInfo()
        // Called here so callers need not call init themselves; after the first call it does
        // nothing.
        init(context)
        val client = UnicomAuthClient.getInstance(context)
        client.requestPhoneInfo(unicomConfig.unicomAppID, unicomConfig.unicomAppSecret, object : UnicomResultListener {
            override fun onResult(s : String?) {
                LogFacade.info(TAG, "getPhoneInfo : response received")
                // Any exception thrown while parsing gives null, which is reported as failure code
                // 2 with a null reply.
                val rep: PhoneInfoRep? = try {
                    FastJsonUtils.parse(s, PhoneInfoRep::class.java)
                } catch (e: Exception) {
                    LogFacade.info(TAG, "parse rep exception $e")
                    null
                }

                if (rep == null) {
                    phoneNumUni = null
                    callBack?.endGetPhoneInfo(2,rep)
                } else if (rep.resultCode == RESULT_CODE_OK
                    && rep.resultData?.mobile?.isNotEmpty() == true
                    && rep.resultData?.accessCode?.isNotEmpty() == true) {
                    // Reached only when resultCode is "0" and both mobile and accessCode are
                    // non-empty; for example, resultCode "0" with an empty accessCode falls
                    // through to the else branch.
                    accessCode = rep.resultData?.accessCode
                    phoneNumUni = rep.resultData?.mobile
                    callBack?.endGetPhoneInfo(1,rep)
                } else {
                    // Clearing the number makes isInitSuccess return false after a failed fetch.
                    phoneNumUni = null
                    callBack?.endGetPhoneInfo(2,rep)
                }
            }
        })
    }

    // 授权
    override fun authRequest(context: Context, authCallBack : ILoginOnePass.AuthCallBack?){
        val client = UnicomAuthClient.getInstance(context)
        // Sends the access code stored by the last successful getPhoneInfo, which is null if none
        // has succeeded yet.
        client.requestAuth(unicomConfig.unicomAppID, unicomConfig.unicomAppSecret, accessCode, object : UnicomResultListener {
            override fun onResult(s : String?) {
                val rep: AuthInfoRep? = try {
                    FastJsonUtils.parse(s, AuthInfoRep::class.java)
                } catch (e: Exception) {
                    LogFacade.info(TAG, "parse rep exception $e")
                    null
                }
                if (rep != null) {
                    LogFacade.info(TAG, "authInfoRep : resultCode=${rep.resultCode}, resultMsg=${rep.resultMsg}, traceId=${rep.resultData?.traceId}")
                    // Success also needs a non-empty accessToken; on failure the parsed reply is
                    // still passed on, so the caller can read resultMsg.
                    if (rep.resultCode == RESULT_CODE_OK && rep.resultData?.accessToken?.isNotEmpty() == true) {
                        authCallBack?.endGetAuthInfo(1,rep)
                    } else{
                        authCallBack?.endGetAuthInfo(2,rep)

                    }
                } else {
                    authCallBack?.endGetAuthInfo(2,null)
                }
            }
        })
    }

    @Keep
    class AuthInfoRep : Serializable,ILoginOnePass.IAuthInfo {
        @JSONField(name = "resultCode")
        var resultCode: String? = null
        @JSONField(name = "resultMsg")
        var resultMsg: String? = null
        @JSONField(name = "resultData")
        var resultData: Data? = null
        @Keep
        class Data {
            @JSONField(name = "traceId")
            var traceId: String? = null
            @JSONField(name = "access_token")
            var accessToken: String? = null
            @JSONField(name = "expires_in")
            var expiresIn: String? = null

            override fun toString(): String {
                return "Data(access_token=$accessToken, expires_in=$expiresIn, traceId=$traceId)"
            }
        }

        override fun toString(): String {
            return "AuthInfoRep(resultCode=$resultCode, resultMsg=$resultMsg, resultData=$resultData)"
        }
    }

    /**
     * JSON model for the phone-info reply; getPhoneInfo reads mobile and accessCode from its
     * resultData.
     */
    @Keep
    class PhoneInfoRep : Serializable, ILoginOnePass.IPhoneInfo {
        @JSONField(name = "resultCode")
        var resultCode: String? = null

        @JSONField(name = "resultMsg")
        var resultMsg: String? = null

        @JSONField(name = "resultData")
        var resultData: Data? = null

        @Keep
        class Data {
            @JSONField(name = "mobile")
            var mobile: String? = null
            @JSONField(name = "traceId")
            var traceId: String? = null
            @JSONField(name = "accessCode")
            var accessCode: String? = null

            override fun toString(): String {
                return "Data(accessCode=$accessCode, mobile=$mobile, traceId=$traceId)"
            }
        }

        override fun toString(): String {
            return "PhoneInfoRep(resultCode=$resultCode, resultMsg=$resultMsg, resultData=$resultData)"
        }
    }
}

/*
 * Wraps a third-party one-pass login SDK for the "telecom" ISP flag. init sets the SDK up once
 * with app credentials and a timeout setting. getPhoneInfo and authRequest then pass that setting
 * to the SDK, parse the JSON string handed to onResult into AuthPhoneInfoRep, and store it in a
 * shared field. getPhoneInfo records the number from a successful reply, which isInitSuccess and
 * getPhoneNum report. authRequest may return a cached successful reply once before asking again,
 * and unlike getPhoneInfo it does not call init itself.
 */
package com.bilibili.lib.accountsui.quick.core

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.annotation.Keep
import cn.com.chinatelecom.account.api.b_2
import cn.com.chinatelecom.account.api.c_2
import cn.com.chinatelecom.account.api.d_2
import com.alibaba.fastjson.annotation.JSONField
import com.bilibili.api.utils.FastJsonUtils
import java.io.Serializable
import tv.danmaku.android.log.LogFacade

object LoginTelecomManager : ILoginOnePass {

    private const val TAG = "LoginTelecomManager"
    private val telIspFlag = ILoginOnePass.IspFlag("telecom")
    private const val RESULT_CODE_OK = 0
    /**
     * Cleared after the first init so later calls skip setup; nothing sets it back to true.
     */
    private var initNeed = true

    /**
     * Written only by getPhoneInfo's callback: the number on success, null on any failure.
     */
    private var phoneNumTel: String? = null

    /**
     * Shared by both requests, so the latest parsed reply from either one replaces the earlier
     * one.
     */
    private var mAuthInfoRep: AuthPhoneInfoRep? = null

    private val telecomConfig = LoginQuickConfig.TelecomConfig()

    private var ctSetting: c_2? = null

    /**
     * True only while a successful getPhoneInfo reply has left a non-empty number.
     */
    private val isInitSuccessTel: Boolean
        get() = !TextUtils.isEmpty(phoneNumTel)

    override fun authRequest(context: Context, authCallBack: ILoginOnePass.AuthCallBack?) {
        authCallBack?.startGetAuthInfo()
        // A successful cached result is handed out only once
        mAuthInfoRep?.let { authReq ->
            if (authReq.result == RESULT_CODE_OK && authReq.usable) {
                authCallBack?.endGetAuthInfo(1, mAuthInfoRep)
                // Clearing the flag makes the next authRequest go back to the SDK, even though the
                // stored reply is still marked successful.
                authReq.usable = false
                LogFacade.info(TAG, "auth request from cache, reqId=${authReq.reqId}")
                return
            }
        }
        b_2.a().f(ctSetting, object : d_2 {
            override fun onResult(result: String?) {
                // If parsing throws, the field keeps its previous reply, so the checks below judge
                // that older response.
                try {
                    mAuthInfoRep = FastJsonUtils.parse(result, AuthPhoneInfoRep::class.java)
                } catch (e: Exception) {
                    LogFacade.info(TAG, "parse rep exception : $e")
                }
                val authReq = mAuthInfoRep
                val data = authReq?.data
                // Success needs result 0 and a non-empty accessCode and number; for example,
                // result 0 with an empty accessCode is reported as code 2.
                if (authReq != null && authReq.result == RESULT_CODE_OK && data != null && !TextUtils.isEmpty(data.accessCode) && !TextUtils.isEmpty(data.number)) {
                    LogFacade.info(TAG, "auth request from tel sdk success, reqId=${authReq.reqId}")
                    authCallBack?.endGetAuthInfo(1, mAuthInfoRep)
                    return
                }
                LogFacade.info(TAG, "auth request from tel sdk fail")
                // The reply passed on failure may be null or a parsed but unsuccessful response.
                authCallBack?.endGetAuthInfo(2, mAuthInfoRep)
            }
        })
    }

    override fun getPhoneInfo(context: Context, callBack: ILoginOnePass.GetPhoneInfoCallBack?) {
        callBack?.startGetPhoneInfo()
        init(context)
        Log.i(TAG, "connTimeOut ${telecomConfig.connTimeOut} readTimeOut ${telecomConfig.readTimeOut} totalTimeOut ${telecomConfig.totalTimeOut}")
        b_2.a().f(ctSetting, object : d_2 {
            override fun onResult(result: String?) {
                LogFacade.info(TAG, "requestPreLogin ---> result received")
                try {
                    mAuthInfoRep = FastJsonUtils.parse(result, AuthPhoneInfoRep::class.java)
                } catch (e: Exception) {
                    LogFacade.info(TAG, "parse rep exception : $e")
                }
                val authReq = mAuthInfoRep
                if (authReq != null) {
                    val data = authReq.data
                    // Uses the same success test as authRequest, so both paths agree on what
                    // counts as usable.
                    if (authReq.result == RESULT_CODE_OK && data != null && !TextUtils.isEmpty(data.accessCode) && !TextUtils.isEmpty(data.number)) {
                        phoneNumTel = mAuthInfoRep?.data?.number
                        callBack?.endGetPhoneInfo(1, mAuthInfoRep)
                    } else {
                        phoneNumTel = null
                        callBack?.endGetPhoneInfo(2, mAuthInfoRep)
                    }
                } else {
                    phoneNumTel = null
                    // Passes null here, while the branch above passes the unsuccessful parsed
                    // reply.
                    callBack?.endGetPhoneInfo(2, null)
                }
            }
        })
    }

    override fun getPhoneNum(): String? {
        return phoneNumTel
    }

    override fun init(context: Context) {
        if (initNeed) {
            val instance = b_2.a()
            instance.c(context,telecomConfig.telecomAppID,telecomConfig.telecomAppSecret,null)
            // The setting is built from the connect, read and total timeouts and is reused by
            // every later request.
            val setting = c_2(telecomConfig.connTimeOut, telecomConfig.readTimeOut, telecomConfig.totalTimeOut)
            ctSetting = setting
            initNeed = false
        }
    }

    override fun isInitSuccess(): Boolean {
        return isInitSuccessTel
    }

    override fun ispFlag(): ILoginOnePass.IspFlag {
        return telIspFlag
    }

    @Keep
    class AuthPhoneInfoRep : Serializable, ILoginOnePass.IAuthInfo, ILoginOnePass.IPhoneInfo {
        @JSONField(name = "result")
        var result: Int? = null

        @JSONField(name = "msg")
        var msg: String? = null

        @JSONField(name = "reqId")
        var reqId: String? = null

        @JSONField(name = "data")
        var data: Data? = null
        /**
         * Not mapped by a JSONField annotation; each newly built reply starts as true, and only
         * authRequest's cache path sets it false.
         */
        var usable = true

        @Keep
        class Data {
            @JSONField(name = "accessCode")
            var accessCode: String? = null

            @JSONField(name = "number")
            var number: String? = null

            @JSONField(name = "operatorType")
            var operatorType: String? = null

            @JSONField(name = "expiredTime")
            var expiredTime: Long? = null

            @JSONField(name = "gwAuth")
            var gwAuth: String? = null

            override fun toString(): String {
                return "Data(accessCode=$accessCode, number=$number, operatorType=$operatorType, expiredTime=$expiredTime, gwAuth=$gwAuth)"
            }
        }

        override fun toString(): String {
            return "AuthPhoneInfoRep(result=$result, msg=$msg, reqId=$reqId, data=$data)"
        }
    }
}

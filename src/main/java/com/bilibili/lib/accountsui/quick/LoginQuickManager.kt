/*
 * Routes one-tap login through the one-pass manager that matches the device's current network.
 * Each call re-reads network info from a_2, parses its string form as LoginMobileManager.NetInfo
 * and picks LoginMobileManager, LoginUnicomManager or LoginTelecomManager from operatortype "1",
 * "2" or "3". Any other value yields no manager, and the call then does nothing. authRequest and
 * getPhoneInfo convert each manager's own response type into the shared AuthInfoBean or
 * PhoneInfoBean before passing it to the caller's callback.
 */
package com.bilibili.lib.accountsui.quick

import android.content.Context
import android.util.Log

import com.bilibili.api.utils.FastJsonUtils
import com.bilibili.base.BiliContext
import com.bilibili.lib.accounts.BiliAccounts
import com.bilibili.lib.accounts.model.TInfoLogin
import com.bilibili.lib.accountsui.quick.core.ILoginOnePass
import com.bilibili.lib.accountsui.quick.core.LoginMobileManager
import com.bilibili.lib.accountsui.quick.core.LoginTelecomManager
import com.bilibili.lib.accountsui.quick.core.LoginUnicomManager

import e.b.a.a.b.a_2

object LoginQuickManager {

    /**
     * Operator codes are compared as exact strings against NetInfo.operatortype, so "01" or null
     * falls to the else branch.
     */
    const val NET_TYPE_MOBILE = "1"
    const val NET_TYPE_UNICOM = "2"
    const val NET_TYPE_TELECOM = "3"
    private const val TAG = "LoginQuickManager"
    private var phoneNum: String? = null

    /**
     * Returns null when there is no network info or the code is unknown. Nothing is cached, so
     * every call queries and parses again. For example, operatortype "2" selects
     * LoginUnicomManager.
     */
    private fun getLoginOnePassManager(context: Context): ILoginOnePass? {
        val netInfo = a_2.i(context).k(context)
        var loginOnePassManager: ILoginOnePass? = null
        if (netInfo != null) {
            val netInfoRep =
                FastJsonUtils.parse(netInfo.toString(), LoginMobileManager.NetInfo::class.java)
            Log.i(TAG, "netInfo: $netInfoRep")
            loginOnePassManager = when (netInfoRep.operatortype) {
                NET_TYPE_MOBILE -> {
                    LoginMobileManager
                }

                NET_TYPE_UNICOM -> {
                    LoginUnicomManager
                }

                NET_TYPE_TELECOM -> {
                    LoginTelecomManager
                }

                else -> null
            }
        }
        return loginOnePassManager
    }

    /**
     * Runs init on the selected manager only while BiliAccounts reports no logged-in user. It does
     * nothing if no manager matches the network.
     */
    fun initQuickLogin(context: Context) {
        val biliAccounts = BiliAccounts.get(context)
        if (!biliAccounts.isLogin) {
            getLoginOnePassManager(context)?.init(context)
        }
    }
    /**
     * Reads the number from the manager for the current network using the application context.
     * BiliContext.application() must be non-null or the !! throws. Returns null when no manager
     * matches.
     */
    fun getPhoneNum(): String? {
       return getLoginOnePassManager(BiliContext.application()!!.applicationContext)?.phoneNum
    }
    fun setPhoneNum(phoneNum: String?) {
        LoginQuickManager.phoneNum = phoneNum
    }
    /**
     * Uses the same selection and precondition as getPhoneNum, and returns null when no manager
     * matches.
     */
    fun ispFlag(): ILoginOnePass.IspFlag? {
       return getLoginOnePassManager(BiliContext.application()!!.applicationContext)?.ispFlag()
    }
    /**
     * 是否是运营商网络，不做其他判断
     */
    fun isNetOkWhitType(c: Context, quickBean: TInfoLogin.QuickBean): Pair<String?,Boolean> {
        /**
         * 是否是当前设备的运营商网络,移动，联通，电信
         */
        var isNetOk = false
        // Pairs the matched operator code with that operator's QuickBean flag. For example,
        // operatortype "3" gives ("3", quickBean.telecom). Missing info or an unknown code gives
        // (null, false).
        val netInfo = a_2.i(c).k(c)
        if (netInfo != null) {
            val netInfoRep =
                FastJsonUtils.parse(netInfo.toString(), LoginMobileManager.NetInfo::class.java)
            Log.i(TAG, "netInfo: $netInfoRep")
            val operatorType = netInfoRep.operatortype
            when (operatorType) {
                NET_TYPE_MOBILE -> {
                    return Pair(NET_TYPE_MOBILE,quickBean.mobile)
                }

                NET_TYPE_UNICOM -> {
                    return Pair(NET_TYPE_UNICOM,quickBean.unicom)
                }

                NET_TYPE_TELECOM -> {
                    return Pair(NET_TYPE_TELECOM,quickBean.telecom)
                }

                else -> {}
            }
        }
        return Pair(null,isNetOk)
    }

    /**
     * 是否是运营商网络，不做其他判断
     */
    fun isNetOk(c: Context, quickBean: TInfoLogin.QuickBean): Boolean {
        /**
         * 是否是当前设备的运营商网络,移动，联通，电信
         */
        var isNetOk = false
        // Does the same lookup as isNetOkWhitType but returns only the flag, which stays false
        // when info is missing or the code is unknown.
        val netInfo = a_2.i(c).k(c)
        if (netInfo != null) {
            val netInfoRep =
                FastJsonUtils.parse(netInfo.toString(), LoginMobileManager.NetInfo::class.java)
            Log.i(TAG, "netInfo: $netInfoRep")
            val operatorType = netInfoRep.operatortype
            when (operatorType) {
                NET_TYPE_MOBILE -> {
                    isNetOk = quickBean.mobile
                }

                NET_TYPE_UNICOM -> {
                    isNetOk = quickBean.unicom
                }

                NET_TYPE_TELECOM -> {
                    isNetOk = quickBean.telecom
                }

                else -> {}
            }
        }
        return isNetOk
    }

    fun authRequest(context: Context, authCallBack: AuthCallBack) {
        // If no manager matches, neither callback method is ever invoked, so a caller waiting for
        // endGetAuthInfo receives nothing.
        val loginOnePassManager = getLoginOnePassManager(context)
        loginOnePassManager?.authRequest(context, object : ILoginOnePass.AuthCallBack {
            override fun startGetAuthInfo() {
                super.startGetAuthInfo()
                authCallBack.startGetAuthInfo()
            }

            // result is forwarded unchanged in every branch. Mobile maps resultCode and token.
            // Telecom maps its numeric result as a string, accessCode as token and gwAuth as
            // authCode. Unicom maps resultCode and accessToken. A null or unrecognised response
            // becomes null.
            override fun endGetAuthInfo(result: Int, rep: ILoginOnePass.IAuthInfo?) {
                if (rep != null) {
                    if (rep is LoginMobileManager.AuthInfoRep) {
                        authCallBack.endGetAuthInfo(result, AuthInfoBean(rep.resultCode, rep.token))
                    } else if (rep is LoginTelecomManager.AuthPhoneInfoRep) {
                        authCallBack.endGetAuthInfo(
                            result,
                            AuthInfoBean(rep.result.toString(), rep.data?.accessCode, rep.data?.gwAuth)
                        )
                    } else if (rep is LoginUnicomManager.AuthInfoRep) {
                        authCallBack.endGetAuthInfo(
                            result,
                            AuthInfoBean(rep.resultCode, rep.resultData?.accessToken)
                        )
                    } else {
                        authCallBack.endGetAuthInfo(result, null)
                    }
                } else {
                    authCallBack.endGetAuthInfo(result, null)
                }
            }
        })
    }

    fun getPhoneInfo(context: Context, callBack: GetPhoneInfoCallBack) {
        // Like authRequest, this never calls back when the network matches no manager.
        val loginOnePassManager = getLoginOnePassManager(context)
        loginOnePassManager?.getPhoneInfo(context, object : ILoginOnePass.GetPhoneInfoCallBack {
            override fun startGetPhoneInfo() {
                super.startGetPhoneInfo()
                callBack.startGetPhoneInfo()
            }

            // Mobile maps resultCode and securityPhone. Telecom maps result as a string and
            // data.number. Unicom maps resultCode and resultData.mobile. Telecom uses
            // AuthPhoneInfoRep for both phone info and auth.
            override fun endGetPhoneInfo(result: Int, rep: ILoginOnePass.IPhoneInfo?) {
                if (rep != null) {
                    if (rep is LoginMobileManager.PhoneInfoRep) {
                        callBack.endGetPhoneInfo(
                            result, PhoneInfoBean(rep.resultCode, rep.securityPhone)
                        )
                    } else if (rep is LoginTelecomManager.AuthPhoneInfoRep) {
                        callBack.endGetPhoneInfo(
                            result,
                            PhoneInfoBean(rep.result.toString(), rep.data?.number)
                        )
                    } else if (rep is LoginUnicomManager.PhoneInfoRep) {
                        callBack.endGetPhoneInfo(
                            result,
                            PhoneInfoBean(rep.resultCode, rep.resultData?.mobile)
                        )
                    } else {
                        callBack.endGetPhoneInfo(result, null)
                    }
                } else {
                    callBack.endGetPhoneInfo(result, null)
                }
            }
        })
    }

    /**
     * startGetPhoneInfo has an empty default, so only endGetPhoneInfo must be implemented.
     */
    interface GetPhoneInfoCallBack {
        fun startGetPhoneInfo() {}

        /**
         * 联通 security_phone + mobile
         * 电信 security_phone + number
         */
        fun endGetPhoneInfo(result: Int, rep: PhoneInfoBean?)
    }

    /**
     * securityPhone holds the number field from whichever operator answered, and either field may
     * be null.
     */
    class PhoneInfoBean(val resultCode: String?, val securityPhone: String?) {

        override fun toString(): String {
            return "PhoneInfoBean(resultCode=$resultCode, securityPhone=$securityPhone)"
        }
    }

    /**
     * startGetAuthInfo is optional, and endGetAuthInfo gets the operator-neutral bean or null.
     */
    interface AuthCallBack {
        fun startGetAuthInfo() {}
        fun endGetAuthInfo(result: Int, rep: AuthInfoBean?)
    }

    /**
     * token carries the mobile token, telecom accessCode or unicom accessToken. authCode is passed
     * only on the telecom path, otherwise it keeps its default, and toString omits it.
     */
    class AuthInfoBean(val resultCode: String?, val token: String?,val authCode :String?="") {
        override fun toString(): String {
            return "AuthInfoBean(resultCode=$resultCode, token=$token)"
        }
    }
}

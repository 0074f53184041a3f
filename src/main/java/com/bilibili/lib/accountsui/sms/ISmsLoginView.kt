/*
 * Declares what the SMS login screen must provide to its presenter. This covers input warnings,
 * progress and tips given as text or a resource id, and the resend timer. It also covers the image
 * and interactive captcha flows, the country picker, and closing the screen with a result code.
 * The login callbacks are inherited from LoginCallback.
 */
package com.bilibili.lib.accountsui.sms

import com.bilibili.lib.accountsui.CountryCode
import com.bilibili.lib.accountsui.LoginCallback

interface ISmsLoginView : LoginCallback {

    fun warningPhoneNum()

    fun warningCaptcha()

    fun showProgress(msg: String?)

    fun showProgress(resId: Int)

    fun hideProgress()

    fun showTip(message: String?)

    fun showTip(resId: Int)

    fun startTimer()

    fun stopTimer()

    fun focusToCaptchaEdit()

    fun onLoginAfterRegisterSuccess()

    fun hideCaptchaDialog()

    fun showCaptchaDialog(url: String?)

    fun callbackCaptchaDialog(code: Int, message: String?)

    /**
     * The callbackId ties this send to the image captcha request that produced the parameters.
     */
    fun sendSmsWithImageCaptcha(callbackId: Int, param: Map<String, String>?)

    fun sendSmsWithGeeCaptcha(innerMap: Map<String, String>?)

    fun showCountryChoiceDialog()

    fun hideCountryChoiceDialog()

    fun onReceiveSelectCountry(countryCode: CountryCode)

    fun finish(code: Int)

    fun tryNotifyImageCaptchaSuccess()

    fun isActivityDie(): Boolean

    fun alertVipStatusIfNeed()
}

/*
 * Declares the operations behind the SMS login screen: choosing a country code, requesting an SMS
 * code by phone number or by captcha parameters, submitting the code, and managing cached login
 * input.
 */
package com.bilibili.lib.accountsui.sms

import com.bilibili.lib.accountsui.AutoCompleteHelper
import com.bilibili.lib.accountsui.CountryCode

interface ISmsLoginPresenter {

    fun setScene(scene: String?)

    fun clearCache()

    fun loadCache(): AutoCompleteHelper.SmsLoginInfo?

    fun cancelTasks()

    val selectedCountryCode: CountryCode?

    val countryItems: Array<String?>?

    fun toUserNameLogin()

    fun choiceCountry()

    fun setCountryCode(which: Int)

    fun sendCaptcha(phoneNum: String?)

    /**
     * Overload that takes the captcha result as key-value parameters instead of a phone number.
     */
    fun sendCaptcha(captcha: Map<String, String>)

    fun submit(phoneNum: String?, captchaSms: String?)
}

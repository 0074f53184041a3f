/*
 * Declares what the quick-login presenter offers its view: wiring agreement links, reporting the
 * view style, login and switching login way, cancelling background tasks, registering passport
 * observers, the answer step and phone-number access.
 */
package com.bilibili.lib.accountsui.quick

import android.widget.TextView

import com.bilibili.lib.accountsui.AgreementLinkHelper

interface IQuickLoginPresenter {
    fun attachLinkContentAgreement(agreementText: TextView, l: AgreementLinkHelper.ClickLinkItemListener)
    fun getViewStyle(): Int

    /**
     * 取消后台请求
     */
    fun cancelTasks()

    /**
     * 改变登录方式
     */
    fun changeLoginWay()

    /**
     * 改变登录方式
     * @param jumpSmsLogin 是否跳转短信登录
     */
    fun changeLoginWay(jumpSmsLogin: Boolean)

    /**
     * 登录接口
     */
    fun login()

    fun registerPassportObs()

    fun unRegisterPassportObs()

    fun answer()

    fun skipAnswer()

    fun getPhoneNum(): String?

    fun setPromptScene(promptScene: String?)
}

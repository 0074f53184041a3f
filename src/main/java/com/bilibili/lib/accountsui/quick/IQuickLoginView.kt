/*
 * Lists what the quick-login view provides its presenter beyond LoginCallback: host activity and
 * intent, progress display, tips, SMS-login availability, login-way switching and answer mode.
 */
package com.bilibili.lib.accountsui.quick

import android.app.Activity
import android.content.Intent

import com.bilibili.lib.accountsui.LoginCallback

interface IQuickLoginView : LoginCallback {
    companion object {
        const val VIEW_STYLE_CENTER = 1
        const val VIEW_STYLE_BOTTOM = 2//底部弹窗样式
    }

    val activity: Activity
    val intentSelf: Intent

    //显示进度条，例如登录中
    fun showProgress()

    //隐藏进度条
    fun hideProgress()

    fun isProgressing(): Boolean

    //是否拦截切换登录方式
    fun changeWayIntercept(): Boolean

    fun alertVipStatusIfNeed()

    fun enableSMSLogin(): Boolean

    /**
     * The one-argument form carries only SMS availability; the two-argument form also says whether
     * to jump straight to SMS login.
     */
    fun changeLoginWay(loginSmsEnable: Boolean)

    /**
     * 切换登录方式
     * @param jumpSmsLogin 是否跳转短信登录
     */
    fun changeLoginWay(loginSmsEnable: Boolean, jumpSmsLogin: Boolean)

    fun showTip(message: String)

    fun showTip(resId: Int)

    fun shouldGoToAnswer(): Boolean
    fun changeToAnswerMode(resId: Int)
}

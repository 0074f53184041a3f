/*
 * Is the view contract driven by the password login presenter: tips, a progress indicator, a
 * captcha dialog opened with a verify URL and error details, captcha login hooks, and a
 * destroyed-activity check made before a dialog is built. Login outcomes arrive through the
 * inherited LoginCallback methods.
 */
package com.bilibili.lib.accountsui.password

import com.bilibili.lib.accountsui.LoginCallback

interface IPasswordLoginView : LoginCallback {

    /**
     * 提示用户，根据id，获取字符串
     */
    fun showTip(resId: Int)

    /**
     * 提示用户，使用字符串
     */
    fun showTip(message: String?)

    /**
     * 显示等待进度条
     */
    fun showProgress()

    /**
     * 隐藏等待进度条
     */
    fun hideProgress()

    /**
     *
     * 获取SDk内部验证码加载失败，默认弹窗提示的方式无法满足时，传入url由Client自行处理
     *
     * @param url verify web url
     */
    fun showCaptchaDialog(url: String?, errCode: Int, errMsg: String?)

    fun hideCaptchaDialog()

    /**
     * Activity是否已经销毁
     */
    fun isActivityDie(): Boolean

    fun loginWithImageCaptcha(callbackId: Int, param: Map<String, String>)

    fun tryNotifyImageCaptchaSuccess()

    fun loginWithGeeCaptcha(innerMap: Map<String, String>)

    /**
     * 根据当前用户的大会员状态，弹出Toast的展示
     *
     */
    fun alertVipStatusIfNeed()

}

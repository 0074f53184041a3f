/*
 * Extends the base login reporter with a success callback whose type is one of three string codes:
 * plain account login, Gee captcha, or image captcha.
 */
package com.bilibili.lib.accountsui.password

import com.bilibili.lib.accountsui.IBaseLoginReporter

/**
 * 账号上报
 */
interface IPasswordLoginReporter : IBaseLoginReporter {

    companion object {
        /**
         * 用户名+密码登录
         */
        const val LOGIN_SUCCEED_USER_ACCOUNT = "1"
        /**
         * 极验成功的次数
         */
        const val LOGIN_SUCCEED_GEE_VERIFY = "2"

        /**
         * 图形验证码成功的次数
         */
        const val LOGIN_SUCCEED_IMAGE_VERIFY = "3"
    }

    /**
     * 当登录成功的时候触发回调
     * @param type 登录类型，参考LOGIN_SUCCEED_XXX
     */
    fun onLoginSuccess(type: String)

}

/*
 * Declares the two password login entry points. One is a plain user and password login. The other
 * carries captcha parameters and one of the LOGIN_MODE constants, which the implementation uses to
 * choose which success is reported.
 */
package com.bilibili.lib.accountsui.password

/**
 * 邮箱、手机号登录流程
 */
interface IPasswordLoginPresenter {

    /**
     * 常规流程（邮箱、手机号登录）
     */
    fun login(user: String?, pwd: String?, showSuccessToast: Boolean)

    /**
     * 携带验证码参数登录
     *
     * @param captcha
     * @param mode  登录方式，参照com.bilibili.lib.accountsui.password.IPasswordLoginPresenter.LOGIN_MODE_XXX
     */
    fun login(captcha: Map<String, String>, mode: Int)

    companion object {
        /**
         * 常规流程登录
         */
        const val LOGIN_MODE_NORMAL = 1
        /**
         * 图形验证码模式登录
         */
        const val LOGIN_MODE_IMAGE_CAPTCHA = 2
        /**
         * 极验验证码登录
         */
        const val LOGIN_MODE_GEE_CAPTCHA = 3
    }

}

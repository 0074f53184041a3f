/*
 * Defines how the login flow reports either an interception carrying verification data or a
 * success.
 */
package com.bilibili.lib.accountsui

import com.bilibili.lib.accounts.VerifyBundle

interface LoginCallback {
    /**
     * 登录被拦截
     * @param verifyBundle 拦截数据
     */
    fun onLoginIntercept(verifyBundle: VerifyBundle?)

    /**
     * 登录成功
     */
    fun onLoginSuccess()
}

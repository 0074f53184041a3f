/*
 * Reporting hooks for SMS login, covering registration and login success.
 */
package com.bilibili.lib.accountsui.sms

import com.bilibili.lib.accountsui.IBaseLoginReporter

interface ISmsLoginReporter : IBaseLoginReporter {

    fun onRegisterSuccess()

    fun onLoginSuccess(isNew: Boolean)
}

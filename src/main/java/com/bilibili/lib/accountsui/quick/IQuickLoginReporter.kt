/*
 * Adds quick-login success, with a new-account flag, and registration success to the base login
 * reporter.
 */
package com.bilibili.lib.accountsui.quick

import com.bilibili.lib.accountsui.IBaseLoginReporter

interface IQuickLoginReporter : IBaseLoginReporter {
    fun onLoginSuccess(isNew: Boolean)
    fun onRegisterSuccess()
}

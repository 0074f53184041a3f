/*
 * Defines the callback that receives a login status code, with a helper that maps a verification
 * result to that code.
 */
package com.bilibili.lib.accountsui

import com.bilibili.lib.accounts.VerifyBundle

interface IBaseLoginReporter {
    fun onGetLoginStatus(code: String)

    companion object {
        const val LOGIN_SUCCESS = "0"
        const val LOGIN_FAILURE = "-1"
        // Only a non-null bundle with status 0 counts as success; null or any other status gives
        // "-1".
        fun getReportCode(verifyBundle: VerifyBundle?): String {
            return if (verifyBundle != null && verifyBundle.status == 0) {
                LOGIN_SUCCESS
            } else {
                LOGIN_FAILURE
            }
        }
    }
}

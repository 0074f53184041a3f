/*
 * Interface only: every getter answers a nullable string, so callers must handle null, and
 * updateUserInfo returns nothing, so fresh data has to be read afterwards.
 */
package com.bilibili.moduleservice.account

/**
 * The signed-in account as web pages, the QR scanner and pay read it through BLRouter
 * ("default"): user info as a JSON string, null when signed out.
 */
interface AccountService {
    fun getAccessToken(): String?

    fun getUserInfo(args: String?): String?

    fun getUserInfoLegacy(): String?

    /**
     * Fetches the account info again, for pages that changed it.
     */
    fun updateUserInfo()

    fun getBuvid(): String?
}

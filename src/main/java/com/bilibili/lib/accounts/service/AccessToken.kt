/*
 * The read-only token contract that the model AccessToken implements.
 */
package com.bilibili.lib.accounts.service

/**
 * Token for one account, keyed by mid; accessKey may be null.
 */
interface AccessToken {

    val mid: Long

    val accessKey: String?

    fun isExpired(): Boolean

    fun isValid(): Boolean

    fun canRefresh(): Boolean
}

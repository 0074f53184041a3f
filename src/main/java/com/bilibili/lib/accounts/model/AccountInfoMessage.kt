/*
 * Result of the report: status starts at DEFAULT, and isSuccess is true only for INFO_SUCCESS, so
 * both DEFAULT and INFO_FAILURE count as not successful.
 */
package com.bilibili.lib.accounts.model

/**
 * 上报用户设备信息的结果
 */
class AccountInfoMessage(var status: Int = DEFAULT, var exception: Exception? = null) {

    fun isSuccess(): Boolean {
        return status == INFO_SUCCESS
    }

    companion object {
        const val DEFAULT = 0
        const val INFO_FAILURE = -1
        const val INFO_SUCCESS = 1
    }
}

package com.bilibili.lib.accounts

/**
 * Receives passport state changes as an integer code.
 */
interface IPassportMessageNew {

    /**
     * passport状态变更通知
     * @param what 修改账户状态时的code码
     */
    fun notifyStateChanged(what: Int)
}

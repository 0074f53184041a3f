package com.bilibili.lib.accounts

/**
 * A separate type with the same single method as IPassportMessageNew.
 */
interface IPassportMessageOld {

    /**
     * passport状态变更通知
     * @param what 修改账户状态时的code码
     */
    fun notifyStateChanged(what: Int)
}

/*
 * Supplies the device and app identifiers that the account library reads through
 * AccountConfig.paramDelegate; implementers may leave appSecret, internalVersion and
 * enableAppSecretSign at their defaults.
 */
package com.bilibili.lib.accounts

/**
 * CommonParam相关数据接口
 */
interface CommonParamDelegate {

    val deviceID: String

    val buvid: String

    val biliLocalID: String

    val channel: String

    val appVersionCode: String

    val mobiApp: String

    val appDefaultUA: String?

    val appKey: String

    val appSecret: String
        get() = ""

    val internalVersion: Int
        get() = 0

    fun enableAppSecretSign(): Boolean = false
}

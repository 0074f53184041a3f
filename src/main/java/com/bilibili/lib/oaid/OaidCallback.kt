package com.bilibili.lib.oaid

/**
 * Failure reports omit the ids, so they arrive empty and isSupport null.
 */
interface OaidCallback {
    /**
     * @param code 错误码
     * @param msg description
     * @param duration 查询 oaid 用时
     * @param isSupport oaid 支持性
     * @param oaid
     * @param vaid
     * @param aaid
     */
    fun onResult(
        code: Int,
        msg: String,
        duration: Long,
        isSupport: Boolean? = null,
        oaid: String = "",
        vaid: String = "",
        aaid: String = ""
    )
}

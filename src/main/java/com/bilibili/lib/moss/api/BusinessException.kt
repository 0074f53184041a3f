/*
 * Business-level failure that carries a numeric code, which toPrintString adds between class and
 * message.
 */
package com.bilibili.lib.moss.api

class BusinessException(
    var code: Int,
    message: String?,
    cause: Throwable? = null
) : MossException(message, cause) {

    override fun toPrintString(): String {
        return BusinessException::class.java.toString() + ", $code, " + message
    }
}

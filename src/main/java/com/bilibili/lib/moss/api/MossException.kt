/*
 * Base api exception; toPrintString gives class and message, and UNSUPPORTED is one shared
 * instance.
 */
package com.bilibili.lib.moss.api

open class MossException(message: String?, cause: Throwable?) : Exception(message, cause) {

    companion object{
        val UNSUPPORTED = MossException("Unsupported", null)
    }

    open fun toPrintString(): String {
        return javaClass.toString() + ", $message"
    }

}

package com.bilibili.lib.blrouter

import android.util.Log

/**
 * Log messages are passed as lambdas and only evaluated when logged.
 */
interface SimpleLogger {
    fun e(t: Throwable? = null, msg: () -> Any?)
    fun d(msg: () -> Any?)

    /**
     * Logs under the BLRouter tag. Every call invokes msg even when the level is filtered, and a
     * null result is logged as the text null.
     */
    companion object ANDROID : SimpleLogger {
        override fun e(t: Throwable?, msg: () -> Any?) {
            Log.e("BLRouter", msg.invoke().toString(), t)
        }

        override fun d(msg: () -> Any?) {
            Log.d("BLRouter", msg.invoke().toString())
        }
    }
}

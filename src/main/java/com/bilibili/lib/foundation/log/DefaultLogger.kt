/*
 * Writes records to Android's Log, sending assert-level ones to Log.wtf and every other level to
 * Log.println.
 */
package com.bilibili.lib.foundation.log

import android.util.Log

class DefaultLogger : Logger {

    /**
     * Returns the Int from the Log call, and invokes lazyMessage on every call, whatever the
     * level, before appending a newline and t's stack trace text.
     */
    override fun log(level: Int, t: Throwable?, tag: String, lazyMessage: () -> Any) = when (level) {
        Log.ASSERT -> {
            Log.wtf(tag, lazyMessage().toString() + "\n" + Log.getStackTraceString(t))
        }
        else -> {
            Log.println(
                level,
                tag,
                lazyMessage().toString() + "\n" + Log.getStackTraceString(t)
            )
        }
    }
}

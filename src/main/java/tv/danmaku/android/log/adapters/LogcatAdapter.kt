/*
 * Forwards entries to Android logcat, adding any stack trace to the message text; flush does
 * nothing because nothing is buffered here.
 */
package tv.danmaku.android.log.adapters

import android.util.Log
import tv.danmaku.android.log.LogSink

/**
 * Writes to logcat under the entry's tag, or the default tag when it has none.
 */
class LogcatAdapter(private val defaultTag: String, private val level: Int) : LogSink {
    override fun isLoggable(priority: Int, tag: String?) = priority >= level

    override fun log(priority: Int, tag: String?, msg: String, tr: Throwable?) {
        val text = if (tr != null) msg + '\n' + Log.getStackTraceString(tr) else msg
        Log.println(priority, tag ?: defaultTag, text)
    }

    override fun logTagged(tag: String?, msg: String) {
        // Tagged lines skip the level check and always go out at INFO.
        Log.println(Log.INFO, tag ?: defaultTag, msg)
    }

    override fun flush() {
    }
}

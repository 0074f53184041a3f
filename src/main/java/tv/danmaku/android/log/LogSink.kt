package tv.danmaku.android.log

// Log sink abstraction that receives log entries.
interface LogSink {
    /**
     * Tag may be null here, as in log and logTagged.
     */
    fun isLoggable(priority: Int, tag: String?): Boolean

    // Forward a regular log entry.
    fun log(priority: Int, tag: String?, msg: String, tr: Throwable?)

    // Forward an already "tagged" message.
    fun logTagged(tag: String?, msg: String)

    fun flush()
}

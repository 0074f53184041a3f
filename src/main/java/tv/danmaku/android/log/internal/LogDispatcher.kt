/*
 * Fans each log call out to the registered sinks. Sinks can be added or cleared from any thread
 * while dispatch runs, because the list is iterated over a snapshot. logRaw and flush reach every
 * sink without a priority check.
 */
package tv.danmaku.android.log.internal

import java.util.concurrent.CopyOnWriteArrayList
import tv.danmaku.android.log.LogSink

/**
 * Hands each entry to every sink that keeps its priority.
 */
class LogDispatcher {
    private val adapters = CopyOnWriteArrayList<LogSink>()

    fun addAdapter(sink: LogSink) {
        adapters.add(sink)
    }

    fun clearAdapters() {
        adapters.clear()
    }

    fun log(priority: Int, tag: String?, tr: Throwable?, msg: String?) {
        for (sink in adapters) {
            // A null message reaches the sinks as an empty string.
            if (sink.isLoggable(priority, tag)) sink.log(priority, tag, msg ?: "", tr)
        }
    }

    // The message is built only when some sink keeps the priority.
    fun logLazy(priority: Int, tag: String?, tr: Throwable?, lazyMessage: () -> Any?) {
        if (adapters.any { it.isLoggable(priority, tag) }) {
            log(priority, tag, tr, lazyMessage()?.toString())
        }
    }

    fun logFormat(priority: Int, tag: String?, format: String, vararg args: Any?) {
        // String.format runs only if some sink accepts the priority, and it uses the default
        // locale.
        logLazy(priority, tag, null) { String.format(format, *args) }
    }

    fun logRaw(tag: String?, msg: String) {
        for (sink in adapters) sink.logTagged(tag, msg)
    }

    fun flush() {
        for (sink in adapters) sink.flush()
    }
}

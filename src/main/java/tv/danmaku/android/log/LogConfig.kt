/*
 * Builds one fixed configuration: the Builder only takes a Context to find the log directory, and
 * every other value is a constant.
 */
package tv.danmaku.android.log

import android.content.Context
import android.util.Log
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Where and how much LogFacade writes: the logcat tag, the lowest priority kept, and the files'
 * directory, name and limits.
 */
class LogConfig private constructor(
    val tag: String,
    val logLevel: Int,
    val logDir: File,
    val fileName: String,
    val maxFileSize: Long,
    val maxFiles: Int,
    val maxDays: Int,
    val maxBytes: Long,
    val expiredTime: Long
) {
    class Builder(context: Context) {
        /**
         * Logs go under "blog" in the app's private files directory.
         */
        private val logDir = File(context.filesDir, "blog")

        fun build() = LogConfig(
            tag = "BLOG",
            logLevel = Log.DEBUG,
            logDir = logDir,
            fileName = "log.txt",
            maxFileSize = 2L * 1024 * 1024,
            maxFiles = 20,
            maxDays = 7,
            maxBytes = 20L * 1024 * 1024,
            expiredTime = TimeUnit.DAYS.toMillis(7)
        )
    }
}

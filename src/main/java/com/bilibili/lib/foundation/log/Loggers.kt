/*
 * Keeps a replaceable global Logger and builds TagLoggers that forward every record to it.
 */
package com.bilibili.lib.foundation.log

object Loggers {

    /**
     * These equal Android's Log priorities; WTF equals Log.ASSERT.
     */
    const val DEBUG = 3
    const val INFO = 4
    const val WARN = 5
    const val ERROR = 6
    const val WTF = 7

    @JvmStatic
    var impl: Logger = DefaultLogger()

    fun t(clazz: Class<*>) = t(clazz.name)

    @JvmStatic
    fun t(tag: String): TagLogger = object : DefaultTagLogger(tag) {
        override fun log(level: Int, t: Throwable?, tag: String, lazyMessage: () -> Any) {
            impl.log(level, t, tag, lazyMessage)
        }
    }
}

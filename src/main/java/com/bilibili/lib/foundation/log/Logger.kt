/*
 * The sink contract that TagLoggers built by Loggers forward each record to.
 */
package com.bilibili.lib.foundation.log

interface Logger {

    fun log(level: Int, t: Throwable?, tag: String, lazyMessage: () -> Any): Int
}

/*
 * A chainable per-tag logging API in which each method logs one message and returns a TagLogger. A
 * message is either a String or a lambda producing Any, and the default implementation logs the
 * lambda result's string form.
 */
package com.bilibili.lib.foundation.log

interface TagLogger {
    /**
     * Debug and info take no throwable; error, warn and wtf also accept a nullable Throwable.
     */
    fun d(message: String): TagLogger
    fun d(lazyMessage: () -> Any): TagLogger

    fun e(message: String): TagLogger
    fun e(t: Throwable?, message: String): TagLogger
    fun e(t: Throwable?, lazyMessage: () -> Any): TagLogger
    fun e(lazyMessage: () -> Any): TagLogger

    fun i(message: String): TagLogger
    fun i(lazyMessage: () -> Any): TagLogger

    fun w(message: String): TagLogger
    fun w(t: Throwable?, message: String): TagLogger
    fun w(t: Throwable?, lazyMessage: () -> Any): TagLogger
    fun w(lazyMessage: () -> Any): TagLogger

    fun wtf(message: String): TagLogger
    fun wtf(t: Throwable?, message: String): TagLogger
    fun wtf(t: Throwable?, lazyMessage: () -> Any): TagLogger
    fun wtf(lazyMessage: () -> Any): TagLogger

}

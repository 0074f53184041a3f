/*
 * Declares abstract error and debug logging, and returns NATIVE, FLUTTER, MINI, WEB in that order
 * unless a subclass overrides the fallback.
 */
package com.bilibili.lib.blrouter

abstract class RouterConfig {

    private val defaultList: List<Runtime> = listOf(
        Runtime.NATIVE,
        Runtime.FLUTTER,
        Runtime.MINI,
        Runtime.WEB
    )

    abstract fun e(t: Throwable? = null, msg: () -> Any?)
    abstract fun d(msg: () -> Any?)

    open fun onRequestRuntimeEmpty(request: RouteRequest): List<Runtime> {
        return defaultList
    }
}

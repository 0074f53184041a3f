/*
 * act may return null, and Callback carries results that arrive after act has returned.
 */
package com.bilibili.lib.router

/**
 * An old-style route target: act runs for the matched URL and returns its result.
 */
interface Action<T> {
    fun act(params: RouteParams): T?

    /**
     * Receives an action's result when it comes later.
     */
    interface Callback<T> {
        fun onActionDone(result: T)
    }
}

/*
 * A single-method callback through which share results go back to the page.
 */
package com.bilibili.lib.biliweb.share

/**
 * Hands a share result back to the page: the callback id first, then the values.
 */
interface JSCallback {
    fun callbackToJs(vararg args: Any)
}

/*
 * A functional interface, so a lambda can receive a page's share result.
 */
package com.bilibili.lib.biliweb.share

/**
 * Receives the result of a share started from a page, as a JSON string.
 */
fun interface ShareResultCallback {
    fun onShareResult(result: String?)
}

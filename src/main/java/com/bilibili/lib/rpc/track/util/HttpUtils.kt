/*
 * Helpers for request tracking that classify HTTP status codes, rebuild or strip URLs with
 * Android's Uri and build error text.
 */
package com.bilibili.lib.rpc.track.util

import android.annotation.SuppressLint
import android.net.Uri

/**
 * Any code outside 200..399 counts as an error, so 404 or 0 gives true and 302 gives false.
 */
fun httpError(httpcode: Int): Boolean {
    return httpcode !in 200..399
}

@SuppressLint("NewApi")
fun urlRemoveQuery(uriString: String): String {
    return Uri.parse(uriString).buildUpon().clearQuery().build().toString()
}

fun url(scheme: String, host: String, path: String): String {
    return Uri.Builder().scheme(scheme).authority(host).path(path).build().toString()
}

fun errorMsg(tag: String = "", t: Throwable): String {
    return StringBuilder(tag).apply {
        // The cause's message wins over the throwable's own message.
        t.cause?.let {
            append(it.message)
        } ?: append(t.message)
    }.toString()
}

fun encodedQuery(uriString: String): String {
    return Uri.parse(uriString)?.encodedQuery ?: ""
}

/**
 * Wall-clock milliseconds, the same clock as the Cronet metrics' dates.
 */
fun ts(): Long = System.currentTimeMillis()

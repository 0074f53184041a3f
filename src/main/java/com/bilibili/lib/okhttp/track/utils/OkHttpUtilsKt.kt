/*
 * Estimates a request's header size from method length, URL length and header byte count, and
 * returns 0 on any throwable.
 */
@file:JvmName("OkHttpUtilsKt")

package com.bilibili.lib.okhttp.track.utils

import okhttp3.Request

fun Request.headerSize(): Long {
    return try {
        method().length.toLong() + url().toString().length.toLong() + headers().byteCount()
    } catch (t: Throwable) {
        0L
    }
}

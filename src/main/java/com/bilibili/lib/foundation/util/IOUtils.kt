/*
 * Runs a block on a Closeable and always closes it afterwards, even when the block throws,
 * swallowing any IOException from close.
 */
package com.bilibili.lib.foundation.util

import java.io.Closeable
import java.io.IOException

fun Closeable?.closeQuietly() {
    try {
        this?.close()
    } catch (ignored: IOException) {
        // ignored
    }
}

inline fun <T : Closeable, R> T.into(block: (T) -> R): R {
    try {
        return block(this)
    } finally {
        this.closeQuietly()
    }
}

/*
 * Wraps a block in a named systrace section and ends the section even when the block throws.
 */
package com.bilibili.base

import androidx.core.os.TraceCompat

/**
 * Compact version for [TraceCompat]
 */
inline fun <T> trace(name: String, block: () -> T): T {
    try {
        TraceCompat.beginSection(name)
        return block()
    } finally {
        TraceCompat.endSection()
    }
}

/*
 * Small helpers for broadcast frames and Android sparse arrays.
 */
package com.bilibili.lib.moss.internal.stream.utils

import android.util.LongSparseArray
import android.util.SparseArray
import com.fenrafen.bilibili.broadcast.v1.BroadcastFrame

private const val TAG = "moss.brdcst.utils"

/**
 * Only the text after the last dot is kept, so "a.b.Msg" becomes "Msg"; a value without a dot
 * stays whole.
 */
fun BroadcastFrame.briefString(): String =
    "<msgId, seq, targetPath, anyUrl>=<${options.messageId}, ${options.sequence}, ${targetPath.substringAfterLast('.')}, ${body.typeUrl.substringAfterLast('.')}>"

/**
 * Yields null when the key is missing.
 */
internal fun <E> LongSparseArray<E>.getAndRemove(key: Long): E? = this[key].also { delete(key) }

internal fun <E> SparseArray<E>.getAndRemove(key: Int): E? = this[key].also { delete(key) }

internal fun callback(block: () -> Unit) {
    // No-op.
}

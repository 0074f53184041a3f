/*
 * Extends BLByteBuffer with what a memory mapping needs: closing it, remapping to a new size
 * through move, and flushing through sync. PAGE_SIZE is read once from the native bridge when the
 * companion loads, and BLKV uses it as the default initial store size.
 */
package com.bilibili.lib.blkv

import android.system.ErrnoException

import com.bilibili.lib.blkv.internal.NativeBridge

import java.io.Closeable
import java.io.IOException

abstract class MapByteBuffer internal constructor(offset: Int, size: Int) : BLByteBuffer(offset, size), Closeable {
    companion object {
        val PAGE_SIZE = NativeBridge.pageSize()
    }

    abstract val readOnly: Boolean

    @Throws(IOException::class)
    abstract override fun close()

    @Throws(IOException::class)
    internal abstract fun move(size: Int): MapByteBuffer

    @Throws(IOException::class, ErrnoException::class)
    abstract fun sync(async: Boolean = false)

    abstract val shared: Boolean

    override fun toString() =
        "MapByteBuffer(offset=$offset, size=$size, readOnly=$readOnly, " +
            "shared=$shared, mark=$mark, position=$position, limit=$limit)"
}

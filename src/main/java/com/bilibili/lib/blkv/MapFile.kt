/*
 * Abstract handle on a file path that can be mapped into MapByteBuffer windows, resized through
 * size, preallocated and locked, with readOnly fixed at construction. map by default covers the
 * whole current size and is shared unless the file is read-only.
 */
package com.bilibili.lib.blkv

import java.io.Closeable
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileLock

abstract class MapFile(
    val path: String,
    val readOnly: Boolean
) : Closeable {
    @Throws(IOException::class)
    abstract fun map(offset: Int = 0, size: Int = this.size, shared: Boolean = !readOnly): MapByteBuffer

    abstract val file: RandomAccessFile

    @get:Throws(IOException::class)
    @set:Throws(IOException::class)
    abstract var size: Int

    abstract fun allocate(
        offset: Int = 0,
        len: Int,
        use21API: Boolean = true // for Android API 21
    )

    @Throws(IOException::class)
    abstract fun lock(position: Long, size: Long, shared: Boolean): FileLock

    @Throws(IOException::class)
    abstract fun tryLock(position: Long, size: Long, shared: Boolean): FileLock?

    @Throws(IOException::class)
    fun lock(): FileLock = lock(0, Long.MAX_VALUE, false)

    /**
     * The range from 0 to Long.MAX_VALUE covers the whole file, including any later growth, as an
     * exclusive lock; the result is nullable, so callers must handle not getting the lock.
     */
    @Throws(IOException::class)
    fun tryLock(): FileLock? = tryLock(0, Long.MAX_VALUE, false)

    @Throws(IOException::class)
    abstract override fun close()
}

/*
 * Wraps a RandomAccessFile as a MapFile. Size reads or resizes the file length, and allocate
 * reserves disk space through a native fallocate call on the descriptor. The map method
 * memory-maps a region through that descriptor, and lock and tryLock delegate to the file's
 * channel. The create method opens the file in "r" or "rw" mode according to readOnly. Calling
 * close releases both file and channel, and finalize calls it when the object is collected.
 */
package com.bilibili.lib.blkv.internal.map

import com.bilibili.lib.blkv.MapByteBuffer
import com.bilibili.lib.blkv.MapFile
import com.bilibili.lib.blkv.mmap
import com.bilibili.lib.blkv.internal._posix_fallocate
import com.bilibili.lib.foundation.util.closeQuietly
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock

class MapFileImpl(override val file: RandomAccessFile, path: String, readOnly: Boolean) : MapFile(path, readOnly) {

    private val channel: FileChannel
        get() = file.channel

    /**
     * Setting size truncates or extends the file on disk through setLength.
     */
    override var size: Int
        get() = file.length().toInt()
        set(value) {
            file.setLength(value.toLong())
        }

    override fun allocate(offset: Int, len: Int, use21API: Boolean) {
        _posix_fallocate(file.fd, offset, len, use21API)
    }

    override fun close() {
        file.closeQuietly()
        channel.closeQuietly()
    }

    protected fun finalize() {
        close()
    }

    override fun lock(position: Long, size: Long, shared: Boolean): FileLock {
        return channel.lock(position, size, shared)
    }

    override fun map(offset: Int, size: Int, shared: Boolean): MapByteBuffer {
        // The mapping is read-only whenever this file was opened read-only, matching the "r" mode
        // chosen in create.
        return file.fd.mmap(offset, size, readOnly, shared)
    }

    override fun tryLock(position: Long, size: Long, shared: Boolean): FileLock? {
        return channel.tryLock(position, size, shared)
    }

    companion object {

        fun create(path: String, readOnly: Boolean): MapFile {
            return MapFileImpl(RandomAccessFile(path, if (readOnly) "r" else "rw"), path, readOnly)
        }
    }
}

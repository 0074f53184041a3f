/*
 * Owns one block of native memory, either allocated by NativeBridge.malloc or mapped from a file
 * descriptor, and releases it on close. A zero _address marks the ref as closed or handed off, and
 * address then throws IOException, so callers fail instead of touching released memory. resize
 * transfers or replaces the mapping and leaves this ref closed whenever the size changes.
 */
package com.bilibili.lib.blkv.internal.buffer

import com.bilibili.lib.blkv.internal.NativeBridge
import com.bilibili.lib.blkv.internal._msync
import com.bilibili.lib.blkv.internal._munmap
import com.bilibili.lib.blkv.internal._mmap
import com.bilibili.lib.foundation.util.closeQuietly
import java.io.Closeable
import java.io.FileDescriptor
import java.io.IOException

/**
 * fd is null for malloc'd memory, and resize and sync require it to be non-null.
 */
internal class NativeRef(
    private var _address: Long,
    val size: Int,
    private val fd: FileDescriptor? = null,
    // For mmap with fd, offset in the file
    val offset: Int = 0,
    // For mmap with fd
    val readOnly: Boolean = false,
    // For mmap with fd
    val shared: Boolean = false
) : Closeable {

    companion object {
        fun allocateNative(size: Int) = NativeRef(_address = NativeBridge.malloc(size), size = size)

        @Throws(IOException::class)
        fun mmap(
            fd: FileDescriptor,
            offset: Int,
            size: Int,
            readOnly: Boolean,
            shared: Boolean
        ) = NativeRef(
            _address = _mmap(
                fd = fd,
                offset = offset,
                byteCount = size,
                readOnly = readOnly,
                shared = shared
            ),
            size = size,
            fd = fd,
            offset = offset,
            readOnly = readOnly,
            shared = shared
        )
    }

    /**
     * Shrinking from 8192 to 4096 unmaps the last 4096 bytes, zeroes this ref's address and
     * returns a new ref on the same address. Growing maps a fresh region of the new size at the
     * same file offset and then closes this ref, so the old address is no longer valid.
     */
    @Throws(IOException::class)
    fun resize(size: Int) = when {
        fd == null -> throw UnsupportedOperationException("Can't resize on non-map memory.")
        size < this.size -> {
            // Read before _address is zeroed, since the getter would throw afterwards.
            val address = address
            _munmap(address + size, this.size - size)
            _address = 0
            NativeRef(
                _address = address,
                size = size,
                fd = this.fd,
                offset = offset,
                readOnly = readOnly,
                shared = shared
            )
        }
        size > this.size -> mmap(
            fd = fd,
            offset = offset,
            size = size,
            readOnly = readOnly,
            shared = shared
        ).also {
            this.closeQuietly()
        }
        else -> this
    }

    val address
        get() = _address.takeIf {
            it != 0L
        } ?: throw IOException("Closed")

    /**
     * Zeroing the address afterwards makes a second close do nothing.
     */
    override fun close() {
        if (_address != 0L) {
            if (fd == null) {
                NativeBridge.free(_address)
            } else {
                _munmap(_address, size)
            }
            _address = 0
        }
    }

    fun sync(async: Boolean) {
        if (fd == null) {
            throw UnsupportedOperationException("Can't sync non-map memory.")
        }
        _msync(address, size, async)
    }

    override fun toString(): String {
        return "NativeRef(_address=$_address, size=$size, fd=$fd, offset=$offset, readOnly=$readOnly, shared=$shared)"
    }
}

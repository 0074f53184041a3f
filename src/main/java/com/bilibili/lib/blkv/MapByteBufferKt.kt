/*
 * Maps a range of an open file descriptor as a native-backed buffer, writable and shared unless
 * told otherwise.
 */
@file:JvmName("MapByteBufferKt")

package com.bilibili.lib.blkv

import com.bilibili.lib.blkv.internal.buffer.NativeByteBuffer

import java.io.FileDescriptor
import java.io.IOException

@Throws(IOException::class)
fun FileDescriptor.mmap(offset: Int, size: Int, readOnly: Boolean = false, shared: Boolean = true): MapByteBuffer {
    return NativeByteBuffer(this, offset, size, readOnly, shared)
}

/*
 * Int.malloc gives a buffer over a native allocation of that many bytes; ByteArray.wrap gives one
 * over an array range, by default the whole array.
 */
@file:JvmName("BLByteBufferKt")

package com.bilibili.lib.blkv

import com.bilibili.lib.blkv.internal.buffer.JVMByteBuffer
import com.bilibili.lib.blkv.internal.buffer.NativeByteBuffer
import com.bilibili.lib.blkv.internal.buffer.NativeRef

fun Int.malloc(): BLByteBuffer = NativeByteBuffer(NativeRef.allocateNative(this))

fun ByteArray.wrap(offset: Int = 0, size: Int = this.size): BLByteBuffer = JVMByteBuffer(this, offset, size)

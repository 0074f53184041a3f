/*
 * Implements the BLByteBuffer and MapByteBuffer operations over native memory held by a NativeRef,
 * which is either mapped from a file descriptor or passed in directly. Each read or write takes a
 * position from the base cursor or index helpers and hands it, with the ref's current address, to
 * the matching NativeBridge peek or poke call. Unlike JVMByteBuffer, positions aren't shifted by
 * offset here. Because address is fetched from the ref on every access, once the ref is closed or
 * handed off by move, any further read or write throws IOException("Closed").
 */
package com.bilibili.lib.blkv.internal.buffer

import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.MapByteBuffer
import com.bilibili.lib.blkv.internal.NativeBridge
import java.io.FileDescriptor

internal class NativeByteBuffer : MapByteBuffer {

    /**
     * Owns the native memory; readOnly, shared, sync and close all delegate to it.
     */
    private val ref: NativeRef

    /**
     * Re-read on each access rather than cached, so a closed ref is caught before any native call.
     */
    private val address get() = ref.address

    constructor(ref: NativeRef) : super(ref.offset, ref.size) {
        this.ref = ref
    }

    override val readOnly get() = ref.readOnly

    override val shared get() = ref.shared

    /**
     * When the size changes, NativeRef.resize releases the old ref. When shrinking, it unmaps the
     * tail and passes the address to the new ref; when growing, it closes the old ref. Either way,
     * every later access through this buffer throws IOException. A ref not created from a file
     * descriptor throws UnsupportedOperationException.
     */
    internal override fun move(size: Int) = if (size != this.size) {
        NativeByteBuffer(ref.resize(size))
    } else {
        this
    }

    /**
     * Maps size bytes of fd, starting at file position offset; an IOException from NativeRef.mmap
     * reaches the caller.
     */
    constructor(
        fd: FileDescriptor,
        offset: Int,
        size: Int,
        readOnly: Boolean,
        shared: Boolean
    ) : this(NativeRef.mmap(fd, offset, size, readOnly, shared))

    ///////////////////////////////////////////////////////////////////////////
    // Read & Write
    ///////////////////////////////////////////////////////////////////////////

    override fun readBoolean() = readByte() != 0.toByte()

    /**
     * Any nonzero byte reads as true; writers store 1 or 0.
     */
    override fun readBoolean(index: Int) = readByte(index) != 0.toByte()

    override fun writeBoolean(value: Boolean) = apply {
        writeByte(if (value) 1.toByte() else 0.toByte())
    }

    override fun writeBoolean(index: Int, value: Boolean) = apply {
        writeByte(index, if (value) 1.toByte() else 0.toByte())
    }

    override fun readByte() = NativeBridge.peekByte(address, getNextIndex())

    override fun readByte(index: Int) = NativeBridge.peekByte(address, checkIndex(index, 1))

    override fun writeByte(value: Byte) = apply {
        NativeBridge.pokeByte(address, getNextIndex(), value)
    }

    override fun writeByte(index: Int, value: Byte) = apply {
        NativeBridge.pokeByte(address, checkIndex(index, 1), value)
    }

    override fun readShort() = NativeBridge.peekShort(address, nextIndex(2))

    override fun readShort(index: Int) = NativeBridge.peekShort(address, checkIndex(index, 2))

    override fun writeShort(value: Short) = apply {
        NativeBridge.pokeShort(address, nextIndex(2), value)
    }

    override fun writeShort(index: Int, value: Short) = apply {
        NativeBridge.pokeShort(address, checkIndex(index, 2), value)
    }

    override fun readInt() = NativeBridge.peekInt(address, nextIndex(4))

    override fun readInt(index: Int) = NativeBridge.peekInt(address, checkIndex(index, 4))

    override fun writeInt(value: Int) = apply {
        NativeBridge.pokeInt(address, nextIndex(4), value)
    }

    override fun writeInt(index: Int, value: Int) = apply {
        NativeBridge.pokeInt(address, checkIndex(index, 4), value)
    }

    override fun readFloat() = Float.fromBits(readInt())

    override fun readFloat(index: Int) = Float.fromBits(readInt(index))

    /**
     * floatToRawIntBits keeps the exact bit pattern, NaN payloads included, so readFloat gives
     * back the same bits.
     */
    override fun writeFloat(value: Float) = writeInt(java.lang.Float.floatToRawIntBits(value))

    override fun writeFloat(index: Int, value: Float) = writeInt(index, java.lang.Float.floatToRawIntBits(value))

    override fun readLong() = NativeBridge.peekLong(address, nextIndex(8))

    override fun readLong(index: Int) = NativeBridge.peekLong(address, checkIndex(index, 8))

    override fun writeLong(value: Long) = apply {
        NativeBridge.pokeLong(address, nextIndex(8), value)
    }

    override fun writeLong(index: Int, value: Long) = apply {
        NativeBridge.pokeLong(address, checkIndex(index, 8), value)
    }

    override fun readDouble() = Double.fromBits(readLong())

    override fun readDouble(index: Int) = Double.fromBits(readLong(index))

    override fun writeDouble(value: Double) = writeLong(java.lang.Double.doubleToRawLongBits(value))

    override fun writeDouble(index: Int, value: Double) = writeLong(index, java.lang.Double.doubleToRawLongBits(value))

    override fun read(bytes: ByteArray): BLByteBuffer {
        return read(bytes, 0, bytes.size)
    }

    override fun write(bytes: ByteArray): BLByteBuffer {
        return write(bytes, 0, bytes.size)
    }

    /**
     * Copies length bytes from native memory into bytes starting at offset; this relative form
     * advances the cursor by length.
     */
    override fun read(bytes: ByteArray, offset: Int, length: Int) = apply {
        NativeBridge.peekBytes(address, nextIndex(length), bytes, offset, length)
    }

    override fun read(index: Int, bytes: ByteArray, offset: Int, length: Int) = apply {
        NativeBridge.peekBytes(address, checkIndex(index, length), bytes, offset, length)
    }

    override fun read(index: Int, bytes: ByteArray): BLByteBuffer {
        return read(index, bytes, 0, bytes.size)
    }

    override fun write(bytes: ByteArray, offset: Int, length: Int) = apply {
        NativeBridge.pokeBytes(address, nextIndex(length), bytes, offset, length)
    }

    override fun write(index: Int, bytes: ByteArray, offset: Int, length: Int) = apply {
        NativeBridge.pokeBytes(address, checkIndex(index, length), bytes, offset, length)
    }

    override fun write(index: Int, bytes: ByteArray): BLByteBuffer {
        return write(index, bytes, 0, bytes.size)
    }

    ///////////////////////////////////////////////////////////////////////////
    // MMapAccessor
    ///////////////////////////////////////////////////////////////////////////

    override fun sync(async: Boolean) {
        // Flushes the whole mapping; throws UnsupportedOperationException for memory that wasn't
        // mapped from a file.
        ref.sync(async)
    }

    /**
     * Synchronized so that concurrent close calls through this buffer don't both release the
     * memory; NativeRef.close zeroes its address, so repeated calls do nothing.
     */
    @Synchronized
    override fun close() {
        ref.close()
    }

    /**
     * Releases the memory if the buffer is garbage-collected without being closed, and does
     * nothing after an explicit close.
     */
    protected fun finalize() {
        close()
    }

    override fun toString(): String {
        return "NativeByteBuffer(ref=$ref) ${super.toString()}"
    }
}

/*
 * Implements the BLByteBuffer read and write operations over a heap ByteArray, covering the window
 * of size bytes that starts at offset. Every accessor gets a position from the base class helpers,
 * shifts it by offset, and then reads or writes buffer there. Relative calls go through
 * getNextIndex or nextIndex and move the cursor, while absolute calls go through checkIndex.
 * Multi-byte values are written lowest byte first, and floats and doubles reuse the Int and Long
 * paths through their raw bit patterns.
 */
package com.bilibili.lib.blkv.internal.buffer

import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.internal.readInt
import com.bilibili.lib.blkv.internal.readLong
import com.bilibili.lib.blkv.internal.readShort

/**
 * A BLByteBuffer which is backed up by a pure jvm ByteArray.
 */
internal class JVMByteBuffer(
    var buffer: ByteArray,
    offset: Int,
    size: Int
) : BLByteBuffer(offset, size) {

    /**
     * Rejects a window that doesn't fit in the array: for a 16-byte array, offset 8 with size 8
     * passes, while size 9 throws.
     */
    init {
        if (
            offset < 0
            || size < 0
            || offset + size > buffer.size
        ) {
            throw IndexOutOfBoundsException()
        }
    }

    /**
     * Each of these three overrides adds offset to the base result, so with offset 8 a base
     * position of 0 addresses buffer[8].
     */
    override fun checkIndex(index: Int, nb: Int) = super.checkIndex(index, nb) + offset

    override fun getNextIndex() = super.getNextIndex() + offset

    override fun nextIndex(n: Int) = super.nextIndex(n) + offset

    ///////////////////////////////////////////////////////////////////////////
    // Read & Write
    ///////////////////////////////////////////////////////////////////////////

    override fun readBoolean() = readByte() != 0.toByte()

    /**
     * Any nonzero byte reads as true, while the writers below store only 1 or 0.
     */
    override fun readBoolean(index: Int) = readByte(index) != 0.toByte()

    override fun writeBoolean(value: Boolean) = apply {
        writeByte(if (value) 1.toByte() else 0.toByte())
    }

    override fun writeBoolean(index: Int, value: Boolean) = apply {
        writeByte(index, if (value) 1.toByte() else 0.toByte())
    }

    override fun readByte() = buffer[getNextIndex()]

    override fun readByte(index: Int) = buffer[checkIndex(index, 1)]

    override fun writeByte(value: Byte) = apply {
        buffer[getNextIndex()] = value
    }

    override fun writeByte(index: Int, value: Byte) = apply {
        buffer[checkIndex(index, 1)] = value
    }

    /**
     * Reads decode through the shared readShort, readInt and readLong array extensions, while
     * writes go through the private Unchecked helpers at the end of the class.
     */
    override fun readShort() = buffer.readShort(nextIndex(2))

    override fun readShort(index: Int) = buffer.readShort(checkIndex(index, 2))

    override fun writeShort(value: Short) = apply {
        writeShortUnchecked(nextIndex(2), value)
    }

    override fun writeShort(index: Int, value: Short) = apply {
        writeShortUnchecked(checkIndex(index, 2), value)
    }

    override fun readInt() = buffer.readInt(nextIndex(4))

    override fun readInt(index: Int) = buffer.readInt(checkIndex(index, 4))

    override fun writeInt(value: Int) = apply {
        writeIntUnchecked(nextIndex(4), value)
    }

    override fun writeInt(index: Int, value: Int) = apply {
        writeIntUnchecked(checkIndex(index, 4), value)
    }

    /**
     * A float is stored as the Int of its raw bits, so NaN payloads survive a round trip
     * unchanged.
     */
    override fun readFloat() = Float.fromBits(readInt())

    override fun readFloat(index: Int) = Float.fromBits(readInt(index))

    override fun writeFloat(value: Float) = writeInt(value.toRawBits())

    override fun writeFloat(index: Int, value: Float) = writeInt(index, value.toRawBits())

    override fun readLong() = buffer.readLong(nextIndex(8))

    override fun readLong(index: Int) = buffer.readLong(checkIndex(index, 8))

    override fun writeLong(value: Long) = apply {
        writeLongUnchecked(nextIndex(8), value)
    }

    override fun writeLong(index: Int, value: Long) = apply {
        writeLongUnchecked(checkIndex(index, 8), value)
    }

    override fun readDouble() = Double.fromBits(readLong())

    override fun readDouble(index: Int) = Double.fromBits(readLong(index))

    override fun writeDouble(value: Double) = writeLong(value.toRawBits())

    override fun writeDouble(index: Int, value: Double) = writeLong(index, value.toRawBits())

    override fun read(bytes: ByteArray): BLByteBuffer {
        return read(bytes, 0, bytes.size)
    }

    override fun write(bytes: ByteArray): BLByteBuffer {
        return write(bytes, 0, bytes.size)
    }

    /**
     * The cursor advances by length through nextIndex, and System.arraycopy throws
     * IndexOutOfBoundsException if offset and length don't fit in bytes.
     */
    override fun read(bytes: ByteArray, offset: Int, length: Int) = apply {
        System.arraycopy(buffer, nextIndex(length), bytes, offset, length)
    }

    override fun read(index: Int, bytes: ByteArray, offset: Int, length: Int) = apply {
        System.arraycopy(buffer, checkIndex(index, length), bytes, offset, length)
    }

    override fun read(index: Int, bytes: ByteArray): BLByteBuffer {
        return read(index, bytes, 0, bytes.size)
    }

    override fun write(bytes: ByteArray, offset: Int, length: Int) = apply {
        System.arraycopy(bytes, offset, buffer, nextIndex(length), length)
    }

    override fun write(index: Int, bytes: ByteArray, offset: Int, length: Int) = apply {
        System.arraycopy(bytes, offset, buffer, checkIndex(index, length), length)
    }

    override fun write(index: Int, bytes: ByteArray): BLByteBuffer {
        return write(index, bytes, 0, bytes.size)
    }

    /**
     * Stores the short lowest byte first, so 0x1234 becomes 0x34 followed by 0x12. No bounds are
     * checked here beyond the array's own, so callers pass an index from checkIndex or nextIndex.
     */
    private fun writeShortUnchecked(index: Int, value: Short) {
        buffer[index] = (value.toInt() and 0xFF).toByte()
        buffer[index + 1] = (value.toInt() ushr 8 and 0xFF).toByte()
    }

    /**
     * Uses the same lowest-first order over four bytes, so 0x01020304 is written as 04, 03, 02,
     * 01.
     */
    private fun writeIntUnchecked(index: Int, value: Int) {
        buffer[index] = (value and 0xFF).toByte()
        buffer[index + 1] = (value ushr 8 and 0xFF).toByte()
        buffer[index + 2] = (value ushr 16 and 0xFF).toByte()
        buffer[index + 3] = (value ushr 24 and 0xFF).toByte()
    }

    /**
     * Writes eight bytes, lowest first; each shift by a multiple of 8 followed by masking with
     * 0xFF isolates one byte of value.
     */
    private fun writeLongUnchecked(index: Int, value: Long) {
        buffer[index] = (value and 0xFF).toByte()
        buffer[index + 1] = (value ushr 8 and 0xFF).toByte()
        buffer[index + 2] = (value ushr 16 and 0xFF).toByte()
        buffer[index + 3] = (value ushr 24 and 0xFF).toByte()
        buffer[index + 4] = (value ushr 32 and 0xFF).toByte()
        buffer[index + 5] = (value ushr 40 and 0xFF).toByte()
        buffer[index + 6] = (value ushr 48 and 0xFF).toByte()
        buffer[index + 7] = (value ushr 56 and 0xFF).toByte()
    }
}

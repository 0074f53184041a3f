/*
 * A cursor over a fixed window of size bytes at offset, in the manner of java.nio.Buffer, with
 * typed relative and absolute reads and writes left to subclasses. nextIndex and getNextIndex hand
 * out the current position and advance past the bytes taken, for relative access, while checkIndex
 * validates an absolute index without moving position. The setters keep 0 <= position <= limit <=
 * size, and mark is either -1 for unset or at most limit.
 */
package com.bilibili.lib.blkv

abstract class BLByteBuffer internal constructor(val offset: Int, val size: Int) {

    /**
     * Returns index unchanged when nb bytes from it fit under limit; the test is written as nb >
     * limit - index so that index + nb cannot overflow. With limit 8, index 6 and nb 4, 4 > 2
     * throws.
     */
    internal open fun checkIndex(index: Int, nb: Int) = index.also {
        if (it < 0 || nb > limit - it) throw IndexOutOfBoundsException(
            "index=$index out of bounds (limit=$limit, nb=$nb)"
        )
    }

    /**
     * Returns the old position for the caller to use and moves position past n bytes; with
     * position 4, limit 8 and n 5, remaining is 4, so it throws without moving.
     */
    internal open fun nextIndex(n: Int) = position.also {
        if (remaining < n) throw IndexOutOfBoundsException("position/limit: $position/$limit, but require $n")
        position += n
    }

    internal open fun getNextIndex() = position.also {
        if (!hasRemaining()) throw IndexOutOfBoundsException("position/limit: $position/$limit")
        position++
    }

    fun clear(): BLByteBuffer {
        position = 0
        mark = -1
        limit = size
        return this
    }

    /**
     * The bytes written so far, from 0 up to the old position, become the readable range.
     */
    fun flip(): BLByteBuffer {
        limit = position
        position = 0
        mark = -1
        return this
    }

    fun mark(): BLByteBuffer {
        mark = position
        return this
    }

    /**
     * Fails when no mark is set, including after clear, flip, rewind or a limit change that
     * dropped it.
     */
    fun reset(): BLByteBuffer {
        val m = mark
        if (m < 0) throw IllegalStateException("Illegal mark")
        position = m
        return this
    }

    fun rewind(): BLByteBuffer {
        position = 0
        mark = -1
        return this
    }

    fun hasRemaining() = position < limit

    operator fun get(index: Int): Byte = readByte(index)

    operator fun set(index: Int, value: Byte) {
        writeByte(index, value)
    }

    /**
     * Setting limit clamps position down to it and drops a mark beyond it; with size 16, position
     * 10 and mark 6, setting 4 leaves position 4 and the mark unset.
     */
    var limit: Int
        @JvmName("limit") get() = _limit
        set(value) {
            if (value > size || value < 0) throw IllegalArgumentException("Bad limit $value/$size")
            _limit = value
            if (position > value) position = value
            if (mark > value) mark = -1
        }
    var position: Int
        @JvmName("position") get() = _position
        set(value) {
            if (value > limit || value < 0) throw IllegalArgumentException("Bad position $value/$limit")
            _position = value
        }

    /**
     * _limit starts at size, so a new buffer is open over its whole window, and mark -1 means no
     * mark.
     */
    protected var _position = 0
    protected var _limit = size
    protected var mark = -1

    fun position(value: Int): BLByteBuffer {
        position = value
        return this
    }

    val remaining: Int
        @JvmName("remaining") get() = limit - position

    fun limit(value: Int): BLByteBuffer {
        limit = value
        return this
    }

    abstract fun readByte(): Byte
    abstract fun writeByte(value: Byte): BLByteBuffer

    abstract fun readByte(index: Int): Byte
    abstract fun writeByte(index: Int, value: Byte): BLByteBuffer

    abstract fun readShort(): Short
    abstract fun writeShort(value: Short): BLByteBuffer

    abstract fun readShort(index: Int): Short
    abstract fun writeShort(index: Int, value: Short): BLByteBuffer

    abstract fun readInt(): Int
    abstract fun writeInt(value: Int): BLByteBuffer

    abstract fun readInt(index: Int): Int
    abstract fun writeInt(index: Int, value: Int): BLByteBuffer

    abstract fun readLong(): Long
    abstract fun writeLong(value: Long): BLByteBuffer

    abstract fun readLong(index: Int): Long
    abstract fun writeLong(index: Int, value: Long): BLByteBuffer

    abstract fun readFloat(): Float
    abstract fun writeFloat(value: Float): BLByteBuffer

    abstract fun readFloat(index: Int): Float
    abstract fun writeFloat(index: Int, value: Float): BLByteBuffer

    abstract fun readDouble(): Double
    abstract fun writeDouble(value: Double): BLByteBuffer

    abstract fun readDouble(index: Int): Double
    abstract fun writeDouble(index: Int, value: Double): BLByteBuffer

    abstract fun readBoolean(): Boolean
    abstract fun writeBoolean(value: Boolean): BLByteBuffer

    abstract fun readBoolean(index: Int): Boolean
    abstract fun writeBoolean(index: Int, value: Boolean): BLByteBuffer

    abstract fun read(bytes: ByteArray): BLByteBuffer
    abstract fun read(bytes: ByteArray, offset: Int, length: Int): BLByteBuffer
    abstract fun write(bytes: ByteArray): BLByteBuffer
    abstract fun write(bytes: ByteArray, offset: Int, length: Int): BLByteBuffer

    abstract fun read(index: Int, bytes: ByteArray): BLByteBuffer
    abstract fun read(index: Int, bytes: ByteArray, offset: Int, length: Int): BLByteBuffer
    abstract fun write(index: Int, bytes: ByteArray): BLByteBuffer
    abstract fun write(index: Int, bytes: ByteArray, offset: Int, length: Int): BLByteBuffer
}

/*
 * Provides byte-size constants as companion extensions and rounds sizes up to the page size. It
 * also holds little-endian helpers. B0 to B7 split Long, Int and Short values into bytes from
 * lowest to highest, and the ByteArray read functions put those bytes back together.
 */
package com.bilibili.lib.blkv.internal

import com.bilibili.lib.blkv.MapByteBuffer

private const val intSize = 4

private const val longSize = 8

private const val byteSize = 8

private const val shortSize = 2

internal val Int.Companion.SIZE_BYTES: Int
    get() = intSize

internal val Long.Companion.SIZE_BYTES: Int
    get() = longSize

internal val Byte.Companion.SIZE_BYTES: Int
    get() = 1

internal val Short.Companion.SIZE_BYTES: Int
    get() = shortSize

internal val Char.Companion.SIZE_BYTES: Int
    get() = 2

internal val Double.Companion.SIZE_BYTES: Int
    get() = 8

internal val Float.Companion.SIZE_BYTES: Int
    get() = 4

// Rounds up to a multiple of the page size.
internal val Int.alignToPage: Int
    get() {
        // Zero or negative sizes throw IllegalArgumentException here, before any rounding is done.
        require( this > 0) {"Initial size should > 0, but is $this"}
        // Adds PAGE_SIZE - 1 and then truncates by integer division. For example, with a page size
        // of 4096, 5000 becomes 8192 and 4096 stays 4096.
        return (this + MapByteBuffer.PAGE_SIZE - 1) / MapByteBuffer.PAGE_SIZE * MapByteBuffer.PAGE_SIZE
    }

/**
 * B0 holds the lowest byte. For example, 0x0102L gives B0 = 0x02 and B1 = 0x01.
 */
internal val Long.B0 : Byte
    get() = (this and 0xFF).toByte()

internal val Long.B1 : Byte
    get() = ((this ushr 8) and 0xFF).toByte()

internal val Long.B2 : Byte
    get() = ((this ushr 16) and 0xFF).toByte()

internal val Long.B3 : Byte
    get() = ((this ushr 24) and 0xFF).toByte()

internal val Long.B4 : Byte
    get() = ((this ushr 32) and 0xFF).toByte()

internal val Long.B5 : Byte
    get() = ((this ushr 40) and 0xFF).toByte()

internal val Long.B6 : Byte
    get() = ((this ushr 48) and 0xFF).toByte()

internal val Long.B7 : Byte
    get() = ((this ushr 56) and 0xFF).toByte()

// Little-endian read.
internal fun ByteArray.readLong(offset: Int): Long {
    // Needs offset to offset + 7 inside the array. Infix calls evaluate left to right, so each
    // byte is masked before it is shifted. The mask stops a negative byte such as -1 from
    // sign-extending into 0xFF...FF, so it counts as 255.
    return ((this[offset].toLong() and 0xffL)
            or (this[offset + 1].toLong() and 0xffL shl 8)
            or (this[offset + 2].toLong() and 0xffL shl 16)
            or (this[offset + 3].toLong() and 0xffL shl 24)
            or (this[offset + 4].toLong() and 0xffL shl 32)
            or (this[offset + 5].toLong() and 0xffL shl 40)
            or (this[offset + 6].toLong() and 0xffL shl 48)
            or (this[offset + 7].toLong() and 0xffL shl 56))
}

internal val Int.B0 : Byte
    get() = (this and 0xFF).toByte()

internal val Int.B1 : Byte
    get() = ((this ushr 8) and 0xFF).toByte()

internal val Int.B2 : Byte
    get() = ((this ushr 16) and 0xFF).toByte()

internal val Int.B3 : Byte
    get() = ((this ushr 24) and 0xFF).toByte()

/**
 * Inverse of Int.B0 to B3. It reads four bytes starting at offset, lowest first.
 */
internal fun ByteArray.readInt(offset: Int): Int {
    return ((this[offset].toInt() and 0xFF)
            or (this[offset + 1].toInt() and 0xFF shl 8)
            or (this[offset + 2].toInt() and 0xFF shl 16)
            or (this[offset + 3].toInt() and 0xFF shl 24))
}


/**
 * Widens to Int before masking, because the and and ushr operations used here are defined on Int.
 */
internal val Short.B0 : Byte
    get() = (toInt() and 0xFF).toByte()

internal val Short.B1 : Byte
    get() = ((toInt() ushr 8) and 0xFF).toByte()

/**
 * The 16-bit sum is cut down to Short, so bytes 0xFF, 0xFF give 65535, which becomes -1.
 */
internal fun ByteArray.readShort(offset: Int): Short {
    return (this[offset].toInt() and 0xFF or (this[offset + 1].toInt() and 0xFF shl 8)).toShort()
}

/*
 * Computes the exact encoded byte size of each supported value and builds the writer lambda that
 * emits it into a BLByteBuffer, as a varint type tag followed by the payload. sizeAndAction pairs
 * the two for any runtime value, and the typed writeAsValue and valueSize properties do the same
 * per static type; the size figures must match between these places and the bytes the write
 * helpers produce. Sizes lean on variantSize for tags and count prefixes and on utf8Size for
 * string bytes. Containers recurse through valueSize, so a nested unsupported element throws
 * IllegalArgumentException from the sum.
 */
package com.bilibili.lib.blkv.internal

import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.internal.kv.LazyValue
import com.bilibili.lib.blkv.internal.kv.valueSizeNoTag
import com.bilibili.lib.blkv.internal.kv.writeArray
import com.bilibili.lib.blkv.internal.kv.writeBooleans
import com.bilibili.lib.blkv.internal.kv.writeBytes
import com.bilibili.lib.blkv.internal.kv.writeChar
import com.bilibili.lib.blkv.internal.kv.writeChars
import com.bilibili.lib.blkv.internal.kv.writeDoubles
import com.bilibili.lib.blkv.internal.kv.writeFloats
import com.bilibili.lib.blkv.internal.kv.writeInts
import com.bilibili.lib.blkv.internal.kv.writeLongs
import com.bilibili.lib.blkv.internal.kv.writeMap
import com.bilibili.lib.blkv.internal.kv.writeSet
import com.bilibili.lib.blkv.internal.kv.writeShorts
import com.bilibili.lib.blkv.internal.kv.writeString
import com.bilibili.lib.blkv.internal.kv.writeStrings
import com.bilibili.lib.blkv.internal.kv.writeVariantInt
import com.bilibili.lib.foundation.log.Loggers
import com.bilibili.lib.foundation.log.TagLogger

internal val LOGGER = Loggers.t("BLKV")

/**
 * Per entry, adds the key's length prefix, the key's UTF-8 bytes and whatever
 * LazyValue.valueSizeNoTag reports; for example key "ab" gives 1 + 2 plus the value's figure. An
 * empty map sums to 0.
 */
internal val Map<String, LazyValue>.kvPairSize
    get() = map { (key, value) ->
        val keySize = key.utf8Size
        keySize.variantSize + keySize + value.valueSizeNoTag
    }.sum()

// Encoded size of the value (type tag included) and the action writing its type tag and payload.
internal val Any?.sizeAndAction: Pair<Int, BLByteBuffer.() -> Unit>
    get() = when (this) {
        // Every tag used here is below 0x80, so each tag takes one varint byte; that is the "+1"
        // in every size below.
        null -> 1 to { writeVariantInt(1) }
        is String -> utf8Size.let {
            (it + it.variantSize + 1) to {
                writeVariantInt(32)
                writeString(this@sizeAndAction)
            }
        }
        is Int -> 5 to { writeVariantInt(16); writeInt(this@sizeAndAction) }
        is Boolean -> 2 to {
            writeVariantInt(18); writeBoolean(
                this@sizeAndAction
            )
        }
        is Byte -> 2 to {
            writeVariantInt(24); writeByte(
                this@sizeAndAction
            )
        }
        is Short -> 3 to {
            writeVariantInt(26); writeShort(
                this@sizeAndAction
            )
        }
        is Long -> 9 to {
            writeVariantInt(20); writeLong(
                this@sizeAndAction
            )
        }
        is Float -> 5 to {
            writeVariantInt(22); writeFloat(
                this@sizeAndAction
            )
        }
        is Double -> 9 to {
            writeVariantInt(28); writeDouble(
                this@sizeAndAction
            )
        }
        is Char -> 3 to {
            writeVariantInt(30); writeChar(
                this@sizeAndAction
            )
        }
        is IntArray -> valueSize to {
            writeVariantInt(17); writeInts(this@sizeAndAction)
        }
        is ByteArray -> valueSize to {
            writeVariantInt(25); writeBytes(this@sizeAndAction)
        }
        is BooleanArray -> valueSize to {
            writeVariantInt(19); writeBooleans(
                this@sizeAndAction
            )
        }
        is LongArray -> valueSize to {
            writeVariantInt(21); writeLongs(
                this@sizeAndAction
            )
        }
        is ShortArray -> valueSize to {
            writeVariantInt(27); writeShorts(
                this@sizeAndAction
            )
        }
        is FloatArray -> valueSize to {
            writeVariantInt(23); writeFloats(
                this@sizeAndAction
            )
        }
        is DoubleArray -> valueSize to {
            writeVariantInt(29); writeDoubles(
                this@sizeAndAction
            )
        }
        is CharArray -> valueSize to {
            writeVariantInt(31); writeChars(
                this@sizeAndAction
            )
        }
        is Array<*> -> {
            // Picks the branch by the runtime component type, not the declared one: arrayOf("a")
            // is a String[] and gets tag 33, while arrayOf<Any?>("a") has component Object and
            // goes through the generic tag-64 path.
            if (javaClass.componentType == String::class.java) {
                val v = this as Array<String>
                v.valueSize to {
                    writeVariantInt(33)
                    writeStrings(v)
                }
            } else {
                val v = this as Array<Any?>
                val it: Pair<Int, BLByteBuffer.() -> Unit> = v.valueSize to {
                    writeVariantInt(64)
                    writeArray(v)
                }
                it
            }
        }
        is Set<*> -> valueSize to {
            writeVariantInt(65)
            writeSet(this@sizeAndAction)
        }
        is Map<*, *> -> valueSize to {
            writeVariantInt(66)
            writeMap(this@sizeAndAction)
        }
        else -> throw IllegalArgumentException("Unsupported type: ${this::class.java.name}")
    }

/**
 * Each type branch smart-casts the receiver, so Set, Map and Array resolve to the typed valueSize
 * overloads below instead of calling this property again.
 */
internal val Any?.valueSize: Int
    get() = when (this) {
        null -> 1
        is String -> utf8Size.let { it + it.variantSize + 1 }
        is Int -> 5
        is Boolean -> 2
        is Byte -> 2
        is Short -> 3
        is Long -> 9
        is Float -> 5
        is Double -> 9
        is Char -> 3
        is IntArray -> size.variantSize + 1 + size * 4
        is ByteArray -> size.variantSize + 1 + size * 1
        is BooleanArray -> size.variantSize + 1 + size * 1
        is LongArray -> size.variantSize + 1 + size * 8
        is ShortArray -> size.variantSize + 1 + size * 2
        is FloatArray -> size.variantSize + 1 + size * 4
        is DoubleArray -> size.variantSize + 1 + size * 8
        is CharArray -> size.variantSize + 1 + size * 2
        is Array<*> -> {
            if (javaClass.componentType == String::class.java) {
                (this as Array<String>).valueSize
            } else {
                (this as Array<Any?>).valueSize
            }
        }
        is Set<*> -> valueSize
        is Map<*, *> -> valueSize
        else -> throw IllegalArgumentException("Unsupported type: ${this::class.java.name}")
    }

/**
 * Each typed writeAsValue writes the same tag that sizeAndAction uses for that type, so a value
 * encodes identically whichever path writes it.
 */
internal val Byte.writeAsValue: BLByteBuffer.() -> Unit
    get() = { writeVariantInt(24); writeByte(this@writeAsValue) }

internal val Byte.valueSize get() = 2

internal val ByteArray.writeAsValue: BLByteBuffer.() -> Unit
    get() = {
        writeVariantInt(25)
        writeBytes(this@writeAsValue)
    }

internal val ByteArray.valueSize get() = size.variantSize + 1 + size * 1

internal val Short.writeAsValue: BLByteBuffer.() -> Unit
    get() = {
        writeVariantInt(26)
        writeShort(this@writeAsValue)
    }

internal val Short.valueSize get() = 3

internal val ShortArray.writeAsValue: BLByteBuffer.() -> Unit
    get() = {
        writeVariantInt(27)
        writeShorts(this@writeAsValue)
    }

internal val ShortArray.valueSize get() = size.variantSize + 1 + size * 2

internal val Int.writeAsValue: BLByteBuffer.() -> Unit
    get() = {
        writeVariantInt(16)
        writeInt(this@writeAsValue)
    }

internal val Int.valueSize get() = 5

internal val IntArray.writeAsValue: BLByteBuffer.() -> Unit
    get() = {
        writeVariantInt(17)
        writeInts(this@writeAsValue)
    }

/**
 * Count prefix plus tag plus 4 bytes per element; an IntArray of 3 gives 1 + 1 + 12 = 14.
 */
internal val IntArray.valueSize get() = size.variantSize + 1 + size * 4

internal val Long.writeAsValue: BLByteBuffer.() -> Unit
    get() = {
        writeVariantInt(20)
        writeLong(this@writeAsValue)
    }

internal val Long.valueSize get() = 9

internal val LongArray.writeAsValue: BLByteBuffer.() -> Unit
    get() = {
        writeVariantInt(21)
        writeLongs(this@writeAsValue)
    }

internal val LongArray.valueSize get() = size.variantSize + 1 + size * 8

internal val Float.writeAsValue: BLByteBuffer.() -> Unit
    get() = {
        writeVariantInt(22)
        writeFloat(this@writeAsValue)
    }

internal val Float.valueSize get() = 5

internal val FloatArray.writeAsValue: BLByteBuffer.() -> Unit
    get() = {
        writeVariantInt(23)
        writeFloats(this@writeAsValue)
    }

internal val FloatArray.valueSize get() = size.variantSize + 1 + size * 4

internal val Double.writeAsValue: BLByteBuffer.() -> Unit
    get() = {
        writeVariantInt(28)
        writeDouble(this@writeAsValue)
    }

internal val Double.valueSize get() = 9

internal val DoubleArray.writeAsValue: BLByteBuffer.() -> Unit
    get() = {
        writeVariantInt(29)
        writeDoubles(this@writeAsValue)
    }

internal val DoubleArray.valueSize get() = size.variantSize + 1 + size * 8

internal val Char.writeAsValue: BLByteBuffer.() -> Unit
    get() = {
        writeVariantInt(30)
        writeChar(this@writeAsValue)
    }

internal val Char.valueSize get() = 3

internal val CharArray.writeAsValue: BLByteBuffer.() -> Unit
    get() = {
        writeVariantInt(31)
        writeChars(this@writeAsValue)
    }

internal val CharArray.valueSize get() = size.variantSize + 1 + size * 2

internal val Boolean.writeAsValue: BLByteBuffer.() -> Unit
    get() = {
        writeVariantInt(18)
        writeBoolean(this@writeAsValue)
    }

internal val Boolean.valueSize get() = 2

internal val BooleanArray.writeAsValue: BLByteBuffer.() -> Unit
    get() = {
        writeVariantInt(19)
        writeBooleans(this@writeAsValue)
    }

internal val BooleanArray.valueSize get() = size.variantSize + 1 + size

internal val String.writeAsValue: BLByteBuffer.() -> Unit
    get() = {
        writeVariantInt(32)
        writeString(this@writeAsValue)
    }

internal val String.valueSize get() = utf8Size.let { it + it.variantSize + 1 }

internal val Array<String>.writeAsValue: BLByteBuffer.() -> Unit
    get() = {
        writeVariantInt(33)
        writeStrings(this@writeAsValue)
    }

/**
 * String elements are counted without a tag byte each, only their length prefix and UTF-8 bytes:
 * ["a", "bc"] gives 1 + 1 + (1 + 1) + (1 + 2) = 7.
 */
internal val Array<String>.valueSize
    get() = size.let { s ->
        s.variantSize + 1 + map {
            val utf8Size = it.utf8Size
            utf8Size.variantSize + utf8Size
        }.sum()
    }

internal val Array<Any?>.writeAsValue: BLByteBuffer.() -> Unit
    get() = {
        writeVariantInt(64)
        writeArray(this@writeAsValue)
    }

/**
 * Unlike the String array, each element's valueSize already includes its own tag, and null
 * elements count 1 byte each.
 */
internal val Array<Any?>.valueSize
    get() = size.let { s ->
        s.variantSize + 1 + map { it.valueSize }.sum()
    }

internal val Set<*>.writeAsValue: BLByteBuffer.() -> Unit
    get() = {
        writeVariantInt(65)
        writeSet(this@writeAsValue)
    }

/**
 * An empty set is 2 bytes: the one-byte count prefix and the tag.
 */
internal val Set<*>.valueSize
    get() = size.let { s ->
        s.variantSize + 1 + map { it.valueSize }.sum()
    }

internal val Map<*, *>.writeAsValue: BLByteBuffer.() -> Unit
    get() = {
        writeVariantInt(66)
        writeMap(this@writeAsValue)
    }

/**
 * Keys and values are each sized with their own tags; {"a" to 1} gives 2 + (3 + 5) = 10.
 */
internal val Map<*, *>.valueSize
    get() = size.let { s ->
        s.variantSize + 1 + entries.map {
            val (key, value) = it
            key.valueSize + value.valueSize
        }.sum()
    }

/**
 * Adds the varint size of the value itself, as for a length prefixed to that many bytes: 200 gives
 * 202.
 */
internal val Int.withVariantPre: Int
    get() = this + variantSize

// Number of bytes this value takes as a variable-length int (7 bits per byte).
internal val Int.variantSize: Int
    get() = when {
        (this and 0x7f.inv()) == 0 -> 1
        (this and 0x3fff.inv()) == 0 -> 2
        (this and 0x1fffff.inv()) == 0 -> 3
        (this and 0xfffffff.inv()) == 0 -> 4
        else -> 5
    }

/**
 * Bytes of the UTF-8 form that writeString writes; an unpaired surrogate is written as one '?'.
 */
internal val String.utf8Size: Int
    get() {
        var size = 0
        var i = 0
        // Walks UTF-16 code units, counting the UTF-8 bytes for each code point.
        while (i < length) {
            val ch = this[i].code
            size += when {
                ch < 0x80 -> 1
                ch < 0x800 -> 2
                // Chars outside the surrogate range and at least 0x800 take 3 bytes.
                ch < 0xD800 || ch > 0xDFFF -> 3
                ch <= 0xDBFF && i + 1 < length && this[i + 1].code in 0xDC00..0xDFFF -> { i++; 4 }
                else -> 1
            }
            i++
        }
        // An empty string yields 0.
        return size
    }


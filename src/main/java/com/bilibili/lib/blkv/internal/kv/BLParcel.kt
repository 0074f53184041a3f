/*
 * Serializes values to and from a BLByteBuffer as a tagged binary stream: writeValue picks a
 * branch by the value's runtime type and hands it to writeAsValue, while readValue reads a
 * variable-length tag and dispatches to the matching reader. Each string, array, set and map
 * payload starts with a count in the 7-bit variable-length int encoding, followed by its elements;
 * arrays, sets and maps recurse through writeValue and readValue for each element. There are no
 * markers beyond tags and counts, so readers must consume fields in exactly the order the writers
 * produced them. Chars travel as 16-bit shorts and strings as UTF-8.
 */
package com.bilibili.lib.blkv.internal.kv

import androidx.collection.ArrayMap
import androidx.collection.ArraySet

import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.internal.writeAsValue

/**
 * The byte is sign-extended, so 0x80..0xFF come out negative; readVariantInt only tests and masks
 * the low bits, so the sign does not matter there.
 */
private val BLByteBuffer.readByteAsInt: Int get() = readByte().toInt()

/**
 * Throws IllegalArgumentException on a mismatch, naming both tags through typeString; for example,
 * 16.mustBe(32) reports "Expected String, but is Int!".
 */
internal fun Int.mustBe(expected: Int) {
    require(expected == this) { "Expected ${expected.typeString}, but is $typeString!" }
}

/**
 * Unknown tags fall back to a label carrying the raw number, so this lookup never throws.
 */
internal val Int.typeString: String
    get() = when (this) {
        TAG_NULL -> "null"
        TAG_BOOLEAN -> "Boolean"
        TAG_BOOLEAN_ARRAY -> "BooleanArray"
        TAG_BYTE -> "Byte"
        TAG_BYTE_ARRAY -> "ByteArray"
        TAG_SHORT -> "Short"
        TAG_SHORT_ARRAY -> "ShortArray"
        TAG_INT -> "Int"
        TAG_INT_ARRAY -> "IntArray"
        TAG_FLOAT -> "Float"
        TAG_FLOAT_ARRAY -> "FloatArray"
        TAG_LONG -> "Long"
        TAG_LONG_ARRAY -> "LongArray"
        TAG_DOUBLE -> "Double"
        TAG_DOUBLE_ARRAY -> "DoubleArray"
        TAG_STRING -> "String"
        TAG_STRING_ARRAY -> "Array<String>"
        TAG_CHAR -> "Char"
        TAG_CHAR_ARRAY -> "CharArray"
        TAG_ARRAY -> "Array<*>"
        TAG_SET -> "Set<*>"
        TAG_MAP -> "Map<*, *>"
        else -> "Unknown($this)"
    }

/**
 * Reads one tag and then exactly the payload for that tag; nested arrays, sets and maps call back
 * into this, so one call consumes a whole value tree. An unknown tag throws after the tag bytes
 * have already been consumed.
 */
internal fun BLByteBuffer.readValue(): Any? {
    return when (val tag = readTag()) {
        TAG_NULL -> null
        TAG_BOOLEAN -> readBoolean()
        TAG_BOOLEAN_ARRAY -> readBooleans()
        TAG_BYTE -> readByte()
        TAG_BYTE_ARRAY -> readBytes()
        TAG_SHORT -> readShort()
        TAG_SHORT_ARRAY -> readShorts()
        TAG_INT -> readInt()
        TAG_INT_ARRAY -> readInts()
        TAG_FLOAT -> readFloat()
        TAG_FLOAT_ARRAY -> readFloats()
        TAG_LONG -> readLong()
        TAG_LONG_ARRAY -> readLongs()
        TAG_DOUBLE -> readDouble()
        TAG_DOUBLE_ARRAY -> readDoubles()
        TAG_STRING -> readString()
        TAG_STRING_ARRAY -> readStrings()
        TAG_CHAR -> readChar()
        TAG_CHAR_ARRAY -> readChars()
        TAG_ARRAY -> readArray()
        TAG_SET -> readSet()
        TAG_MAP -> readMap()
        else -> throw IllegalArgumentException("Unsupported tag: $tag")
    }
}

internal fun BLByteBuffer.readTag() = readVariantInt()

internal fun BLByteBuffer.writeValue(value: Any?) {
    when (value) {
        null -> writeTag(TAG_NULL)
        is String -> value.writeAsValue(this)

        is Byte -> value.writeAsValue(this)
        is Boolean -> value.writeAsValue(this)
        is Short -> value.writeAsValue(this)
        is Int -> value.writeAsValue(this)
        is Long -> value.writeAsValue(this)
        is Float -> value.writeAsValue(this)
        is Double -> value.writeAsValue(this)
        is Char -> value.writeAsValue(this)

        is ByteArray -> value.writeAsValue(this)
        is BooleanArray -> value.writeAsValue(this)
        is ShortArray -> value.writeAsValue(this)
        is IntArray -> value.writeAsValue(this)
        is LongArray -> value.writeAsValue(this)
        is FloatArray -> value.writeAsValue(this)
        is DoubleArray -> value.writeAsValue(this)
        is CharArray -> value.writeAsValue(this)

        is Array<*> -> {
            // Only arrays whose runtime element class is String take the typed string path; an
            // Array<Any?> holding only strings still goes through the generic path, with a tag per
            // element.
            if (value.javaClass.componentType == String::class.java) {
                (value as Array<String>).writeAsValue(this)
            } else {
                (value as Array<Any?>).writeAsValue(this)
            }
        }

        is Set<*> -> value.writeAsValue(this)
        is Map<*, *> -> value.writeAsValue(this)
        else -> throw UnsupportedOperationException("Unsupported type: ${value::class.java.name}")
    }
}

/**
 * Tags share the varint encoding, so every tag defined below 128 takes a single byte.
 */
internal fun BLByteBuffer.writeTag(tag: Int) = writeVariantInt(tag)

internal fun BLByteBuffer.writeBytes(value: ByteArray) {
    writeVariantInt(value.size)
    write(value)
}

internal fun BLByteBuffer.writeBooleans(value: BooleanArray) {
    writeVariantInt(value.size)
    value.forEach { writeBoolean(it) }
}

internal fun BLByteBuffer.writeShorts(value: ShortArray) {
    writeVariantInt(value.size)
    value.forEach { writeShort(it) }
}

internal fun BLByteBuffer.writeInts(value: IntArray) {
    writeVariantInt(value.size)
    value.forEach { writeInt(it) }
}

internal fun BLByteBuffer.writeLongs(value: LongArray) {
    writeVariantInt(value.size)
    value.forEach { writeLong(it) }
}

internal fun BLByteBuffer.writeFloats(value: FloatArray) {
    writeVariantInt(value.size)
    value.forEach { writeFloat(it) }
}

internal fun BLByteBuffer.writeDoubles(value: DoubleArray) {
    writeVariantInt(value.size)
    value.forEach { writeDouble(it) }
}

internal fun BLByteBuffer.writeChar(value: Char) {
    writeShort(value.code.toShort())
}

internal fun BLByteBuffer.writeChars(value: CharArray) {
    writeVariantInt(value.size)
    value.forEach { writeShort(it.code.toShort()) }
}

/**
 * Encodes by hand into a worst-case buffer, then writes the varint byte count and only the bytes
 * used. For example, "hé" copies h, then é (0xE9) drops into the slow path as C3 A9, so the count
 * is 3 and the bytes are 68 C3 A9.
 */
internal fun BLByteBuffer.writeString(value: String) {
    val s = value
    val utf8Bytes = ByteArray(4 * s.length) // upper bound for the UTF-8 size
    var i = 0
    while (i < s.length) {
        val charAt = s[i]
        // Fast path: while every char is below 0x80, the byte index equals the char index.
        if (charAt < '\u0080') {
            utf8Bytes[i] = charAt.code.toByte()
            i++
            continue
        }
        // everything before i was ASCII, so bytes and chars line up until here
        var j = i
        while (i < s.length) {
            var ch = s[i].code

            // An ASCII run that follows non-ASCII text is copied in the tight inner loop, without
            // going back through the branch chain for each char.
            if (ch < 0x80) {
                // 1 byte, 7 bits: 0xxxxxxx
                utf8Bytes[j++] = ch.toByte()
                i++
                while (i < s.length && s[i].code < 0x80) {
                    utf8Bytes[j++] = s[i++].code.toByte()
                }
            } else if (ch < 0x800) {
                // 2 bytes, 11 bits: 110xxxxx + 1 continuation byte
                utf8Bytes[j++] = (0xC0 or (ch shr 6)).toByte()
                utf8Bytes[j++] = (0x80 or (0x3F and ch)).toByte()
                i++
            } else if (ch < 0xD800 || ch > 0xDFFF) {
                // 3 bytes, 16 bits: 1110xxxx + 2 continuation bytes
                utf8Bytes[j++] = (0xE0 or (ch shr 12)).toByte()
                utf8Bytes[j++] = (0x80 or (0x3F and (ch shr 6))).toByte()
                utf8Bytes[j++] = (0x80 or (0x3F and ch)).toByte()
                i++
            } else {
                // surrogate pair: 4 bytes, 21 bits: 11110xxx + 3 continuation bytes
                if (ch <= 0xDBFF) {
                    // A high surrogate is paired only when a next char exists and is a low
                    // surrogate; otherwise control falls through and '?' is written.
                    if (i + 1 < s.length) {
                        val cc: Int = s[i + 1].code
                        if (cc in 0xDC00..0xDFFF) {
                            ch = ch shl 10
                            ch += cc
                            // The constant removes both surrogate bases and adds 0x10000, leaving
                            // the code point. For example, D83D DE00 gives 0x360F400 + 0xDE00 +
                            // constant = 0x1F600, written as F0 9F 98 80.
                            ch += 0xFCA02400.toInt()
                            utf8Bytes[j++] = (0xF0 or (ch shr 18)).toByte()
                            utf8Bytes[j++] = (0x80 or (0x3F and (ch shr 12))).toByte()
                            utf8Bytes[j++] = (0x80 or (0x3F and (ch shr 6))).toByte()
                            utf8Bytes[j++] = (0x80 or (0x3F and ch)).toByte()
                            i += 2
                            continue
                        }
                    }
                }
                // unpaired surrogate
                utf8Bytes[j++] = '?'.code.toByte()
                i++
            }
        }
        // j counts the whole output, including the ASCII prefix, because it started at i.
        writeVariantInt(j)
        write(utf8Bytes, 0, j)
        return
    }
    // Reached only for all-ASCII strings; an empty string writes just a count of 0.
    writeVariantInt(s.length)
    write(utf8Bytes, 0, s.length)
}

internal fun BLByteBuffer.writeStrings(value: Array<String>) {
    writeVariantInt(value.size)
    value.forEach { writeString(it) }
}

/**
 * Every element carries its own tag, so elements may have mixed types or be null.
 */
internal fun BLByteBuffer.writeArray(value: Array<*>) {
    writeVariantInt(value.size)
    value.forEach { writeValue(it) }
}

internal fun BLByteBuffer.writeSet(value: Set<*>) {
    writeVariantInt(value.size)
    value.forEach { writeValue(it) }
}

/**
 * Keys and values alternate, key first; readMap depends on this order.
 */
internal fun BLByteBuffer.writeMap(value: Map<*, *>) {
    writeVariantInt(value.size)
    value.forEach {
        writeValue(it.key)
        writeValue(it.value)
    }
}

/**
 * A negative count from corrupt input fails require before anything is allocated.
 */
internal fun BLByteBuffer.readBytes(): ByteArray {
    val size = readVariantInt()
    require(size >= 0)
    val value = ByteArray(size)
    read(value)
    return value
}

internal fun BLByteBuffer.readBooleans(): BooleanArray {
    val size = readVariantInt()
    require(size >= 0)
    val value = BooleanArray(size)
    for (i in 0 until size) {
        value[i] = readBoolean()
    }
    return value
}

internal fun BLByteBuffer.readShorts(): ShortArray {
    val size = readVariantInt()
    require(size >= 0)
    val value = ShortArray(size)
    for (i in 0 until size) {
        value[i] = readShort()
    }
    return value
}

internal fun BLByteBuffer.readInts(): IntArray {
    val size = readVariantInt()
    require(size >= 0)
    val value = IntArray(size)
    for (i in 0 until size) {
        value[i] = readInt()
    }
    return value
}

internal fun BLByteBuffer.readLongs(): LongArray {
    val size = readVariantInt()
    require(size >= 0)
    val value = LongArray(size)
    for (i in 0 until size) {
        value[i] = readLong()
    }
    return value
}

internal fun BLByteBuffer.readFloats(): FloatArray {
    val size = readVariantInt()
    require(size >= 0)
    val value = FloatArray(size)
    for (i in 0 until size) {
        value[i] = readFloat()
    }
    return value
}

internal fun BLByteBuffer.readDoubles(): DoubleArray {
    val size = readVariantInt()
    require(size >= 0)
    val value = DoubleArray(size)
    for (i in 0 until size) {
        value[i] = readDouble()
    }
    return value
}

/**
 * The short is sign-extended to Int, but toChar keeps only the low 16 bits, so the original code
 * unit comes back.
 */
internal fun BLByteBuffer.readChar(): Char {
    return readShort().toInt().toChar()
}

internal fun BLByteBuffer.readChars(): CharArray {
    val size = readVariantInt()
    require(size >= 0)
    val value = CharArray(size)
    for (i in 0 until size) {
        value[i] = readShort().toInt().toChar()
    }
    return value
}

/**
 * Reads the byte count and bytes that writeString produced, then builds the String from those
 * bytes.
 */
internal fun BLByteBuffer.readString(): String {
    return String(readBytes())
}

/**
 * Elements are length-prefixed strings with no per-element tag, mirroring writeStrings.
 */
internal fun BLByteBuffer.readStrings(): Array<String> {
    val size = readVariantInt()
    require(size >= 0)

    return Array(size) { readString() }
}

internal fun BLByteBuffer.readArray(): Array<Any?> {
    val size = readVariantInt()
    require(size >= 0)

    return Array(size) { readValue() }
}

/**
 * Duplicate elements in the stream collapse, so the returned set can be smaller than the count
 * read, and iteration follows ArraySet order rather than stream order.
 */
internal fun BLByteBuffer.readSet(): Set<*> {
    val size = readVariantInt()
    require(size >= 0)

    val set = ArraySet<Any?>(size)
    repeat(size) { set.add(readValue()) }
    return set
}

internal fun BLByteBuffer.readMap(): Map<*, *> {
    val size = readVariantInt()
    require(size >= 0)

    val map = ArrayMap<Any?, Any?>(size)
    repeat(size) {
        // Kotlin evaluates the index before the assigned value, so each key is read before its
        // value; a repeated key keeps the last value read.
        map[readValue()] = readValue()
    }
    return map
}

// variable-length int: 7 bits per byte, the high bit marks that more bytes follow
internal fun BLByteBuffer.readVariantInt(): Int {
    // Values below 0x80 fit in one byte and return immediately.
    val byte = readByteAsInt
    if (byte and 0x80 == 0) return byte
    var result = byte and 0x7f
    var offset = 7
    // Reads at most four more bytes, shifted by 7, 14, 21 and 28 bits, and rejects a fifth byte
    // that still has its continue bit set. For example, AC 02 gives 0x2C, then 2 shl 7 = 256, for
    // 300.
    while (offset < 32) {
        val next = readByte().toInt()
        result = result or (next and 0x7f shl offset)
        if (next and 0x80 == 0) return result
        offset += 7
    }
    throw IllegalArgumentException("malformed variant int")
}

/**
 * Emits the low 7-bit groups first, setting the high bit while higher bits remain. ushr shifts in
 * zeros, so a negative value ends after five bytes. For example, 300 becomes AC 02.
 */
internal fun BLByteBuffer.writeVariantInt(value: Int) {
    var v = value
    while (v and 0x7f.inv() != 0) {
        writeByte((v and 0x7f or 0x80).toByte())
        v = v ushr 7
    }
    writeByte(v.toByte())
}

/**
 * Tag numbers are part of the stored format; changing one makes readValue misread or reject data
 * written earlier.
 */
internal const val TAG_NULL = 1
internal const val TAG_BOOLEAN = 18
internal const val TAG_BOOLEAN_ARRAY = 19
internal const val TAG_BYTE = 24
internal const val TAG_BYTE_ARRAY = 25
internal const val TAG_SHORT = 26
internal const val TAG_SHORT_ARRAY = 27
internal const val TAG_INT = 16
internal const val TAG_INT_ARRAY = 17
internal const val TAG_FLOAT = 22
internal const val TAG_FLOAT_ARRAY = 23
internal const val TAG_LONG = 20
internal const val TAG_LONG_ARRAY = 21
internal const val TAG_DOUBLE = 28
internal const val TAG_DOUBLE_ARRAY = 29
internal const val TAG_CHAR = 30
internal const val TAG_CHAR_ARRAY = 31
internal const val TAG_STRING = 32
internal const val TAG_STRING_ARRAY = 33
internal const val TAG_ARRAY = 64
internal const val TAG_SET = 65
internal const val TAG_MAP = 66

internal const val TAG_SIZE = 1

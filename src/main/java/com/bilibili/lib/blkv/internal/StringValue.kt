/*
 * Encodes a string as a tag, the length of its UTF-8 bytes, and then those bytes. The UTF-8
 * encoding is done at most once when the size is first needed, and writeTo reuses it.
 */
package com.bilibili.lib.blkv.internal

import com.bilibili.lib.blkv.BLByteBuffer

internal class StringValue : Value {
    private var bytes: ByteArray? = null

    override val value: String
    private val contentSize: Lazy<Int>

    /**
     * For example, "é" takes 2 UTF-8 bytes, so the size is 2 + 8 = 10.
     */
    override val size: Int
        get() = contentSize.value + 8 /*TAG + Int*/

    override fun toString(): String {
        return "StringValue: $value, size: $size"
    }

    constructor(value: String, sz: Int = -1) {
        this.value = value
        // A positive sz is used as the byte length as given; writeTo writes it as the length
        // prefix.
        if (sz <= 0) {
            contentSize = lazy {
                val encoded = value.toByteArray(Charsets.UTF_8)
                bytes = encoded
                encoded.size
            }
        } else {
            contentSize = lazyOf(sz)
        }
    }

    /**
     * Expects the tag to have been read already by the caller, so the buffer starts at the length.
     */
    constructor(buffer: BLByteBuffer) {
        val sz = buffer.readInt()
        require(sz >= 0) { "Illegal String size: $sz" }
        val bt = ByteArray(sz)
        buffer.read(bt)
        value = String(bt, Charsets.UTF_8)
        contentSize = lazyOf(sz)
    }

    override fun writeTo(buffer: BLByteBuffer) {
        val _bytes = bytes ?: value.toByteArray(Charsets.UTF_8)
        buffer.writeInt(Value.TAG_STRING)
            .writeInt(contentSize.value)
            .write(_bytes)
    }

}

/*
 * Encodes and decodes a set of strings as a tag, an element count and then one tagged StringValue
 * per element. Sizing lazily builds those StringValues and keeps them so the next writeTo can
 * reuse their encoded bytes instead of encoding again.
 */
package com.bilibili.lib.blkv.internal

import com.bilibili.lib.blkv.BLByteBuffer

internal class StringSetValue : Value {
    private var cache: List<StringValue>? = null

    override val value: Set<String>
    private val contentSize: Lazy<Int>

    /**
     * Adds 8 bytes for the set tag and count; each element's size already includes its own 8. For
     * example, {"ab"} gives 10 + 8 = 18.
     */
    override val size: Int
        get() = contentSize.value + 2 * 4

    override fun toString(): String {
        return "StringSetValue: $value, size: $size"
    }

    constructor(value: Set<String>, sz: Int = -1) {
        this.value = value
        // A positive sz is taken as the content size without checking, and then no cache is built.
        if (sz <= 0) {
            contentSize = lazy {
                val items = value.map { StringValue(it) }
                cache = items
                items.sumOf { it.size }
            }
        } else {
            contentSize = lazyOf(sz)
        }
    }

    /**
     * Expects the set tag to have been read already, so the buffer starts at the element count.
     */
    constructor(buffer: BLByteBuffer) {
        val size = buffer.readInt()
        require(size >= 0) { "Illegal StringSet size: $size" }
        val list = ArrayList<StringValue>(size)
        var item = size
        while (item > 0) {
            val type = buffer.readInt()
            // Each element carries its own tag, which is checked here because StringValue(buffer)
            // only reads the length and bytes.
            if (type != Value.TAG_STRING) {
                throw IllegalArgumentException("Expected String TAG, but is $type")
            }
            list.add(StringValue(buffer))
            --item
        }

        value = list.map { it.value }.toSet()
        contentSize = lazyOf(list.sumOf { it.size })
    }

    override fun writeTo(buffer: BLByteBuffer) {
        val strItems = cache ?: value.map { StringValue(it) }
        buffer.writeInt(Value.TAG_STRING_SET)
            .writeInt(value.size)
        strItems.forEach { item ->
            item.writeTo(buffer)
        }
        // Dropping the cache after writing means a later write encodes again from value.
        cache = null
    }
}

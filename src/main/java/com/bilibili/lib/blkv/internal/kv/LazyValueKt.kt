/*
 * Extensions that read a LazyValue from a buffer without decoding it, and that measure and write
 * its encoded form.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.internal.sizeAndAction
import com.bilibili.lib.blkv.internal.valueSize
import com.bilibili.lib.blkv.internal.variantSize

internal val LazyValue.valueSizeNoTag: Int
    get() {
        // Returns the encoded value length plus the length of its variable-length size prefix,
        // which is the same layout that write emits.
        val size = value.valueSize
        return size + size.variantSize
    }

/**
 * The bytes stay undecoded until value is read.
 */
internal fun BLByteBuffer.readLazyValue(): LazyValue =
    LazyValue(bytes = readBytes())

internal fun LazyValue.write(buffer: BLByteBuffer) {
    value.sizeAndAction.also { (size, action) ->
        buffer.writeVariantInt(size)
        action(buffer)
    }
}

package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.internal.getSizeAndAction
import com.bilibili.lib.blkv.internal.getValueSize
import com.bilibili.lib.blkv.internal.getVariantSize

internal val LazyValue.valueSizeNoTag: Int
    get() {
        val size = getValueSize(value)
        // Payload size plus the bytes of its variable-length size prefix.
        return size + getVariantSize(size)
    }

/**
 * Only the raw bytes are kept; decoding waits for the first read of value.
 */
internal fun BLByteBuffer.readLazyValue(): LazyValue =
    LazyValue(bytes = readBytes())

internal fun LazyValue.write(buffer: BLByteBuffer) {
    getSizeAndAction(value).also { (size, action) ->
        buffer.writeInt(size)
        action(buffer)
    }
}

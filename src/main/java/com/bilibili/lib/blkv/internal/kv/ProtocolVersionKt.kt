/*
 * Writes records in the layout that V1_1 reads: the key string, the value size as a
 * variable-length int, then the value bytes.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.internal.sizeAndAction

internal fun BLByteBuffer.writeKV(key: String, value: LazyValue) {
    // Reading value here decodes any pending bytes so the value can be sized.
    value.value.sizeAndAction.also { (size, action) ->
        writeKV(key, size, action)
    }
}

internal fun BLByteBuffer.writeKV(key: String, vSize: Int, writeValueAction: (BLByteBuffer) -> Unit) {
    writeString(key)
    writeVariantInt(vSize)
    writeValueAction(this)
}

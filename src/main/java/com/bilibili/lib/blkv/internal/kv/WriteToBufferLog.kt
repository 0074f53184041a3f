/*
 * Log message naming the buffer a write goes to, built only when invoked.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.BLByteBuffer

internal class WriteToBufferLog(private val buffer: BLByteBuffer) : () -> String {

    override fun invoke(): String {
        return "Write to Buffer, $buffer"
    }

}

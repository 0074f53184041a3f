/*
 * Builds a log message describing the header fields that were read, showing freshness as major and
 * minor hex words. The text is built only when the function is invoked.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.BLByteBuffer

internal class MetaInfoReadLog(
    private val thisMeta: BLByteBuffer,
    private val magic: Int,
    private val protocol: ProtocolVersion,
    private val freshness: Long,
    private val bufferSize: Int
) :
    () -> String {

    override fun invoke(): String {
        return "read magic: $magic, protocol: $protocol, freshness: ${freshness.and(
            MetaInfo.MASK_MAJOR
        ).ushr(32).toString(16)} ${freshness.and(
            MetaInfo.MASK_MINOR
        ).toString(16)},size: ${thisMeta.size}bufferSize: $bufferSize"
    }
}

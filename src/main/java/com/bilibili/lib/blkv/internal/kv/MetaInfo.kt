/*
 * Models the 28-byte header: the magic at offset 0, the version at 4, freshness at 8, limit at 16
 * and buffer size at 20. Freshness keeps a major counter in its high word and a minor counter in
 * its low word. writeTo advances freshness before storing it, sniff detects whether the stored
 * freshness differs, and fullUpdate compares only the major words.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.BLByteBuffer

class MetaInfo(
    var protocol: ProtocolVersion = ProtocolVersion.V1_1,
    var freshness: Long,
    var limit: Int = META_SIZE,
    var bufferSize: Int
) {

    companion object {
        const val MAGIC = 1112298320
        const val META_SIZE = 28

        /**
         * Bit 31 and bit 63 are always cleared, so neither word is ever negative.
         */
        const val MASK_MAJOR = 0x7FFFFFFF00000000L
        const val MASK_MINOR = 0x7FFFFFFFL
        const val MASK_ALL = 0x7FFFFFFF7FFFFFFFL

        const val MAJOR_STEP = 0x200000000L
        const val MINOR_STEP = 2L
    }

    fun fullUpdate(pre: MetaInfo) =
        ((MASK_MAJOR and freshness) != (MASK_MAJOR and pre.freshness))


    val shouldUpgrade: Boolean
        get() = protocol != ProtocolVersion.V1_1

    fun sniff(buffer: BLByteBuffer) =
        freshness != buffer.readLong(8)

    fun writeTo(buffer: BLByteBuffer, full: Boolean) {
        // Freshness is advanced before it is written, so each write stores a new stamp.
        freshness = freshness.makeNextFreshness(full)
        buffer.writeLong(8, freshness)
        buffer.writeInt(16, limit)
        buffer.writeInt(20, bufferSize)
        // Only a full write rewrites the magic and the version, and it marks this header as V1_1.
        if (full) {
            buffer.writeInt(0, MAGIC)
            buffer.writeInt(4, ProtocolVersion.V1_1.ver)
            protocol = ProtocolVersion.V1_1
        }
    }

    override fun toString(): String {
        return "MetaInfo(protocol=$protocol, freshness: ${freshness.and(
            MASK_MAJOR
        ).ushr(32).toString(16)} ${freshness.and(
            MASK_MINOR
        ).toString(16)}, limit=$limit, size=$bufferSize)"
    }

}

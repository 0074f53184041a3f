/*
 * meta parses the header and returns null when it is invalid. rebuiltMeta overwrites the header
 * with an empty V1_1 one. makeNextFreshness advances the stamp.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.BLByteBuffer

internal val BLByteBuffer.meta: MetaInfo?
    get() {
        val magic = readInt(0)
        val protocol = ProtocolVersion.of(readInt(4))
        val freshness = readLong(8)
        val limit = readInt(16)
        val bufferSize = readInt(20)

        // Validity requires the magic to match, a known version, a limit of at least 28, and a
        // limit no larger than the buffer size. The size check is skipped when bufferSize is 0.
        val valid = magic == MetaInfo.MAGIC &&
                protocol != null &&
                limit >= MetaInfo.META_SIZE &&
                (bufferSize == 0 || limit <= bufferSize)
        return if (valid) {
            MetaInfo(
                protocol = protocol!!,
                freshness = freshness,
                limit = limit,
                bufferSize = bufferSize
            )
        } else {
            null
        }
    }

internal val BLByteBuffer.rebuiltMeta: MetaInfo
    get() {
        // The freshness is bumped as a full update, so the new stamp's major word differs from the
        // old one.
        val freshness = readLong(8).makeNextFreshness(true)

        writeInt(0, MetaInfo.MAGIC)
        writeInt(4, ProtocolVersion.V1_1.ver)
        writeLong(8, freshness)
        // A limit equal to META_SIZE means no entries follow the header.
        writeInt(16, MetaInfo.META_SIZE)
        writeInt(20, size)

        return MetaInfo(freshness = freshness, bufferSize = size)
    }

// A full update bumps the high word and resets the low word; an incremental update
// bumps the low word, which is kept non-zero.
internal fun Long.makeNextFreshness(clear: Boolean): Long {
    // For example, 0x300000005 with clear set becomes 0x500000000. With clear unset, 0x37FFFFFFE
    // plus 2 becomes 0x300000000 after masking, and the zero low word then makes it 0x300000001.
    return if (clear) {
        (this + MetaInfo.MAJOR_STEP) and MetaInfo.MASK_MAJOR
    } else {
        (this + MetaInfo.MINOR_STEP).and(MetaInfo.MASK_ALL)
            .let {
                if (it and MetaInfo.MASK_MINOR == 0L) it + 1 else it
            }
    }
}

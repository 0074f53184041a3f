/*
 * Converts metadata between raw bytes and Base64 text without '=' padding, using Guava's
 * BaseEncoding.
 */
package com.bilibili.lib.moss.utils

import com.google.common.io.BaseEncoding

internal class MetadataCodeC {
    companion object {

        /**
         * Input without padding decodes. Characters outside the Base64 alphabet make Guava throw.
         */
        fun decode(`in`: String): ByteArray {
            return BaseEncoding.base64().omitPadding().decode(`in`)
        }

        fun encode(`in`: ByteArray): String {
            return BaseEncoding.base64().omitPadding().encode(`in`)
        }
    }
}

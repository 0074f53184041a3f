package com.bilibili.lib.moss.utils

import io.grpc.Metadata

internal class MetadataCodeC {
    companion object {

        /**
         * Unpadded base64, the form gRPC uses for binary metadata values.
         */
        fun decode(`in`: String): ByteArray {
            return Metadata.BASE64_ENCODING_OMIT_PADDING.decode(`in`)
        }

        fun encode(`in`: ByteArray): String {
            return Metadata.BASE64_ENCODING_OMIT_PADDING.encode(`in`)
        }
    }
}

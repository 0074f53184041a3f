/*
 * Keeps a per-call map of extra binary headers inside CallOptions, where BizInterceptor reads it.
 * Calls that never set the map read back an empty one.
 */
package com.bilibili.lib.moss.internal.impl.grpc.interceptor.biz

import io.grpc.CallOptions

class Biz {

    companion object {
        private const val KEY_BIZ = "biz"

        private val KEY_BIZ_METADATA = CallOptions.Key.createWithDefault(
            KEY_BIZ, emptyMap<String, ByteArray?>()
        )

        fun getBizMetadata(option: CallOptions): Map<String, ByteArray?> {
            return option.getOption(
                KEY_BIZ_METADATA
            )
        }

        /**
         * This returns a new CallOptions and leaves the given one as it was, so callers must use
         * the result.
         */
        fun setBizMetadata(option: CallOptions, value: Map<String, ByteArray?>): CallOptions {
            return option.withOption(
                KEY_BIZ_METADATA,
                value
            )
        }

    }

}

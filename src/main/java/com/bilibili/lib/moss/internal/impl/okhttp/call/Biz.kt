/*
 * Copies the request headers and adds the business metadata from CallOptions, encoding each value
 * with MetadataCodeC.
 */
package com.bilibili.lib.moss.internal.impl.okhttp.call

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.utils.MetadataCodeC
import okhttp3.Headers

internal class Biz {

    companion object {

        fun addBizHeader(
            options: CallOptions,
            headers: Headers
        ): Headers {
            val builder = headers.newBuilder()
            options.bizMetadata.entries.forEach { (k, biz) ->
                biz ?: return@forEach
                builder.add(k, MetadataCodeC.encode(biz))
            }
            return builder
                .build()
        }
    }
}

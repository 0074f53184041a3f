/*
 * Contract for a gRPC body codec: the request headers it needs, framing on encode and unframing on
 * decode.
 */
package com.bilibili.lib.moss.internal.impl.okhttp.protocol

import okhttp3.Headers
import java.io.IOException
import java.io.InputStream

interface GrpcCodec {
    fun headers(): Headers
    @Throws(IOException::class)
    fun decode(`in`: ByteArray): InputStream
    fun encode(`in`: ByteArray): ByteArray
}

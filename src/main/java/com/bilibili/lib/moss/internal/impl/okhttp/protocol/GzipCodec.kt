/*
 * Gzip codec for HTTP/1.1 gRPC bodies. Encode compresses the message and frames it with flag 1 and
 * a 4-byte length. Decode skips the 5-byte frame header and inflates the rest.
 */
package com.bilibili.lib.moss.internal.impl.okhttp.protocol

import com.bilibili.lib.moss.internal.log.BLog
import okhttp3.Headers
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

object GzipCodec : GrpcCodec {
    /**
     * Accept-Encoding identity asks the HTTP layer not to apply its own content encoding. The grpc
     * headers declare a gzip body.
     */
    override fun headers() = Headers.Builder()
        .add(HEADER_ACCEPT_ENCODING, HEADER_CODEC_IDENTITY)
        .add(HEADER_GRPC_ENCODING, HEADER_CODEC_GZIP)
        .add(HEADER_GRPC_ACCEPT_ENCODING, "$HEADER_CODEC_IDENTITY, $HEADER_CODEC_GZIP")
        .build()

    @Throws(IOException::class)
    override fun decode(`in`: ByteArray): InputStream = GZIPInputStream(ByteArrayInputStream(`in`, OFFSET_HEADER, `in`.size - OFFSET_HEADER))

    override fun encode(`in`: ByteArray): ByteArray {
        // Falls back to an empty body when compression fails
        fun compressGzip(): ByteArray {
            return try {
                ByteArrayOutputStream(`in`.size).use {
                    // The inner use closes the gzip stream before toByteArray, so the gzip trailer
                    // is written into the output.
                    GZIPOutputStream(it).use { g -> g.write(`in`) }
                    it.toByteArray()
                }
            } catch (e: Exception) {
                BLog.e(TAG, e.toString())
                ByteArray(0)
            }
        }

        // Frame layout: compress flag, 4-byte body length, body
        fun connectGzip(body: ByteArray) = try {
            ByteArrayOutputStream().use {
                it.write(byteArrayOf(COMPRESS))
                // For example, a 300-byte compressed body gives the length bytes 00 00 01 2C.
                it.write(body.size.encode(HEADER_LENGTH))
                it.write(body)
                it.toByteArray()
            }
        } catch (e: Exception) {
            BLog.e(TAG, e.toString())
            ByteArray(0)
        }

        // If compression fails, the empty body is still framed, giving the 5 bytes 01 00 00 00 00.
        return compressGzip().let { connectGzip(it) }
    }
}

/*
 * Pass-through codec. It adds no headers, frames the message with flag 0 and a 4-byte length, and
 * decodes by exposing the bytes after the frame header.
 */
package com.bilibili.lib.moss.internal.impl.okhttp.protocol

import okhttp3.Headers
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream

object IdentityCodec : GrpcCodec {
    override fun headers(): Headers {
        return Headers.Builder().build()
    }

    override fun decode(`in`: ByteArray): InputStream {
        // A 12-byte frame yields a stream over its last 7 bytes.
        return ByteArrayInputStream(`in`, OFFSET_HEADER, `in`.size - OFFSET_HEADER)
    }

    override fun encode(`in`: ByteArray) = try {
        ByteArrayOutputStream().use {
            it.write(byteArrayOf(NO_COMPRESS))
            it.write(`in`.size.encode(HEADER_LENGTH))
            it.write(`in`)
            it.toByteArray()
        }
    } catch (e: Exception) {
        // On failure it returns an empty array, not a 5-byte frame.
        byteArrayOf()
    }
}

/*
 * Shared constants and helpers for HTTP/1.1 gRPC framing. They cover header names, the 5-byte
 * prefix of flag plus length, and config switches for the fallback encoding and the gzip size
 * threshold.
 */
package com.bilibili.lib.moss.internal.impl.okhttp.protocol

import com.bilibili.lib.moss.api.test.Dev
import com.bilibili.lib.moss.internal.config.MossConfig
import java.nio.ByteBuffer
import java.nio.ByteOrder

internal const val TAG = "moss.http1body"

/**
 * A missing config value means the fallback encoding is on.
 */
private fun configFallbackGrcpEncodingEnabled() = MossConfig.getFallbackGrpcEncodingEnabled() ?: true

/**
 * When the dev tool is enabled, its test setting overrides the config.
 */
internal fun grpcEncodingEnabled() = if (Dev.isToolEnable()) Dev.testFallbackGrpcEncodingEnabled() else configFallbackGrcpEncodingEnabled()

internal const val HEADER_ACCEPT_ENCODING = "Accept-Encoding"
internal const val HEADER_GRPC_ENCODING = "grpc-encoding"
internal const val HEADER_GRPC_ACCEPT_ENCODING = "grpc-accept-encoding"
internal const val HEADER_CODEC_IDENTITY = "identity"
internal const val HEADER_CODEC_GZIP = "gzip"
internal const val HEADER_CODEC_GRPC_SUPPORT = "$HEADER_CODEC_IDENTITY, $HEADER_CODEC_GZIP"

internal const val NO_COMPRESS = 0.toByte()
internal const val COMPRESS = 1.toByte()
internal const val HEADER_COMPRESS = 1
internal const val HEADER_LENGTH = 4
internal const val OFFSET_HEADER = HEADER_COMPRESS + HEADER_LENGTH

/**
 * Fewer than 5 bytes cannot hold the flag and length prefix.
 */
internal fun illegal(bytes: ByteArray) = bytes.size < OFFSET_HEADER
/**
 * Reads only the flag byte, so an empty array throws unless illegal is checked first.
 */
internal fun identity(bytes: ByteArray) = bytes[0] == NO_COMPRESS

// Big-endian bytes of this value, [size] bytes long
internal fun Int.encode(size: Int): ByteArray = ByteBuffer.allocate(size).order(ByteOrder.BIG_ENDIAN).putInt(this).array()

/**
 * The threshold defaults to 1000 bytes when config gives none.
 */
private fun configGrcpGzipMinBytes() = MossConfig.getFallbackGrpcGzipMinBytes() ?: 1000

/**
 * The comparison is strict, so with the default, 1000 bytes stays uncompressed and 1001 bytes is
 * compressed.
 */
internal fun grpcGzipNeeded(length: Int) = length > configGrcpGzipMinBytes()

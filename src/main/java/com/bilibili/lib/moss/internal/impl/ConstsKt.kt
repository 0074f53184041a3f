/*
 * Holds shared string constants for the RPC layer: plain header names, binary metadata header
 * names, and the Any type URL that identifies business status details.
 */
package com.bilibili.lib.moss.internal.impl

/**
 * This platform value is written into both the Device and Metadata payloads.
 */
internal const val PLATFORM_ANDROID = "android"

// RPC Headers
internal const val HEADER_APPKEY = "appkey"
internal const val HEADER_DEVICE = "device"
internal const val HEADER_BUILD = "build"
internal const val HEADER_MOBIAPP = "mobi_app"
internal const val HEADER_PLATFORM = "platform"
internal const val HEADER_CHANNEL = "channel"
internal const val HEADER_BUVID = "buvid"
internal const val HEADER_ACCESS_KEY = "access_key"
/**
 * Under gRPC rules, names ending in -bin mark binary metadata, and HeadersKt supplies their values
 * as encoded protobuf bytes.
 */
internal const val REQ_HEADER_DEVICE = "x-bili-device-bin"
internal const val REQ_HEADER_LOCALE = "x-bili-locale-bin"
internal const val REQ_HEADER_NETWORK = "x-bili-network-bin"
internal const val REQ_HEADER_METADATA = "x-bili-metadata-bin"
internal const val REQ_HEADER_RESTRICTION = "x-bili-restriction-bin"
internal const val REQ_HEADER_AUTHORIZATION = "authorization"
internal const val REQ_HEADER_FAWKES = "x-bili-fawkes-req-bin"
internal const val RESP_HEADER_FAWKES = "x-bili-fawkes-resp-bin"
internal const val HEADER_GRPC_STATUS_DETAILS = "grpc-status-details-bin"

// gRPC
internal const val TYPE_URL_BUSINESS_STATUS = "type.googleapis.com/bilibili.rpc.Status"

package com.bilibili.lib.rpc.track

// ===========
// HTTP & GRPC
// ===========
/** HTTP 请求 OK */
const val HTTP_CODE_OK = 200
/** HTTP 请求限流 */
const val HTTP_CODE_TOO_MANY_REQUESTS = 429
/** HTTP 请求无效 */
const val HTTP_CODE_INVALID = -1
/** HTTP 请求和 GRPC 都带有 TraceId */
const val HEADER_TRACEID = "BILI-TRACE-ID"
/** HTTP 请求和 GRPC 都带有 IDC */
const val HEADER_IDC = "IDC"
/** GRPC 状态码 */
const val HEADER_GRPC_STATUS = "grpc-status"
/** GRPC 状态消息 */
const val HEADER_GRPC_MESSAGE = "grpc-message"
/** HTTP 缓存命中状态 */
const val HEADER_XCACHE = "X-Cache"
/** HTTP 缓存命中状态 */
const val HEADER_XCACHE_WEBCDN = "X-Cache-Webcdn"
/** HTTP 协议异常 */
const val HTTP_PROTOCOL_INVALID = ""
/** GET 请求方法 */
const val METHOD_GET = "GET"
/** POST 请求方法 */
const val METHOD_POST = "POST"
/** HTTP 请求 Via */
const val HEADER_VIA = "Via"
/**
 * The paired value below is the string "true", so the header holds text, not a Boolean.
 */
const val HEADER_FLOW_CONTROL = "bili-flow-control"
const val HEADER_FLOW_CONTROL_VALUE = "true"


// =====
// Biz
// =====
/** Biz 业务层 ok */
const val BIZ_CODE_OK = 0

/**
 * Header for the business status code. BIZ_CODE_OK (0) means success at that layer, separate from
 * HTTP_CODE_OK.
 */
const val HEADER_BIZ_CODE = "Bili-Status-Code"

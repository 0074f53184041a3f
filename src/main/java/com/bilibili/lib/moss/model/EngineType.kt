/*
 * Transport kinds an engine can use; protocol is each kind's label string.
 */
package com.bilibili.lib.moss.model

/**
 * The transports buildEngine can make; protocol names the engine in logs.
 */
enum class EngineType(val protocol: String) {
    GRPC_HTTP2("grpc-http2"),
    OKHTTP_HTTP1_1("okhttp-http1.1"),
    FAILOVER("failover"),
    STREAM("stream")
}

/*
 * Maps each EngineType to a newly built engine for the given host, port and call options.
 */
package com.bilibili.lib.moss.internal.traffic

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.internal.Engine
import com.bilibili.lib.moss.internal.impl.failover.FailoverEngine
import com.bilibili.lib.moss.internal.impl.grpc.GrpcEngine
import com.bilibili.lib.moss.internal.impl.okhttp.OkHttpEngine
import com.bilibili.lib.moss.internal.impl.stream.StreamEngine
import com.bilibili.lib.moss.model.EngineType

/**
 * The when covers every EngineType with no else branch, so a new enum value needs a branch here
 * before this compiles. Each call builds a new engine and keeps no cache.
 */
fun buildEngine(engineType: EngineType, host: String, port: Int, options: CallOptions): Engine {
    return when (engineType) {
        EngineType.GRPC_HTTP2 -> GrpcEngine(
            host, port, options
        )
        EngineType.OKHTTP_HTTP1_1 -> OkHttpEngine(
            host, port, options
        )
        EngineType.FAILOVER -> FailoverEngine(
            host, port, options
        )
        EngineType.STREAM -> StreamEngine(
            host, port, options
        )
    }
}

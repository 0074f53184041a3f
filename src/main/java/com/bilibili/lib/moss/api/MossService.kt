/*
 * Client entry point bound to one host, port and CallOptions. Each call method first asks policy
 * for an EngineType from the full method name and whether the call streams, then builds an Engine
 * through buildEngine and hands the call to it. Unary calls pass stream as false, while the bidi
 * and server streaming calls pass true. The private engine helpers call buildEngine for every
 * call, and this class holds no engine between calls.
 */
package com.bilibili.lib.moss.api

import com.bilibili.lib.moss.internal.Engine
import com.bilibili.lib.moss.internal.log.BLog
import com.bilibili.lib.moss.internal.traffic.buildEngine
import com.bilibili.lib.moss.internal.traffic.policy
import com.bilibili.lib.moss.model.EngineType
import com.google.protobuf.GeneratedMessageLite
import io.grpc.MethodDescriptor

class MossService(
    val host: String,
    val port: Int,
    val options: CallOptions = DEF_OPTIONS
) {

    private fun engine(method: String, stream: Boolean = false): Engine {
        BLog.d("moss.service", "MossService start to build engine.")
        return engine(policy(method, stream))
    }

    @Throws(MossException::class)
    fun <ReqT : GeneratedMessageLite<ReqT, *>, RespT : GeneratedMessageLite<RespT, *>> asyncBidiStreamingCall(
        method: MethodDescriptor<ReqT, RespT>,
        handler: MossResponseHandler<RespT>?
    ): MossResponseHandler<ReqT>? {
        // The returned handler is typed on ReqT and so takes request messages, while the handler
        // passed in is typed on RespT.
        return engine(method.fullMethodName, stream = true).asyncBidiStreamingCall(method, handler)
    }

    @Throws(MossException::class)
    fun <ReqT : GeneratedMessageLite<ReqT, *>, RespT : GeneratedMessageLite<RespT, *>> asyncServerStreamingCall(
        method: MethodDescriptor<ReqT, RespT>,
        request: ReqT,
        handler: MossResponseHandler<RespT>?
    ) {
        engine(method.fullMethodName, stream = true).asyncServerStreamingCall(method, request, handler)
    }

    @Throws(MossException::class)
    fun <ReqT : GeneratedMessageLite<ReqT, *>, RespT : GeneratedMessageLite<RespT, *>> asyncUnaryCall(
        method: MethodDescriptor<ReqT, RespT>,
        request: ReqT,
        handler: MossResponseHandler<RespT>?
    ) {
        engine(method.fullMethodName).asyncUnaryCall(method, request, handler)
    }

    @Throws(MossException::class)
    fun <ReqT : GeneratedMessageLite<ReqT, *>, RespT : GeneratedMessageLite<RespT, *>> blockingUnaryCall(
        method: MethodDescriptor<ReqT, RespT>,
        request: ReqT
    ): RespT? {
        // The Engine's result is returned unchanged and may be null.
        return engine(method.fullMethodName).blockingUnaryCall(method, request)
    }

    private fun engine(type: EngineType) = buildEngine(type, host, port, options)
}

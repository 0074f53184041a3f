/*
 * Implements Engine for streaming traffic only. A bidirectional call goes to RoomService when the
 * method is a room method, and to MossBroadcast otherwise. A server-streaming call always
 * registers with MossBroadcast. Unary calls, async or blocking, throw MossException.UNSUPPORTED.
 */
package com.bilibili.lib.moss.internal.impl.stream

import androidx.annotation.AnyThread
import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.internal.Engine
import com.bilibili.lib.moss.internal.stream.api.MossBroadcast
import com.bilibili.lib.moss.internal.stream.api.RoomService
import com.bilibili.lib.moss.model.EngineType
import com.google.protobuf.GeneratedMessageLite
import io.grpc.MethodDescriptor

internal class StreamEngine(
    var host: String,
    val port: Int,
    val options: CallOptions,
) : Engine {

    @AnyThread
    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> asyncBidiStreamingCall(
            method: MethodDescriptor<ReqT, RespT>,
            handler: MossResponseHandler<RespT>?,
    ): MossResponseHandler<ReqT>? {
        // The returned handler is the one the caller writes outgoing requests into. Which service
        // supplies it depends only on RoomService.isRoom(method).
        return if (RoomService.isRoom(method)) {
            RoomService.register(handler)
        } else {
            MossBroadcast.register(method, handler)
        }
    }

    @AnyThread
    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> asyncServerStreamingCall(
            method: MethodDescriptor<ReqT, RespT>,
            request: ReqT,
            handler: MossResponseHandler<RespT>?,
    ) {
        // Nothing is returned: the single request and the response handler are passed to
        // MossBroadcast together.
        MossBroadcast.register(method, request, handler)
    }

    @Throws(MossException::class)
    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> asyncUnaryCall(
            method: MethodDescriptor<ReqT, RespT>,
            request: ReqT,
            handler: MossResponseHandler<RespT>?,
    ) {
        // Throws on every call, so this engine cannot serve unary requests.
        throw MossException.UNSUPPORTED
    }

    @Throws(MossException::class)
    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> blockingUnaryCall(
            method: MethodDescriptor<ReqT, RespT>,
            request: ReqT,
    ): RespT? {
        throw MossException.UNSUPPORTED
    }

    override fun type(): EngineType = EngineType.STREAM
}

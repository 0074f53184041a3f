/*
 * Exposes five unary RPCs of the broadcast service (auth, heartbeat, messageAck, subscribe and
 * unsubscribe), each in a callback form and a blocking form. Every method sends its request with
 * the matching companion descriptor through one shared MossService, so the two forms of each RPC
 * differ only in how the reply arrives. messageAck, subscribe and unsubscribe all reply with
 * Empty, while subscribe and unsubscribe both take a TargetPath.
 */
package com.fenrafen.bilibili.broadcast.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import com.google.protobuf.Empty
import io.grpc.MethodDescriptor
import kotlin.jvm.JvmOverloads

class BroadcastMoss
@JvmOverloads constructor(
    host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
    port: Int = 443,
    options: CallOptions = DEF_OPTIONS
) {
    // Shared by all ten methods; the host, port and options are fixed here for the object's whole
    // lifetime.
    private val service = MossService(host, port, options)

    // Returns no value; any AuthResp reaches the caller only through the handler.
    @Throws(MossException::class)
    fun auth(
        request: AuthReq,
        handler: MossResponseHandler<AuthResp>?
    ) {
        service.asyncUnaryCall(authMethod, request, handler)
    }

    @Throws(MossException::class)
    fun heartbeat(
        request: HeartbeatReq,
        handler: MossResponseHandler<HeartbeatResp>?
    ) {
        service.asyncUnaryCall(heartbeatMethod, request, handler)
    }

    @Throws(MossException::class)
    fun messageAck(
        request: MessageAckReq,
        handler: MossResponseHandler<Empty>?
    ) {
        service.asyncUnaryCall(messageAckMethod, request, handler)
    }

    @Throws(MossException::class)
    fun subscribe(
        request: TargetPath,
        handler: MossResponseHandler<Empty>?
    ) {
        service.asyncUnaryCall(subscribeMethod, request, handler)
    }

    @Throws(MossException::class)
    fun unsubscribe(
        request: TargetPath,
        handler: MossResponseHandler<Empty>?
    ) {
        service.asyncUnaryCall(unsubscribeMethod, request, handler)
    }

    // Blocking counterpart of the callback auth. Its result is nullable, so callers must handle
    // null as well as a MossException.
    @Throws(MossException::class)
    fun auth(
        request: AuthReq
    ): AuthResp? =
        service.blockingUnaryCall(authMethod, request)

    @Throws(MossException::class)
    fun heartbeat(
        request: HeartbeatReq
    ): HeartbeatResp? =
        service.blockingUnaryCall(heartbeatMethod, request)

    @Throws(MossException::class)
    fun messageAck(
        request: MessageAckReq
    ): Empty? =
        service.blockingUnaryCall(messageAckMethod, request)

    @Throws(MossException::class)
    fun subscribe(
        request: TargetPath
    ): Empty? =
        service.blockingUnaryCall(subscribeMethod, request)

    // Takes the same TargetPath type as subscribe, so one value can be passed to both calls.
    @Throws(MossException::class)
    fun unsubscribe(
        request: TargetPath
    ): Empty? =
        service.blockingUnaryCall(unsubscribeMethod, request)

    // Each property calls the generated BroadcastGrpc getter on every access instead of storing a
    // descriptor here.
    companion object {
        val authMethod: MethodDescriptor<AuthReq, AuthResp>
            get() = BroadcastGrpc.getAuthMethod()

        val heartbeatMethod: MethodDescriptor<HeartbeatReq, HeartbeatResp>
            get() = BroadcastGrpc.getHeartbeatMethod()

        val messageAckMethod: MethodDescriptor<MessageAckReq, Empty>
            get() = BroadcastGrpc.getMessageAckMethod()

        val subscribeMethod: MethodDescriptor<TargetPath, Empty>
            get() = BroadcastGrpc.getSubscribeMethod()

        val unsubscribeMethod: MethodDescriptor<TargetPath, Empty>
            get() = BroadcastGrpc.getUnsubscribeMethod()
    }
}

/*
 * Implements the Engine contract over gRPC on HTTP/2: construction settles the host, builds gRPC
 * call options and takes one pooled channel for every later call. Each unary call logs the request
 * and starts a MossBizTracker with the shared RpcExtra and method URL, then ends it once with
 * success or a MossException. Blocking calls end it inline, while async calls hand it to
 * StreamObserverAdapter.
 */
package com.bilibili.lib.moss.internal.impl.grpc

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.JvmExcetpion
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.NetworkException
import com.bilibili.lib.moss.api.test.Dev
import com.bilibili.lib.moss.internal.Engine
import com.bilibili.lib.moss.internal.impl.grpc.call.adapt
import com.bilibili.lib.moss.internal.impl.grpc.exception.asMoss
import com.bilibili.lib.moss.internal.impl.grpc.interceptor.biz.Biz
import com.bilibili.lib.moss.internal.impl.grpc.interceptor.hassan.host
import com.bilibili.lib.moss.internal.impl.grpc.interceptor.hassan.hassan
import com.bilibili.lib.moss.internal.impl.grpc.interceptor.hassan.option
import com.bilibili.lib.moss.internal.impl.grpc.pool.ChannelPool
import com.bilibili.lib.moss.internal.log.BLog
import com.bilibili.lib.moss.internal.log.PbLog
import com.bilibili.lib.moss.internal.tracker.MossBizTracker
import com.bilibili.lib.moss.model.EngineType
import com.bilibili.lib.moss.utils.url
import com.bilibili.lib.rpc.track.model.RpcExtra
import com.bilibili.lib.rpc.track.model.Tunnel
import com.google.protobuf.GeneratedMessageLite
import io.grpc.Channel
import io.grpc.MethodDescriptor
import io.grpc.cronet.CronetCallOptions
import io.grpc.stub.ClientCalls
import io.grpc.CallOptions as GrpcCallOptions

class GrpcEngine(var host: String, val port: Int, val options: CallOptions) : Engine {

    /**
     * The same RpcExtra is attached to the gRPC options as a Cronet annotation and passed to every
     * tracker, so both carry one tunnel tag.
     */
    private val extra = RpcExtra(Tunnel.MOSS_CRONET)
    private var grpcOptions: GrpcCallOptions = CronetCallOptions.withAnnotation(options.adapt(), extra)
    /**
     * Null when the pool yields no channel, in which case every call fails with JvmExcetpion
     * instead of reaching the network.
     */
    private val channel: Channel?

    init {
        host = Dev.h2Host()

        // When hassan accepts the host, both host and options are rewritten; business metadata is
        // added afterwards so it sits on the final options.
        if (hassan(host)) {
            host = host(host)
            grpcOptions = option(grpcOptions)
        }
        grpcOptions = Biz.setBizMetadata(grpcOptions, options.bizMetadata)

        channel = ChannelPool.obtain(host, port)
    }

    override fun type(): EngineType = EngineType.GRPC_HTTP2

    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> blockingUnaryCall(
        method: MethodDescriptor<ReqT, RespT>, request: ReqT
    ): RespT? {
        PbLog.i("moss.grpc", request)
        val t = MossBizTracker().begin(extra, url(host, port, method.fullMethodName))
        return try {
            // A missing channel is thrown here so it takes the same catch, logging, tracker end
            // and conversion as a failed call.
            val channel = channel ?: throw JvmExcetpion()
            ClientCalls.blockingUnaryCall(
                channel, method, grpcOptions, request
            ).also {
                PbLog.i("moss.grpc", it)
                t.end(null, true)
            }
        } catch (e: Throwable) {
            // asMoss returns null only for a null receiver, so the assertion holds for any caught
            // Throwable.
            val moss = e.asMoss()!!
            BLog.efmt("moss.grpc", "H2 exception %s.", moss.toPrintString())
            t.end(moss, true)
            throw moss
        }
    }

    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> asyncUnaryCall(
        method: MethodDescriptor<ReqT, RespT>, request: ReqT, handler: MossResponseHandler<RespT>?
    ) {
        PbLog.i("moss.grpc", request)
        val t = MossBizTracker().begin(extra, url(host, port, method.fullMethodName))
        // The local copy allows the smart cast; with no channel the error goes straight to tracker
        // and handler without throwing.
        val channel = channel
        if (channel == null) {
            val e = JvmExcetpion()
            t.end(e, true)
            handler?.onError(e)
            return
        }
        try {
            // The adapter ends the tracker when the call completes or fails; only a
            // NetworkException thrown synchronously is caught here.
            ClientCalls.asyncUnaryCall(channel.newCall(method, grpcOptions), request, handler.adapt(t))
        } catch (e: NetworkException) {
            t.end(e, true)
            handler?.onError(e)
        }
    }

    /**
     * Server streaming and bidi streaming are rejected unconditionally by this engine.
     */
    @Throws(MossException::class)
    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> asyncServerStreamingCall(
        method: MethodDescriptor<ReqT, RespT>, request: ReqT, handler: MossResponseHandler<RespT>?
    ): Unit = throw MossException.UNSUPPORTED

    @Throws(MossException::class)
    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> asyncBidiStreamingCall(
        method: MethodDescriptor<ReqT, RespT>, handler: MossResponseHandler<RespT>?
    ): MossResponseHandler<ReqT>? = throw MossException.UNSUPPORTED
}

/*
 * Sends protobuf unary calls over gRPC with Cronet-annotated call options and, when that HTTP/2
 * attempt fails with an error that is neither a business error nor flow control, sends the same
 * request once more as an OkHttp call to the HTTP/1.1 host. The constructor fixes the call options
 * and the channel once, while the host field changes at run time. Each call begins a
 * MossBizTracker and ends it on success or on a final error. A downgrade ends it with a false
 * flag, then updates it with the copied extra and the new URL, and ends it again when the fallback
 * finishes. Streaming calls are rejected with MossException.UNSUPPORTED.
 */
package com.bilibili.lib.moss.internal.impl.failover

import com.bilibili.lib.moss.api.BusinessException
import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.FlowControlException
import com.bilibili.lib.moss.api.JvmExcetpion
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.NetworkException
import com.bilibili.lib.moss.api.test.Dev
import com.bilibili.lib.moss.internal.Engine
import com.bilibili.lib.moss.internal.NetworkManager
import com.bilibili.lib.moss.internal.impl.grpc.call.adapt
import com.bilibili.lib.moss.internal.impl.grpc.exception.asMoss
import com.bilibili.lib.moss.internal.impl.grpc.exception.triggerFlowControl
import com.bilibili.lib.moss.internal.impl.grpc.interceptor.biz.Biz
import com.bilibili.lib.moss.internal.impl.grpc.interceptor.hassan.hassan
import com.bilibili.lib.moss.internal.impl.grpc.interceptor.hassan.host
import com.bilibili.lib.moss.internal.impl.grpc.interceptor.hassan.option
import com.bilibili.lib.moss.internal.impl.grpc.pool.ChannelPool
import com.bilibili.lib.moss.internal.impl.okhttp.call.OkHttpCall
import com.bilibili.lib.moss.internal.impl.okhttp.pool.OkHttClientPool
import com.bilibili.lib.moss.internal.impl.okhttp.callFailure
import com.bilibili.lib.moss.internal.impl.okhttp.callSuccess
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
import io.grpc.stub.StreamObserver

import okhttp3.OkHttpClient

/**
 * Log tag for the request and response dumps and for the H2 and Http1.1 error lines below.
 */
internal const val TAG = "moss.failover"

/**
 * The host argument only seeds the property; init replaces it with Dev.h2Host() before any call is
 * made.
 */
internal class FailoverEngine(host: String, val port: Int, val options: CallOptions) : Engine {

    /**
     * Built in init in stages and never changed afterwards, so a later downgrade does not alter
     * the gRPC options.
     */
    private var grpcCallOptions: io.grpc.CallOptions
    /**
     * Null when the pool yields no channel; both unary paths then raise JvmExcetpion and take the
     * error route.
     */
    private val channel: Channel?
    private val client: OkHttpClient by lazy { OkHttClientPool.obtain(options) }

    override fun type(): EngineType {
        return EngineType.FAILOVER
    }

    /**
     * Shared mutable state: each downgrade sets it to Dev.http1Host(), and later calls build their
     * tracker URL from its current value, while the channel stays bound to the host chosen in
     * init.
     */
    var host: String = host

    /**
     * Shared by every call; the downgrade paths work on a copy so this instance keeps the Cronet
     * tunnel.
     */
    private val extra = RpcExtra(Tunnel.MOSS_CRONET)

    /**
     * The order matters here. The annotation wraps the adapted options first, the hassan step may
     * rewrite the host and wrap the options, the biz metadata is added last, and only then is the
     * channel taken from the pool for the final host.
     */
    init {
        this.host = Dev.h2Host()
        grpcCallOptions = CronetCallOptions.withAnnotation(options.adapt(), extra)
        if (hassan(this.host)) {
            this.host = host(this.host)
            grpcCallOptions = option(grpcCallOptions)
        }
        grpcCallOptions = Biz.setBizMetadata(grpcCallOptions, options.bizMetadata)
        channel = ChannelPool.obtain(this.host, port)
    }

    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> blockingUnaryCall(
            method: MethodDescriptor<ReqT, RespT>, request: ReqT): RespT? {
        PbLog.i(TAG, request)
        var mBizTracker = MossBizTracker()
        var url = url(host, port, method.fullMethodName)
        // The tracker returned by begin replaces the fresh one, and it is the instance that every
        // end and update call below uses.
        mBizTracker = mBizTracker.begin(extra, url)
        try {
            // A missing channel throws inside the try, so it is caught below and handled like any
            // other transport failure.
            val response = ClientCalls.blockingUnaryCall(channel ?: throw JvmExcetpion(), method, grpcCallOptions, request)
            PbLog.i(TAG, response)
            mBizTracker.end(null, true)
            return response
        } catch (t: Throwable) {
            // asMoss is asserted non-null here, while the async path tolerates null.
            val ex = t.asMoss()!!
            BLog.efmt(TAG, "H2 exception %s.", ex.toPrintString())
            // Business and flow-control errors are rethrown with no fallback and the tracker flag
            // set to true; every other error closes the tracker with false and moves on to
            // HTTP/1.1.
            when {
                ex is BusinessException -> {
                    mBizTracker.end(ex, true)
                    throw ex
                }
                ex is FlowControlException || ex.triggerFlowControl() -> {
                    mBizTracker.end(ex, true)
                    throw ex
                }
                else -> {
                    // 上报
                    mBizTracker.end(ex, false)
                    // 降级 Http 1.1
                    return try {
                        host = Dev.http1Host()
                        // Shadows the shared extra so that the tunnel and downgrade changes stay
                        // on this call only.
                        val extra = extra.copy()
                        extra.tunnel = Tunnel.MOSS_DOWNGRADE_OKHTTP
                        extra.downgrade = true
                        val call = OkHttpCall(
                            host = host,
                            port = port,
                            method = method,
                            client = client,
                            request = request,
                            extra = extra,
                            options = options
                        )
                        // The update comes before execute so that the second end reports the
                        // downgraded tunnel and the OkHttp URL.
                        mBizTracker.update(extra, call.url())
                        val response = call.execute()
                        mBizTracker.end(null, true)
                        response
                    } catch (e: MossException) {
                        BLog.efmt(TAG, "Http1.1 exception %s.", e.toPrintString())
                        mBizTracker.end(e, true)
                        throw e
                    }
                }
            }
        }
    }

    /**
     * Follows the same decision as the blocking call, but it reports through handler callbacks and
     * runs the HTTP/1.1 retry on an executor.
     */
    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> asyncUnaryCall(
            method: MethodDescriptor<ReqT, RespT>,
            request: ReqT,
            handler: MossResponseHandler<RespT>?
    ) {
        PbLog.i(TAG, request)
        var mBizTracker = MossBizTracker()
        mBizTracker = mBizTracker.begin(
            extra,
            url(host, port, method.fullMethodName)
        )

        try {
            val cb = object : StreamObserver<RespT> {
                    override fun onNext(value: RespT?) {
                        PbLog.i(TAG, value)
                        handler?.onNext(value)
                    }

                    override fun onError(t: Throwable?) {
                        // asMoss may yield null here, in which case an empty string is logged.
                        val ex = t.asMoss()
                        BLog.efmt(TAG, "H2 exception %s.", ex?.toPrintString() ?: "")
                        when {
                            ex is BusinessException -> {
                                mBizTracker.end(ex, true)
                                handler?.onError(ex)
                            }
                            // Only triggerFlowControl is consulted here; there is no separate
                            // FlowControlException type check as in the blocking path.
                            ex.triggerFlowControl() -> {
                                mBizTracker.end(ex, true)
                                handler?.onError(ex)
                            }

                            else -> {
                                // 上报
                                mBizTracker.end(ex, false)
                                // 降级 Http 1.1
                                host = Dev.http1Host()
                                // A per-call copy, for the same reason as in the blocking path.
                                val extra = extra.copy()
                                extra.tunnel = Tunnel.MOSS_DOWNGRADE_OKHTTP
                                extra.downgrade = true
                                val call = OkHttpCall(
                                        host = host,
                                        port = port,
                                        method = method,
                                        client = client,
                                        request = request,
                                        extra = extra,
                                        options = options
                                )
                                mBizTracker.update(extra, call.url())
                                (options.executor ?: NetworkManager.mExecutors).execute {
                                    try {
                                        val response = call.execute()
                                        mBizTracker.end(null, true)
                                        // The result or failure is handed on through callSuccess
                                        // or callFailure rather than by calling the handler
                                        // directly.
                                        callSuccess(
                                            handler, response
                                        )
                                    } catch (ex: MossException) {
                                        BLog.efmt(
                                            TAG,
                                            "Http1.1 exception %s.",
                                            ex.toPrintString()
                                        )
                                        mBizTracker.end(ex, true)
                                        callFailure(handler, ex)
                                    }
                                }
                            }
                        }
                    }

                    // Ends the tracker as a success.
                    override fun onCompleted() {
                        mBizTracker.end(null, true)
                        handler?.onCompleted()
                    }
                }
            // A null channel goes straight into the observer's onError on the caller's thread,
            // which starts the HTTP/1.1 fallback.
            if (channel == null) {
                cb.onError(JvmExcetpion())
            } else {
                ClientCalls.asyncUnaryCall(channel.newCall(method, grpcCallOptions), request, cb)
            }
        } catch (e: NetworkException) {
            mBizTracker.end(e, true)
            handler?.onError(e)
        }
    }

    /**
     * Bidirectional streaming is not offered by this engine.
     */
    @Throws(MossException::class)
    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> asyncBidiStreamingCall(
            method: MethodDescriptor<ReqT, RespT>,
            handler: MossResponseHandler<RespT>?
    ): MossResponseHandler<ReqT>? {
        throw MossException.UNSUPPORTED
    }

    /**
     * Server streaming is not offered by this engine either.
     */
    @Throws(MossException::class)
    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> asyncServerStreamingCall(
            method: MethodDescriptor<ReqT, RespT>,
            request: ReqT,
            handler: MossResponseHandler<RespT>?
    ) {
        throw MossException.UNSUPPORTED
    }
}

/*
 * Runs unary protobuf calls over HTTP/1.1 through OkHttp. For each request it builds an OkHttpCall
 * and runs it on a background executor or on the caller's thread. Each call is timed by a
 * MossBizTracker, which starts with the shared RpcExtra and the call's URL. The tracker ends with
 * the error or null before the result is returned or passed to the callback helpers. Streaming
 * calls are not served and throw MossException.UNSUPPORTED.
 */
package com.bilibili.lib.moss.internal.impl.okhttp

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.test.Dev
import com.bilibili.lib.moss.internal.Engine
import com.bilibili.lib.moss.internal.NetworkManager
import com.bilibili.lib.moss.internal.impl.okhttp.call.OkHttpCall
import com.bilibili.lib.moss.internal.impl.okhttp.pool.OkHttClientPool
import com.bilibili.lib.moss.internal.log.BLog
import com.bilibili.lib.moss.internal.log.PbLog
import com.bilibili.lib.moss.internal.tracker.MossBizTracker
import com.bilibili.lib.moss.model.EngineType
import com.bilibili.lib.rpc.track.model.RpcExtra
import com.bilibili.lib.rpc.track.model.Tunnel
import com.google.protobuf.GeneratedMessageLite
import io.grpc.MethodDescriptor
import okhttp3.OkHttpClient

internal class OkHttpEngine(
    var host: String,
    val port: Int,
    val options: CallOptions
) : Engine {

    /**
     * One RpcExtra tagged MOSS_OKHTTP is shared by every call this engine makes, for tracking and
     * for the request tag.
     */
    private val extra: RpcExtra = RpcExtra(Tunnel.MOSS_OKHTTP)

    init {
        // The host given to the constructor is replaced here, so every OkHttpCall targets
        // Dev.http1Host() with the given port.
        host = Dev.http1Host()
    }

    /**
     * Taken from OkHttClientPool for these options once, at construction.
     */
    private val client: OkHttpClient = OkHttClientPool.obtain(options)
    override fun type(): EngineType = EngineType.OKHTTP_HTTP1_1

    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> asyncUnaryCall(
        method: MethodDescriptor<ReqT, RespT>,
        request: ReqT,
        handler: MossResponseHandler<RespT>?
    ) {
        PbLog.i("moss.okhttp", request)

        val call = OkHttpCall(host, port, method, client, request, extra, options)
        val tracker = MossBizTracker().begin(extra, call.url())
        // An executor set in the options wins; otherwise the shared NetworkManager.mExecutors runs
        // the request.
        val executor = options.executor ?: NetworkManager.mExecutors
        executor.execute {
            val response: RespT?
            try {
                response = call.execute()
            } catch (e: MossException) {
                BLog.efmt("moss.okhttp", "Http1.1 exception %s.", e.toPrintString())
                // The tracker is ended before the callback is posted, so tracking does not wait on
                // the UI thread; only MossException is caught here.
                tracker.end(e, true)
                callFailure(handler, e)
                return@execute
            }
            tracker.end(null, true)
            callSuccess(handler, response)
        }
    }

    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> blockingUnaryCall(
        method: MethodDescriptor<ReqT, RespT>,
        request: ReqT
    ): RespT? {
        PbLog.i("moss.okhttp", request)

        val call = OkHttpCall(host, port, method, client, request, extra, options)
        val tracker = MossBizTracker().begin(extra, call.url())
        try {
            val response = call.execute()
            tracker.end(null, true)
            return response
        } catch (e: MossException) {
            BLog.efmt("moss.okhttp", "Http1.1 exception %s.", e.toPrintString())
            tracker.end(e, true)
            // Unlike the async path, the error reaches the caller directly, after it has been
            // logged and tracked.
            throw e
        }
    }

    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> asyncServerStreamingCall(
        method: MethodDescriptor<ReqT, RespT>,
        request: ReqT,
        handler: MossResponseHandler<RespT>?
    ) {
        throw MossException.UNSUPPORTED
    }

    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> asyncBidiStreamingCall(
        method: MethodDescriptor<ReqT, RespT>,
        handler: MossResponseHandler<RespT>?
    ): MossResponseHandler<ReqT>? {
        throw MossException.UNSUPPORTED
    }
}

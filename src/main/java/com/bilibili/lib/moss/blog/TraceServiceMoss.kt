/*
 * Wraps a MossService to open and close the trace log broadcast stream. receiveLog starts a
 * bidirectional call: the returned handler carries LogReq messages out, while LogResp messages
 * arrive at the handler passed in. unReceiveLog ends it by unregistering the same method
 * descriptor with MossBroadcast rather than through the service.
 */
package com.bilibili.lib.moss.blog

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossBroadcast
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

/**
 * Class [TraceServiceMoss]
 * @param host service address
 * @param options optional [CallOptions]
 */
class TraceServiceMoss @JvmOverloads constructor(
        host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
        port: Int = 443,
        options: CallOptions = DEF_OPTIONS
) {

    private val service = MossService(host, port, options)

    // broadcasts
    @Throws(MossException::class)
    fun receiveLog(handler: MossResponseHandler<LogResp>?): MossResponseHandler<LogReq>? {
        return service.asyncBidiStreamingCall(
            receiveLogMethod,
            handler
        )
    }

    fun unReceiveLog() {
        MossBroadcast.unregister(
            receiveLogMethod
        )
    }

    companion object {
        /**
         * These getters fetch the descriptor from TraceServiceGrpc on every access rather than
         * caching it.
         */
        val receiveTraceMethod: MethodDescriptor<TraceReq, TraceResp>
            get() = TraceServiceGrpc.getReceiveTraceMethod()
        val receiveLogMethod: MethodDescriptor<LogReq, LogResp>
            get() = TraceServiceGrpc.getReceiveLogMethod()
    }
}

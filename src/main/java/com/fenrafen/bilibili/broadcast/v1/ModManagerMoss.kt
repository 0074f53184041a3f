/*
 * Wraps one server-streaming method that takes an Empty request and yields ModResourceResp
 * messages, sent through a MossService built from the constructor arguments. watchResource starts
 * the stream and unWatchResource unregisters that method's descriptor from MossBroadcast, so the
 * two calls share one descriptor.
 */
package com.fenrafen.bilibili.broadcast.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossBroadcast
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import com.google.protobuf.Empty
import io.grpc.MethodDescriptor

class ModManagerMoss @JvmOverloads constructor(
    host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
    port: Int = 443,
    options: CallOptions = DEF_OPTIONS
) {
    @Throws(MossException::class)
    fun watchResource(request: Empty, handler: MossResponseHandler<ModResourceResp>?) {
        service.asyncServerStreamingCall(watchResourceMethod, request, handler)
    }

    fun unWatchResource() {
        MossBroadcast.unregister(watchResourceMethod)
    }

    companion object {
        /**
         * This is read through a getter, so ModManagerGrpc supplies the descriptor on every
         * access.
         */
        val watchResourceMethod: MethodDescriptor<Empty, ModResourceResp>
            get() = ModManagerGrpc.getWatchResourceMethod()
    }

    private val service: MossService = MossService(host, port, options)
}

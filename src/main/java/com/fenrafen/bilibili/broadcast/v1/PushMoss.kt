/*
 * Wraps one server-streaming method that takes an Empty request and yields PushMessageResp
 * messages through a MossService built from the constructor arguments. watchMessage starts the
 * stream and unWatchMessage unregisters the same descriptor from MossBroadcast.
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

class PushMoss @JvmOverloads constructor(
    host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
    port: Int = 443,
    options: CallOptions = DEF_OPTIONS
) {
    @Throws(MossException::class)
    fun watchMessage(request: Empty, handler: MossResponseHandler<PushMessageResp>?) {
        service.asyncServerStreamingCall(watchMessageMethod, request, handler)
    }

    /**
     * Touches only MossBroadcast and the shared descriptor, not this instance's service.
     */
    fun unWatchMessage() {
        MossBroadcast.unregister(watchMessageMethod)
    }

    companion object {
        val watchMessageMethod: MethodDescriptor<Empty, PushMessageResp>
            get() = PushGrpc.getWatchMessageMethod()
    }

    private val service: MossService = MossService(host, port, options)
}

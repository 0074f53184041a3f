/*
 * Wraps one bidirectional BroadcastFrame stream behind a MossService built from the constructor's
 * host, port and options. createTunnel opens the stream and unCreateTunnel unregisters it from
 * MossBroadcast, and both use the same descriptor.
 */
package com.fenrafen.bilibili.broadcast.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossBroadcast
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

class BroadcastTunnelMoss @JvmOverloads constructor(
    host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
    port: Int = 443,
    options: CallOptions = DEF_OPTIONS
) {
    @Throws(MossException::class)
    fun createTunnel(handler: MossResponseHandler<BroadcastFrame>?): MossResponseHandler<BroadcastFrame>? {
        // Returns the service's result unchanged, and its nullable type allows null.
        return service.asyncBidiStreamingCall(createTunnelMethod, handler)
    }

    fun unCreateTunnel() {
        MossBroadcast.unregister(createTunnelMethod)
    }

    companion object {
        /**
         * This is a getter, so each read fetches the descriptor from BroadcastTunnelGrpc anew.
         */
        val createTunnelMethod: MethodDescriptor<BroadcastFrame, BroadcastFrame>
            get() = BroadcastTunnelGrpc.getCreateTunnelMethod()
    }

    private val service: MossService = MossService(host, port, options)
}

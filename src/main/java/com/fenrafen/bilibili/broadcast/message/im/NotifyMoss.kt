/*
 * Opens a server stream of NotifyRsp messages from a single Empty request and lets the caller drop
 * it later. watchNotify starts the stream on the private MossService. unWatchNotify hands the same
 * descriptor to MossBroadcast.unregister, so both methods must read the companion's
 * watchNotifyMethod.
 */
package com.fenrafen.bilibili.broadcast.message.im

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossBroadcast
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import com.google.protobuf.Empty
import io.grpc.MethodDescriptor
import kotlin.jvm.JvmOverloads

class NotifyMoss
@JvmOverloads constructor(
    host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
    port: Int = 443,
    options: CallOptions = DEF_OPTIONS
) {
    private val service = MossService(host, port, options)

    // Takes no request and does not use the service field, so the descriptor alone identifies what
    // is unregistered.
    fun unWatchNotify() {
        MossBroadcast.unregister(watchNotifyMethod)
    }

    @Throws(MossException::class)
    fun watchNotify(
        request: Empty,
        handler: MossResponseHandler<NotifyRsp>?
    ) {
        service.asyncServerStreamingCall(watchNotifyMethod, request, handler)
    }

    companion object {
        val watchNotifyMethod: MethodDescriptor<Empty, NotifyRsp>
            get() = NotifyGrpc.getWatchNotifyMethod()
    }
}

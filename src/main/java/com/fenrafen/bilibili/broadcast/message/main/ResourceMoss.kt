/*
 * Subscribes to and unsubscribes from a server stream of TopActivityReply messages, opened with an
 * Empty request. topActivity opens the stream through the private MossService. unTopActivity gives
 * the same companion descriptor to MossBroadcast.unregister, so the pairing depends on both
 * methods reading topActivityMethod.
 */
package com.fenrafen.bilibili.broadcast.message.main

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossBroadcast
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import com.google.protobuf.Empty
import io.grpc.MethodDescriptor
import kotlin.jvm.JvmOverloads

class ResourceMoss
@JvmOverloads constructor(
    host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
    port: Int = 443,
    options: CallOptions = DEF_OPTIONS
) {
    private val service = MossService(host, port, options)

    @Throws(MossException::class)
    fun topActivity(
        request: Empty,
        handler: MossResponseHandler<TopActivityReply>?
    ) {
        service.asyncServerStreamingCall(topActivityMethod, request, handler)
    }

    // Static unregister call: it works without an open stream reference or the service field.
    fun unTopActivity() {
        MossBroadcast.unregister(topActivityMethod)
    }

    companion object {
        val topActivityMethod: MethodDescriptor<Empty, TopActivityReply>
            get() = ResourceGrpc.getTopActivityMethod()
    }
}

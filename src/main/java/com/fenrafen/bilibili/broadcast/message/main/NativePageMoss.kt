/*
 * Starts and stops a server stream of NativePageEvent messages, opened with an Empty request.
 * watchNotify sends the request through the private MossService with the companion's descriptor.
 * unWatchNotify passes that same descriptor to MossBroadcast.unregister, so the two methods stay
 * paired only while both read watchNotifyMethod.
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

class NativePageMoss
@JvmOverloads constructor(
    host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
    port: Int = 443,
    options: CallOptions = DEF_OPTIONS
) {
    private val service = MossService(host, port, options)

    fun unWatchNotify() {
        MossBroadcast.unregister(watchNotifyMethod)
    }

    @Throws(MossException::class)
    fun watchNotify(
        request: Empty,
        handler: MossResponseHandler<NativePageEvent>?
    ) {
        // The handler is nullable and is passed to the service unchanged, with no check made here.
        service.asyncServerStreamingCall(watchNotifyMethod, request, handler)
    }

    companion object {
        val watchNotifyMethod: MethodDescriptor<Empty, NativePageEvent>
            get() = NativePageGrpc.getWatchNotifyMethod()
    }
}

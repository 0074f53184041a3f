/*
 * Opens a bidirectional stream that pairs AddParams requests with AddResult replies. add passes
 * the caller's AddResult handler to the shared service and returns a handler typed for AddParams,
 * the sending side. unAdd unregisters the same descriptor through MossBroadcast.
 */
package com.fenrafen.bilibili.broadcast.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossBroadcast
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor
import kotlin.jvm.JvmOverloads

class AddMoss
@JvmOverloads constructor(
    host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
    port: Int = 443,
    options: CallOptions = DEF_OPTIONS
) {
    private val service = MossService(host, port, options)

    // The returned sending handler is nullable, so callers must check it before sending AddParams.
    @Throws(MossException::class)
    fun add(
        handler: MossResponseHandler<AddResult>?
    ): MossResponseHandler<AddParams>? =
        service.asyncBidiStreamingCall(addMethod, handler)

    fun unAdd() {
        MossBroadcast.unregister(addMethod)
    }

    companion object {
        val addMethod: MethodDescriptor<AddParams, AddResult>
            get() = AddGrpc.getAddMethod()
    }
}

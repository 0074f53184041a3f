/*
 * Opens the bidirectional room stream, which sends RoomReq messages and receives RoomResp ones,
 * and can unregister it again. enter gives the caller's RoomResp handler to the shared MossService
 * and returns a nullable handler typed for RoomReq. unEnter passes the same enterMethod descriptor
 * to MossBroadcast.unregister.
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

class BroadcastRoomMoss
@JvmOverloads constructor(
    host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
    port: Int = 443,
    options: CallOptions = DEF_OPTIONS
) {
    private val service = MossService(host, port, options)

    @Throws(MossException::class)
    fun enter(
        handler: MossResponseHandler<RoomResp>?
    ): MossResponseHandler<RoomReq>? =
        service.asyncBidiStreamingCall(enterMethod, handler)

    fun unEnter() {
        MossBroadcast.unregister(enterMethod)
    }

    companion object {
        val enterMethod: MethodDescriptor<RoomReq, RoomResp>
            get() = BroadcastRoomGrpc.getEnterMethod()
    }
}

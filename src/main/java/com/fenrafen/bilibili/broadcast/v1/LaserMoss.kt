/*
 * Wraps one server-streaming method that takes an Empty request and delivers LaserLogUploadResp
 * messages to a handler, through a MossService built from the constructor arguments.
 * watchLogUploadEvent starts the stream and unWatchLogUploadEvent unregisters the same descriptor
 * from MossBroadcast.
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

class LaserMoss @JvmOverloads constructor(
    host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
    port: Int = 443,
    options: CallOptions = DEF_OPTIONS
) {
    /**
     * laser log upload
     */
    @Throws(MossException::class)
    fun watchLogUploadEvent(request: Empty, handler: MossResponseHandler<LaserLogUploadResp>?) {
        // Returns nothing, and the handler is passed on as given, null included.
        service.asyncServerStreamingCall(watchLogUploadEventMethod, request, handler)
    }

    fun unWatchLogUploadEvent() {
        MossBroadcast.unregister(watchLogUploadEventMethod)
    }

    companion object {
        val watchLogUploadEventMethod: MethodDescriptor<Empty, LaserLogUploadResp>
            get() = LaserGrpc.getWatchLogUploadEventMethod()
    }

    /**
     * Built at construction from the constructor parameters, which nothing else in the class
     * keeps.
     */
    private val service: MossService = MossService(host, port, options)
}

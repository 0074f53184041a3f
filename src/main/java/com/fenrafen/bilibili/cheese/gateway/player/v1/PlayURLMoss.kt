/*
 * Exposes two unary methods, play view and project, each in an asynchronous form that passes
 * results to a handler and a blocking form that returns the reply. All four calls go through one
 * MossService built from the constructor's host, port and options. Their descriptors come from
 * PlayURLGrpc through companion getters.
 */
package com.fenrafen.bilibili.cheese.gateway.player.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

class PlayURLMoss @JvmOverloads constructor(
    host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
    port: Int = 443,
    options: CallOptions = DEF_OPTIONS
) {
    @Throws(MossException::class)
    fun playView(request: PlayViewReq, handler: MossResponseHandler<PlayViewReply>?) {
        // Kotlin picks between the two playView overloads by whether a handler is passed, and this
        // one hands the call off asynchronously.
        service.asyncUnaryCall(playViewMethod, request, handler)
    }

    @Throws(MossException::class)
    fun project(request: ProjectReq, handler: MossResponseHandler<ProjectReply>?) {
        service.asyncUnaryCall(projectMethod, request, handler)
    }

    @Throws(MossException::class)
    fun playView(request: PlayViewReq): PlayViewReply? {
        // Returns the service's nullable reply unchanged, with no handler involved.
        return service.blockingUnaryCall(playViewMethod, request)
    }

    @Throws(MossException::class)
    fun project(request: ProjectReq): ProjectReply? {
        return service.blockingUnaryCall(projectMethod, request)
    }

    companion object {
        val playViewMethod: MethodDescriptor<PlayViewReq, PlayViewReply>
            get() = PlayURLGrpc.getPlayViewMethod()

        val projectMethod: MethodDescriptor<ProjectReq, ProjectReply>
            get() = PlayURLGrpc.getProjectMethod()
    }

    private val service: MossService = MossService(host, port, options)
}

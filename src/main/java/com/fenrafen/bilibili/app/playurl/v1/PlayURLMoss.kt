/*
 * Client for five unary RPCs of the PlayURL gRPC service, each offered in an async form that
 * reports through a handler and a blocking form. Every method pairs its request with a descriptor
 * from the companion object and hands both to the single MossService made at construction, which
 * is the only state.
 */
package com.fenrafen.bilibili.app.playurl.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor
import kotlin.jvm.JvmOverloads

class PlayURLMoss @JvmOverloads constructor(host: String = "IGNORED IN 5.46 AS PLACEHOLDER", port: Int = 443, options: CallOptions = DEF_OPTIONS) {

    /**
     * Built once per instance and shared by all ten methods.
     */
    private val service = MossService(host, port, options)

    @Throws(MossException::class)
    fun playConf(request: PlayConfReq, handler: MossResponseHandler<PlayConfReply>?) = service.asyncUnaryCall(playConfMethod, request, handler)

    @Throws(MossException::class)
    fun playConfEdit(request: PlayConfEditReq, handler: MossResponseHandler<PlayConfEditReply>?) = service.asyncUnaryCall(playConfEditMethod, request, handler)

    @Throws(MossException::class)
    fun playURL(request: PlayURLReq, handler: MossResponseHandler<PlayURLReply>?) = service.asyncUnaryCall(playURLMethod, request, handler)

    @Throws(MossException::class)
    fun playView(request: PlayViewReq, handler: MossResponseHandler<PlayViewReply>?) = service.asyncUnaryCall(playViewMethod, request, handler)

    @Throws(MossException::class)
    fun project(request: ProjectReq, handler: MossResponseHandler<ProjectReply>?) = service.asyncUnaryCall(projectMethod, request, handler)

    /**
     * Same names as the async methods, without the handler, so the call goes through
     * blockingUnaryCall on the same descriptor.
     */
    @Throws(MossException::class)
    fun playConf(request: PlayConfReq) = service.blockingUnaryCall(playConfMethod, request)

    @Throws(MossException::class)
    fun playConfEdit(request: PlayConfEditReq) = service.blockingUnaryCall(playConfEditMethod, request)

    @Throws(MossException::class)
    fun playURL(request: PlayURLReq) = service.blockingUnaryCall(playURLMethod, request)

    @Throws(MossException::class)
    fun playView(request: PlayViewReq) = service.blockingUnaryCall(playViewMethod, request)

    @Throws(MossException::class)
    fun project(request: ProjectReq) = service.blockingUnaryCall(projectMethod, request)

    /**
     * These are getters with no backing field, so each read calls the PlayURLGrpc factory again
     * instead of keeping a cached descriptor.
     */
    companion object {

        val playConfEditMethod: MethodDescriptor<PlayConfEditReq, PlayConfEditReply>
            get() = PlayURLGrpc.getPlayConfEditMethod()

        val playConfMethod: MethodDescriptor<PlayConfReq, PlayConfReply>
            get() = PlayURLGrpc.getPlayConfMethod()

        val playURLMethod: MethodDescriptor<PlayURLReq, PlayURLReply>
            get() = PlayURLGrpc.getPlayURLMethod()

        val playViewMethod: MethodDescriptor<PlayViewReq, PlayViewReply>
            get() = PlayURLGrpc.getPlayViewMethod()

        val projectMethod: MethodDescriptor<ProjectReq, ProjectReply>
            get() = PlayURLGrpc.getProjectMethod()
    }

}

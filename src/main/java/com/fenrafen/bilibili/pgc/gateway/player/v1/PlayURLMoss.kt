/*
 * Exposes three unary RPCs (livePlayView, playView and project) through a single MossService
 * created from the constructor arguments. Each RPC has two overloads: an asynchronous one that
 * forwards the request and an optional handler to asyncUnaryCall and returns nothing, and a
 * blocking one that returns blockingUnaryCall's nullable reply. Descriptors come from the v1
 * PlayURLGrpc through companion getters.
 */
package com.fenrafen.bilibili.pgc.gateway.player.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

public class PlayURLMoss @JvmOverloads constructor(
    host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
    port: Int = 443,
    options: CallOptions = DEF_OPTIONS
) {
    public companion object {
        /**
         * This getter fetches the descriptor from PlayURLGrpc on every access, and the class does
         * not cache it.
         */
        public val livePlayViewMethod: MethodDescriptor<LivePlayViewReq, LivePlayViewReply>
            get() = PlayURLGrpc.getLivePlayViewMethod()

        public val playViewMethod: MethodDescriptor<PlayViewReq, PlayViewReply>
            get() = PlayURLGrpc.getPlayViewMethod()

        public val projectMethod: MethodDescriptor<ProjectReq, ProjectReply>
            get() = PlayURLGrpc.getProjectMethod()
    }

    /**
     * One service per instance, used by all six overloads.
     */
    private val service = MossService(host, port, options)

    @Throws(MossException::class)
    public fun livePlayView(request: LivePlayViewReq, handler: MossResponseHandler<LivePlayViewReply>?) {
        service.asyncUnaryCall(livePlayViewMethod, request, handler)
    }

    @Throws(MossException::class)
    public fun playView(request: PlayViewReq, handler: MossResponseHandler<PlayViewReply>?) {
        service.asyncUnaryCall(playViewMethod, request, handler)
    }

    @Throws(MossException::class)
    public fun project(request: ProjectReq, handler: MossResponseHandler<ProjectReply>?) {
        service.asyncUnaryCall(projectMethod, request, handler)
    }

    @Throws(MossException::class)
    public fun livePlayView(request: LivePlayViewReq): LivePlayViewReply? =
        service.blockingUnaryCall(livePlayViewMethod, request)

    @Throws(MossException::class)
    public fun playView(request: PlayViewReq): PlayViewReply? =
        service.blockingUnaryCall(playViewMethod, request)

    @Throws(MossException::class)
    public fun project(request: ProjectReq): ProjectReply? =
        service.blockingUnaryCall(projectMethod, request)
}

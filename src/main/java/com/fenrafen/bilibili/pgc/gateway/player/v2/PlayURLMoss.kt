/*
 * Exposes the v2 playView RPC through a MossService built from the constructor's host, port and
 * options. The handler overload sends the call through asyncUnaryCall and returns nothing, while
 * the other overload blocks and returns a nullable PlayViewReply. Both overloads take the same
 * descriptor from the v2 PlayURLGrpc.
 */
package com.fenrafen.bilibili.pgc.gateway.player.v2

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
        public val playViewMethod: MethodDescriptor<PlayViewReq, PlayViewReply>
            get() = PlayURLGrpc.getPlayViewMethod()
    }

    /**
     * Shared by both playView overloads for the life of this instance.
     */
    private val service = MossService(host, port, options)

    @Throws(MossException::class)
    public fun playView(request: PlayViewReq, handler: MossResponseHandler<PlayViewReply>?) {
        service.asyncUnaryCall(playViewMethod, request, handler)
    }

    @Throws(MossException::class)
    public fun playView(request: PlayViewReq): PlayViewReply? =
        service.blockingUnaryCall(playViewMethod, request)
}

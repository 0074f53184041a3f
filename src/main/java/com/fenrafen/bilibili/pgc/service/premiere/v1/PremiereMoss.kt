/*
 * Exposes the premiere status RPC through one MossService built from the constructor arguments.
 * status with a handler starts an asyncUnaryCall and returns nothing, and status without a handler
 * blocks on blockingUnaryCall and returns a nullable PremiereStatusReply. Both overloads read
 * their descriptor from PremiereGrpc through the companion getter.
 */
package com.fenrafen.bilibili.pgc.service.premiere.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

public class PremiereMoss @JvmOverloads constructor(
    host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
    port: Int = 443,
    options: CallOptions = DEF_OPTIONS
) {
    public companion object {
        public val statusMethod: MethodDescriptor<PremiereStatusReq, PremiereStatusReply>
            get() = PremiereGrpc.getStatusMethod()
    }

    /**
     * Created once per instance and used by both status overloads.
     */
    private val service = MossService(host, port, options)

    @Throws(MossException::class)
    public fun status(request: PremiereStatusReq, handler: MossResponseHandler<PremiereStatusReply>?) {
        service.asyncUnaryCall(statusMethod, request, handler)
    }

    @Throws(MossException::class)
    public fun status(request: PremiereStatusReq): PremiereStatusReply? =
        service.blockingUnaryCall(statusMethod, request)
}

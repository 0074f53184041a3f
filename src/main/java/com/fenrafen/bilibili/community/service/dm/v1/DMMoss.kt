/*
 * Exposes three unary RPCs, each in a callback form and a blocking form, over one MossService
 * built from the constructor arguments. Every call takes its gRPC method descriptor from a
 * companion getter and hands the descriptor and the request to the shared service.
 */
package com.fenrafen.bilibili.community.service.dm.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

class DMMoss @JvmOverloads constructor(
    host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
    port: Int = 443,
    options: CallOptions = DEF_OPTIONS
) {
    /**
     * All six methods share this one service, so they use the same host, port and options.
     */
    private val service = MossService(host, port, options)

    @Throws(MossException::class)
    fun dmPlayerConfig(request: DmPlayerConfigReq, handler: MossResponseHandler<Response>?) =
        service.asyncUnaryCall(dmPlayerConfigMethod, request, handler)

    @Throws(MossException::class)
    fun dmSegMobile(request: DmSegMobileReq, handler: MossResponseHandler<DmSegMobileReply>?) =
        service.asyncUnaryCall(dmSegMobileMethod, request, handler)

    @Throws(MossException::class)
    fun dmView(request: DmViewReq, handler: MossResponseHandler<DmViewReply>?) =
        service.asyncUnaryCall(dmViewMethod, request, handler)

    @Throws(MossException::class)
    fun dmPlayerConfig(request: DmPlayerConfigReq): Response? =
        service.blockingUnaryCall(dmPlayerConfigMethod, request)

    @Throws(MossException::class)
    fun dmSegMobile(request: DmSegMobileReq): DmSegMobileReply? =
        service.blockingUnaryCall(dmSegMobileMethod, request)

    @Throws(MossException::class)
    fun dmView(request: DmViewReq): DmViewReply? =
        service.blockingUnaryCall(dmViewMethod, request)

    companion object {
        // Each read calls DMGrpc again, and the descriptor's generic types fix the request and
        // reply types of both overloads.
        val dmPlayerConfigMethod: MethodDescriptor<DmPlayerConfigReq, Response>
            get() = DMGrpc.getDmPlayerConfigMethod()

        val dmSegMobileMethod: MethodDescriptor<DmSegMobileReq, DmSegMobileReply>
            get() = DMGrpc.getDmSegMobileMethod()

        val dmViewMethod: MethodDescriptor<DmViewReq, DmViewReply>
            get() = DMGrpc.getDmViewMethod()
    }
}

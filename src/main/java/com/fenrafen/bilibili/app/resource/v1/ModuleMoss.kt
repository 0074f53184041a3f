/*
 * Client for the single List RPC of the Module gRPC service, as an async call through a handler or
 * a blocking call, both routed through one MossService.
 */
package com.fenrafen.bilibili.app.resource.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor
import kotlin.jvm.JvmOverloads

class ModuleMoss @JvmOverloads constructor(host: String = "IGNORED IN 5.46 AS PLACEHOLDER", port: Int = 443, options: CallOptions = DEF_OPTIONS) {

    private val service = MossService(host, port, options)

    @Throws(MossException::class)
    fun list(request: ListReq, handler: MossResponseHandler<ListReply>?) = service.asyncUnaryCall(listMethod, request, handler)

    @Throws(MossException::class)
    fun list(request: ListReq) = service.blockingUnaryCall(listMethod, request)

    companion object {

        // Read through a getter on every call, so each call fetches the descriptor from
        // ModuleGrpc.
        val listMethod: MethodDescriptor<ListReq, ListReply>
            get() = ModuleGrpc.getListMethod()
    }

}

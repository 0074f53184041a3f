/*
 * Client for the view-detail gRPC method, built on one MossService made from the constructor's
 * host, port and options. The async overload delivers the reply to the given handler. The blocking
 * overload waits and returns the reply or null.
 */
package com.fenrafen.bilibili.web.interfaces.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

class WebInterfaceMoss @JvmOverloads constructor(
    host:String = "IGNORED IN 5.46 AS PLACEHOLDER",
    port:Int = 443,
    options: CallOptions = DEF_OPTIONS
){
    private val service = MossService(host, port, options)
    companion object{
        // Fetches the descriptor from WebInterfaceGrpc on every access. Both call styles use it.
        val viewDetailMethod: MethodDescriptor<ViewDetailReq, ViewDetailReply>
            get() = WebInterfaceGrpc.getViewDetailMethod()
    }
    @Throws(MossException::class)
    fun viewDetail(request: ViewDetailReq,handler: MossResponseHandler<ViewDetailReply>?){
        service.asyncUnaryCall(viewDetailMethod,request,handler)
    }
    @Throws(MossException::class)
    fun viewDetail(request: ViewDetailReq):ViewDetailReply?{
        return service.blockingUnaryCall(viewDetailMethod,request)
    }
}

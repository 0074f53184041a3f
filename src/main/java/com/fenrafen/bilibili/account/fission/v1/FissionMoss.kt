/*
 * Wraps the Fission RPCs, entrance and window, around one MossService built from the constructor's
 * host, port and options. Each RPC has an asynchronous overload that passes the reply to a
 * nullable handler, and a blocking overload that returns a nullable reply. Both overloads take
 * their descriptor from the companion.
 */
package com.fenrafen.bilibili.account.fission.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

/**
 * [FissionGrpc] 的Moss实现
 */
class FissionMoss @JvmOverloads constructor(
        host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
        port: Int = 443,
        options: CallOptions = DEF_OPTIONS,
) {
    @Throws(MossException::class)
    fun entrance(request: EntranceReq, handler: MossResponseHandler<EntranceReply>?) = service.asyncUnaryCall(entranceMethod, request, handler)

    @Throws(MossException::class)
    fun window(request: WindowReq, handler: MossResponseHandler<WindowReply>?) = service.asyncUnaryCall(windowMethod, request, handler)

    @Throws(MossException::class)
    fun entrance(request: EntranceReq): EntranceReply? = service.blockingUnaryCall(entranceMethod, request)

    @Throws(MossException::class)
    fun window(request: WindowReq): WindowReply? = service.blockingUnaryCall(windowMethod, request)

    /**
     * Property initializers run during construction, so this is set before any method can be
     * called, even though it is declared after them. The constructor arguments are used only here.
     */
    private val service = MossService(host, port, options)

    companion object {
        val entranceMethod: MethodDescriptor<EntranceReq, EntranceReply>
            get() = FissionGrpc.getEntranceMethod()

        val windowMethod: MethodDescriptor<WindowReq, WindowReply>
            get() = FissionGrpc.getWindowMethod()
    }
}

/*
 * Wraps three unary RPCs over one MossService built from the constructor's host, port and call
 * options. Each RPC has two overloads: one passes the request and a nullable MossResponseHandler
 * to asyncUnaryCall and returns nothing, while the other returns the nullable reply of
 * blockingUnaryCall. The companion supplies the method descriptors from ReplyGrpc, so both
 * overloads of an RPC use the same descriptor.
 */
package com.fenrafen.bilibili.main.community.reply.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

public class ReplyMoss @JvmOverloads constructor(
    host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
    port: Int = 443,
    options: CallOptions = DEF_OPTIONS
) {
    public companion object {
        /**
         * Each read of this getter calls ReplyGrpc again, because this class stores no descriptor
         * of its own.
         */
        public val detailListMethod: MethodDescriptor<DetailListReq, DetailListReply>
            get() = ReplyGrpc.getDetailListMethod()

        public val dialogListMethod: MethodDescriptor<DialogListReq, DialogListReply>
            get() = ReplyGrpc.getDialogListMethod()

        public val mainListMethod: MethodDescriptor<MainListReq, MainListReply>
            get() = ReplyGrpc.getMainListMethod()
    }

    /**
     * Built once per instance and shared by all six call methods, so every call goes through the
     * same host, port and options.
     */
    private val service = MossService(host, port, options)

    @Throws(MossException::class)
    public fun detailList(request: DetailListReq, handler: MossResponseHandler<DetailListReply>?) {
        service.asyncUnaryCall(detailListMethod, request, handler)
    }

    @Throws(MossException::class)
    public fun dialogList(request: DialogListReq, handler: MossResponseHandler<DialogListReply>?) {
        service.asyncUnaryCall(dialogListMethod, request, handler)
    }

    @Throws(MossException::class)
    public fun mainList(request: MainListReq, handler: MossResponseHandler<MainListReply>?) {
        service.asyncUnaryCall(mainListMethod, request, handler)
    }

    @Throws(MossException::class)
    public fun detailList(request: DetailListReq): DetailListReply? =
        service.blockingUnaryCall(detailListMethod, request)

    @Throws(MossException::class)
    public fun dialogList(request: DialogListReq): DialogListReply? =
        service.blockingUnaryCall(dialogListMethod, request)

    @Throws(MossException::class)
    public fun mainList(request: MainListReq): MainListReply? =
        service.blockingUnaryCall(mainListMethod, request)
}

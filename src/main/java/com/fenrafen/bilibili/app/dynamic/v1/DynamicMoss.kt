/*
 * Gives the eleven Dynamic RPCs two overloads each, both sending through one MossService built
 * from the constructor arguments. The asynchronous overload hands the result to a nullable
 * handler. The blocking overload returns a nullable reply and declares MossException. Every
 * overload reads its descriptor from a companion getter, so both forms of an RPC reach DynamicGrpc
 * through the same getter.
 */
package com.fenrafen.bilibili.app.dynamic.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

/**
 * [DynamicGrpc] 的Moss实现
 */
class DynamicMoss @JvmOverloads constructor(
        host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
        port: Int = 443,
        options: CallOptions = DEF_OPTIONS,
) {
    /**
     * Returns whatever asyncUnaryCall returns and passes the result to handler, which may be null.
     * Each asynchronous method below follows this pattern with its own descriptor.
     */
    @Throws(MossException::class)
    fun dynDetails(request: DynDetailsReq, handler: MossResponseHandler<DynDetailsReply>?) = service.asyncUnaryCall(dynDetailsMethod, request, handler)

    @Throws(MossException::class)
    fun dynMixUpListSearch(request: DynMixUpListSearchReq, handler: MossResponseHandler<DynMixUpListSearchReply>?) = service.asyncUnaryCall(dynMixUpListSearchMethod, request, handler)

    /**
     * The request type is NoReq, matching dynMixUpListViewMoreMethod. The parameter is non-null,
     * so callers still pass an instance.
     */
    @Throws(MossException::class)
    fun dynMixUpListViewMore(request: NoReq, handler: MossResponseHandler<DynMixUpListViewMoreReply>?) = service.asyncUnaryCall(dynMixUpListViewMoreMethod, request, handler)

    @Throws(MossException::class)
    fun dynOurCity(request: DynOurCityReq, handler: MossResponseHandler<DynOurCityReply>?) = service.asyncUnaryCall(dynOurCityMethod, request, handler)

    /**
     * Its reply type is NoReply, the same as dynUpdOffset; the handler is typed for that.
     */
    @Throws(MossException::class)
    fun dynOurCitySwitch(request: DynOurCitySwitchReq, handler: MossResponseHandler<NoReply>?) = service.asyncUnaryCall(dynOurCitySwitchMethod, request, handler)

    @Throws(MossException::class)
    fun dynRed(request: DynRedReq, handler: MossResponseHandler<DynRedReply>?) = service.asyncUnaryCall(dynRedMethod, request, handler)

    @Throws(MossException::class)
    fun dynTab(request: DynTabReq, handler: MossResponseHandler<DynTabReply>?) = service.asyncUnaryCall(dynTabMethod, request, handler)

    @Throws(MossException::class)
    fun dynUpdOffset(request: DynUpdOffsetReq, handler: MossResponseHandler<NoReply>?) = service.asyncUnaryCall(dynUpdOffsetMethod, request, handler)

    /**
     * The reply type is named DynVideoReqReply, not DynVideoReply, so handlers must use that name.
     */
    @Throws(MossException::class)
    fun dynVideo(request: DynVideoReq, handler: MossResponseHandler<DynVideoReqReply>?) = service.asyncUnaryCall(dynVideoMethod, request, handler)

    @Throws(MossException::class)
    fun dynVideoPersonal(request: DynVideoPersonalReq, handler: MossResponseHandler<DynVideoPersonalReply>?) = service.asyncUnaryCall(dynVideoPersonalMethod, request, handler)

    @Throws(MossException::class)
    fun sVideo(request: SVideoReq, handler: MossResponseHandler<SVideoReply>?) = service.asyncUnaryCall(sVideoMethod, request, handler)

    /**
     * Blocks the calling thread until blockingUnaryCall returns. The reply is nullable, and
     * failures surface as the declared MossException, so keep this off threads that must not wait.
     * The blocking overloads below all follow this pattern.
     */
    @Throws(MossException::class)
    fun dynDetails(request: DynDetailsReq): DynDetailsReply? = service.blockingUnaryCall(dynDetailsMethod, request)

    @Throws(MossException::class)
    fun dynMixUpListSearch(request: DynMixUpListSearchReq): DynMixUpListSearchReply? = service.blockingUnaryCall(dynMixUpListSearchMethod, request)

    @Throws(MossException::class)
    fun dynMixUpListViewMore(request: NoReq): DynMixUpListViewMoreReply? = service.blockingUnaryCall(dynMixUpListViewMoreMethod, request)

    @Throws(MossException::class)
    fun dynOurCity(request: DynOurCityReq): DynOurCityReply? = service.blockingUnaryCall(dynOurCityMethod, request)

    @Throws(MossException::class)
    fun dynOurCitySwitch(request: DynOurCitySwitchReq): NoReply? = service.blockingUnaryCall(dynOurCitySwitchMethod, request)

    @Throws(MossException::class)
    fun dynRed(request: DynRedReq): DynRedReply? = service.blockingUnaryCall(dynRedMethod, request)

    @Throws(MossException::class)
    fun dynTab(request: DynTabReq): DynTabReply? = service.blockingUnaryCall(dynTabMethod, request)

    @Throws(MossException::class)
    fun dynUpdOffset(request: DynUpdOffsetReq): NoReply? = service.blockingUnaryCall(dynUpdOffsetMethod, request)

    @Throws(MossException::class)
    fun dynVideo(request: DynVideoReq): DynVideoReqReply? = service.blockingUnaryCall(dynVideoMethod, request)

    @Throws(MossException::class)
    fun dynVideoPersonal(request: DynVideoPersonalReq): DynVideoPersonalReply? = service.blockingUnaryCall(dynVideoPersonalMethod, request)

    @Throws(MossException::class)
    fun sVideo(request: SVideoReq): SVideoReply? = service.blockingUnaryCall(sVideoMethod, request)

    /**
     * Initialized when the object is constructed, before any method can run, even though it is
     * declared after them. The constructor arguments are used only here.
     */
    private val service = MossService(host, port, options)

    /**
     * Each getter calls DynamicGrpc on every access instead of storing the descriptor here.
     */
    companion object {
        val dynDetailsMethod: MethodDescriptor<DynDetailsReq, DynDetailsReply>
            get() = DynamicGrpc.getDynDetailsMethod()

        val dynMixUpListSearchMethod: MethodDescriptor<DynMixUpListSearchReq, DynMixUpListSearchReply>
            get() = DynamicGrpc.getDynMixUpListSearchMethod()

        val dynMixUpListViewMoreMethod: MethodDescriptor<NoReq, DynMixUpListViewMoreReply>
            get() = DynamicGrpc.getDynMixUpListViewMoreMethod()

        val dynOurCityMethod: MethodDescriptor<DynOurCityReq, DynOurCityReply>
            get() = DynamicGrpc.getDynOurCityMethod()

        val dynOurCitySwitchMethod: MethodDescriptor<DynOurCitySwitchReq, NoReply>
            get() = DynamicGrpc.getDynOurCitySwitchMethod()

        val dynRedMethod: MethodDescriptor<DynRedReq, DynRedReply>
            get() = DynamicGrpc.getDynRedMethod()

        val dynTabMethod: MethodDescriptor<DynTabReq, DynTabReply>
            get() = DynamicGrpc.getDynTabMethod()

        val dynUpdOffsetMethod: MethodDescriptor<DynUpdOffsetReq, NoReply>
            get() = DynamicGrpc.getDynUpdOffsetMethod()

        val dynVideoMethod: MethodDescriptor<DynVideoReq, DynVideoReqReply>
            get() = DynamicGrpc.getDynVideoMethod()

        val dynVideoPersonalMethod: MethodDescriptor<DynVideoPersonalReq, DynVideoPersonalReply>
            get() = DynamicGrpc.getDynVideoPersonalMethod()

        // This is the last RPC. A new one needs a getter here, plus an asynchronous and a blocking
        // method above that both read that getter.
        val sVideoMethod: MethodDescriptor<SVideoReq, SVideoReply>
            get() = DynamicGrpc.getSVideoMethod()
    }
}

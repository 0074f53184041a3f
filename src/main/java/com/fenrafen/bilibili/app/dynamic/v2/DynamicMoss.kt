/*
 * Exposes six unary RPCs of the dynamic service through one client object. Each RPC has two
 * overloads: an asynchronous one that takes a response handler, and a blocking one that returns
 * the reply. Both overloads forward the request, with the method descriptor read from the
 * companion, to a single MossService built in the constructor. All calls on an instance therefore
 * share that service, host, port and options.
 */
package com.fenrafen.bilibili.app.dynamic.v2

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService

import io.grpc.MethodDescriptor

import kotlin.jvm.JvmOverloads

public class DynamicMoss @JvmOverloads public constructor(
  host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
  port: Int = 443,
  options: CallOptions = DEF_OPTIONS
) {
  /**
   * Built once per instance. The constructor parameters are not kept as properties, so using
   * another host, port or options means creating a new DynamicMoss.
   */
  private val service: MossService = MossService(host, port, options)

  @Throws(MossException::class)
  public fun dynAdditionCommonFollow(request: DynAdditionCommonFollowReq,
      handler: MossResponseHandler<DynAdditionCommonFollowReply>?) {
    service.asyncUnaryCall(DynamicMoss.dynAdditionCommonFollowMethod, request, handler)
  }

  @Throws(MossException::class)
  public fun dynDetails(request: DynDetailsReq, handler:
      MossResponseHandler<DynDetailsReply>?) {
    service.asyncUnaryCall(DynamicMoss.dynDetailsMethod, request, handler)
  }

  /**
   * dynThumb and dynVideoUpdOffset are typed with NoReply in both their asynchronous and blocking
   * overloads, instead of a reply type of their own.
   */
  @Throws(MossException::class)
  public fun dynThumb(request: DynThumbReq, handler: MossResponseHandler<NoReply>?) {
    service.asyncUnaryCall(DynamicMoss.dynThumbMethod, request, handler)
  }

  @Throws(MossException::class)
  public fun dynVideo(request: DynVideoReq, handler: MossResponseHandler<DynVideoReply>?) {
    service.asyncUnaryCall(DynamicMoss.dynVideoMethod, request, handler)
  }

  @Throws(MossException::class)
  public fun dynVideoPersonal(request: DynVideoPersonalReq,
      handler: MossResponseHandler<DynVideoPersonalReply>?) {
    service.asyncUnaryCall(DynamicMoss.dynVideoPersonalMethod, request, handler)
  }

  @Throws(MossException::class)
  public fun dynVideoUpdOffset(request: DynVideoUpdOffsetReq,
      handler: MossResponseHandler<NoReply>?) {
    service.asyncUnaryCall(DynamicMoss.dynVideoUpdOffsetMethod, request, handler)
  }

  /**
   * The blocking overload returns blockingUnaryCall's result as a nullable reply, so callers must
   * handle null as well as MossException.
   */
  @Throws(MossException::class)
  public fun dynAdditionCommonFollow(request: DynAdditionCommonFollowReq):
      DynAdditionCommonFollowReply? =
      service.blockingUnaryCall(DynamicMoss.dynAdditionCommonFollowMethod, request)

  @Throws(MossException::class)
  public fun dynDetails(request: DynDetailsReq): DynDetailsReply? =
      service.blockingUnaryCall(DynamicMoss.dynDetailsMethod, request)

  @Throws(MossException::class)
  public fun dynThumb(request: DynThumbReq): NoReply? =
      service.blockingUnaryCall(DynamicMoss.dynThumbMethod, request)

  @Throws(MossException::class)
  public fun dynVideo(request: DynVideoReq): DynVideoReply? =
      service.blockingUnaryCall(DynamicMoss.dynVideoMethod, request)

  @Throws(MossException::class)
  public fun dynVideoPersonal(request: DynVideoPersonalReq): DynVideoPersonalReply? =
      service.blockingUnaryCall(DynamicMoss.dynVideoPersonalMethod, request)

  @Throws(MossException::class)
  public fun dynVideoUpdOffset(request: DynVideoUpdOffsetReq): NoReply? =
      service.blockingUnaryCall(DynamicMoss.dynVideoUpdOffsetMethod, request)

  public companion object {
    // This getter has no backing field, so DynamicGrpc.getDynAdditionCommonFollowMethod() runs on
    // every read, including every call made through this class.
    public val dynAdditionCommonFollowMethod: MethodDescriptor<DynAdditionCommonFollowReq,
        DynAdditionCommonFollowReply>
      get() = DynamicGrpc.getDynAdditionCommonFollowMethod()

    public val dynDetailsMethod: MethodDescriptor<DynDetailsReq, DynDetailsReply>
      get() = DynamicGrpc.getDynDetailsMethod()

    public val dynThumbMethod: MethodDescriptor<DynThumbReq, NoReply>
      get() = DynamicGrpc.getDynThumbMethod()

    public val dynVideoMethod: MethodDescriptor<DynVideoReq, DynVideoReply>
      get() = DynamicGrpc.getDynVideoMethod()

    public val dynVideoPersonalMethod: MethodDescriptor<DynVideoPersonalReq, DynVideoPersonalReply>
      get() = DynamicGrpc.getDynVideoPersonalMethod()

    public val dynVideoUpdOffsetMethod: MethodDescriptor<DynVideoUpdOffsetReq, NoReply>
      get() = DynamicGrpc.getDynVideoUpdOffsetMethod()
  }
}

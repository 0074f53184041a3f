/*
 * Offers two ranking calls, one across all content and one per region, each as a handler method
 * and a blocking method on one MossService. Both descriptors come from RankGrpc through the
 * companion and share the RankListReply type, so one handler type or one result path can serve
 * both requests.
 */
package com.fenrafen.bilibili.app.show.rank.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

public class RankMoss @JvmOverloads constructor(
  host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
  port: Int = 443,
  options: CallOptions = DEF_OPTIONS,
) {
  private val service: MossService = MossService(host, port, options)

  /**
   * The handler is nullable, and its reply type is the same one rankRegion delivers.
   */
  @Throws(MossException::class)
  public fun rankAll(request: RankAllResultReq,
      handler: MossResponseHandler<RankListReply>?): Unit = service.asyncUnaryCall(getRankAllMethod(),
      request, handler)

  @Throws(MossException::class)
  public fun rankRegion(request: RankRegionResultReq,
      handler: MossResponseHandler<RankListReply>?): Unit =
      service.asyncUnaryCall(getRankRegionMethod(), request, handler)


  @Throws(MossException::class)
  public fun rankAll(request: RankAllResultReq): RankListReply? =
      service.blockingUnaryCall(getRankAllMethod(), request)

  @Throws(MossException::class)
  public fun rankRegion(request: RankRegionResultReq): RankListReply? =
      service.blockingUnaryCall(getRankRegionMethod(), request)

  /**
   * These getters are public so that code can reach the descriptors without building an instance.
   */
  public companion object {
    public fun getRankAllMethod(): MethodDescriptor<RankAllResultReq, RankListReply> =
        RankGrpc.getRankAllMethod()

    public fun getRankRegionMethod(): MethodDescriptor<RankRegionResultReq, RankListReply> =
        RankGrpc.getRankRegionMethod()
  }
}

/*
 * Wraps the single region call of RegionGrpc and exposes it as a callback method and as a blocking
 * method, both sending through the MossService made in the constructor.
 */
package com.fenrafen.bilibili.app.show.region.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

public class RegionMoss @JvmOverloads constructor(
  host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
  port: Int = 443,
  options: CallOptions = DEF_OPTIONS,
) {
  private val service: MossService = MossService(host, port, options)

  @Throws(MossException::class)
  public fun region(request: RegionReq, handler: MossResponseHandler<RegionReply>?): Unit =
      service.asyncUnaryCall(getRegionMethod(), request, handler)


  @Throws(MossException::class)
  public fun region(request: RegionReq): RegionReply? =
      service.blockingUnaryCall(getRegionMethod(), request)

  public companion object {
    public fun getRegionMethod(): MethodDescriptor<RegionReq, RegionReply> =
        RegionGrpc.getRegionMethod()
  }
}

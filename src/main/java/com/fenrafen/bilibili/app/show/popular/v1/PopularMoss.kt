/*
 * Wraps the index call of PopularGrpc in a MossService built from the constructor's host, port and
 * options, and offers it either with a result handler or as a blocking call.
 */
package com.fenrafen.bilibili.app.show.popular.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

public class PopularMoss @JvmOverloads constructor(
  host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
  port: Int = 443,
  options: CallOptions = DEF_OPTIONS,
) {
  private val service: MossService = MossService(host, port, options)

  @Throws(MossException::class)
  public fun index(request: PopularResultReq,
      handler: MossResponseHandler<PopularReply>?): Unit = service.asyncUnaryCall(getIndexMethod(),
      request, handler)


  /**
   * The declared reply type is nullable, so callers must check for null before using the result.
   */
  @Throws(MossException::class)
  public fun index(request: PopularResultReq): PopularReply? =
      service.blockingUnaryCall(getIndexMethod(), request)

  public companion object {
    public fun getIndexMethod(): MethodDescriptor<PopularResultReq, PopularReply> =
        PopularGrpc.getIndexMethod()
  }
}

/*
 * Sends the activity-progress request over one MossService, either waiting for the reply or
 * passing it to a handler. Both overloads take their descriptor from the companion, which returns
 * the one defined in AppShowGrpc, so the request and reply types match the generated service.
 */
package com.fenrafen.bilibili.app.show.gateway.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

public class AppShowMoss @JvmOverloads constructor(
  host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
  port: Int = 443,
  options: CallOptions = DEF_OPTIONS,
) {
  /**
   * Created once from the constructor values and shared by both calls of this instance.
   */
  private val service: MossService = MossService(host, port, options)

  @Throws(MossException::class)
  public fun getActProgress(request: GetActProgressReq,
      handler: MossResponseHandler<GetActProgressReply>?): Unit =
      service.asyncUnaryCall(getGetActProgressMethod(), request, handler)


  @Throws(MossException::class)
  public fun getActProgress(request: GetActProgressReq): GetActProgressReply? =
      service.blockingUnaryCall(getGetActProgressMethod(), request)

  public companion object {
    public fun getGetActProgressMethod(): MethodDescriptor<GetActProgressReq,
        GetActProgressReply> = AppShowGrpc.getGetActProgressMethod()
  }
}

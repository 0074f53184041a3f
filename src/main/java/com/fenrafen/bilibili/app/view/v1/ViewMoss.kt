/*
 * Carries two view calls, the view request and the view-progress request, over one MossService
 * created from the constructor arguments. Each call has a handler overload and a blocking overload
 * that returns a nullable reply. Each takes its descriptor from the companion, which forwards to
 * ViewGrpc, and the two calls have distinct request and reply types.
 */
package com.fenrafen.bilibili.app.view.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

public class ViewMoss @JvmOverloads constructor(
  host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
  port: Int = 443,
  options: CallOptions = DEF_OPTIONS,
) {
  private val service: MossService = MossService(host, port, options)

  @Throws(MossException::class)
  public fun view(request: ViewReq, handler: MossResponseHandler<ViewReply>?): Unit =
      service.asyncUnaryCall(getViewMethod(), request, handler)

  @Throws(MossException::class)
  public fun viewProgress(request: ViewProgressReq,
      handler: MossResponseHandler<ViewProgressReply>?): Unit =
      service.asyncUnaryCall(getViewProgressMethod(), request, handler)


  @Throws(MossException::class)
  public fun view(request: ViewReq): ViewReply? = service.blockingUnaryCall(getViewMethod(), request)

  /**
   * Uses the same shared service as view, so both blocking calls keep this instance's host, port
   * and options.
   */
  @Throws(MossException::class)
  public fun viewProgress(request: ViewProgressReq): ViewProgressReply? =
      service.blockingUnaryCall(getViewProgressMethod(), request)

  public companion object {
    public fun getViewMethod(): MethodDescriptor<ViewReq, ViewReply> = ViewGrpc.getViewMethod()

    public fun getViewProgressMethod(): MethodDescriptor<ViewProgressReq, ViewProgressReply> =
        ViewGrpc.getViewProgressMethod()
  }
}

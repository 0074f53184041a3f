/*
 * Exposes six unary RPCs of the history service, each with two overloads: an asynchronous one
 * taking a nullable response handler, and a blocking one returning a nullable reply. Every call
 * forwards its request and a companion descriptor to the one MossService that the constructor
 * builds. The companion reads those descriptors from HistoryGrpc on each access.
 */
package com.fenrafen.bilibili.app.interfaces.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService

import io.grpc.MethodDescriptor

import kotlin.jvm.JvmOverloads

public class HistoryMoss @JvmOverloads public constructor(
  host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
  port: Int = 443,
  options: CallOptions = DEF_OPTIONS
) {
  private val service: MossService = MossService(host, port, options)

  /**
   * clear and delete both use NoReply as their reply type, so their handlers and blocking results
   * use that type rather than a history-specific reply.
   */
  @Throws(MossException::class)
  public fun clear(request: ClearReq, handler: MossResponseHandler<NoReply>?) {
    service.asyncUnaryCall(HistoryMoss.clearMethod, request, handler)
  }

  @Throws(MossException::class)
  public fun cursor(request: CursorReq, handler: MossResponseHandler<CursorReply>?) {
    service.asyncUnaryCall(HistoryMoss.cursorMethod, request, handler)
  }

  /**
   * cursor and cursorV2 are separate RPCs, each with its own request, reply and descriptor. The
   * types keep a CursorReq from being sent through cursorV2.
   */
  @Throws(MossException::class)
  public fun cursorV2(request: CursorV2Req, handler: MossResponseHandler<CursorV2Reply>?) {
    service.asyncUnaryCall(HistoryMoss.cursorV2Method, request, handler)
  }

  @Throws(MossException::class)
  public fun delete(request: DeleteReq, handler: MossResponseHandler<NoReply>?) {
    service.asyncUnaryCall(HistoryMoss.deleteMethod, request, handler)
  }

  @Throws(MossException::class)
  public fun historyTab(request: HistoryTabReq, handler: MossResponseHandler<HistoryTabReply>?) {
    service.asyncUnaryCall(HistoryMoss.historyTabMethod, request, handler)
  }

  @Throws(MossException::class)
  public fun search(request: SearchReq, handler: MossResponseHandler<SearchReply>?) {
    service.asyncUnaryCall(HistoryMoss.searchMethod, request, handler)
  }

  /**
   * Blocking form of clear. It returns the nullable NoReply exactly as blockingUnaryCall gives it.
   */
  @Throws(MossException::class)
  public fun clear(request: ClearReq): NoReply? = service.blockingUnaryCall(HistoryMoss.clearMethod,
      request)

  @Throws(MossException::class)
  public fun cursor(request: CursorReq): CursorReply? =
      service.blockingUnaryCall(HistoryMoss.cursorMethod, request)

  @Throws(MossException::class)
  public fun cursorV2(request: CursorV2Req): CursorV2Reply? =
      service.blockingUnaryCall(HistoryMoss.cursorV2Method, request)

  @Throws(MossException::class)
  public fun delete(request: DeleteReq): NoReply? = service.blockingUnaryCall(HistoryMoss.deleteMethod, request)

  @Throws(MossException::class)
  public fun historyTab(request: HistoryTabReq): HistoryTabReply? =
      service.blockingUnaryCall(HistoryMoss.historyTabMethod, request)

  @Throws(MossException::class)
  public fun search(request: SearchReq): SearchReply? =
      service.blockingUnaryCall(HistoryMoss.searchMethod, request)

  public companion object {
    // This getter has no backing field, so each read, and therefore each call above, asks
    // HistoryGrpc for the descriptor again.
    public val clearMethod: MethodDescriptor<ClearReq, NoReply>
      get() = HistoryGrpc.getClearMethod()

    public val cursorMethod: MethodDescriptor<CursorReq, CursorReply>
      get() = HistoryGrpc.getCursorMethod()

    public val cursorV2Method: MethodDescriptor<CursorV2Req, CursorV2Reply>
      get() = HistoryGrpc.getCursorV2Method()

    public val deleteMethod: MethodDescriptor<DeleteReq, NoReply>
      get() = HistoryGrpc.getDeleteMethod()

    public val historyTabMethod: MethodDescriptor<HistoryTabReq, HistoryTabReply>
      get() = HistoryGrpc.getHistoryTabMethod()

    public val searchMethod: MethodDescriptor<SearchReq, SearchReply>
      get() = HistoryGrpc.getSearchMethod()
  }
}

/*
 * Wraps one RPC, notExist, which reuses the suggest3 request and reply types but is sent with a
 * descriptor from SearchTestGrpc. It has an asynchronous form taking a nullable handler and a
 * blocking form returning a nullable reply. Both forms go through one MossService built from the
 * constructor arguments.
 */
package com.fenrafen.bilibili.app.interfaces.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService

import io.grpc.MethodDescriptor

import kotlin.jvm.JvmOverloads

public class SearchTestMoss @JvmOverloads public constructor(
  host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
  port: Int = 443,
  options: CallOptions = DEF_OPTIONS
) {
  private val service: MossService = MossService(host, port, options)

  @Throws(MossException::class)
  public fun notExist(request: SuggestionResult3Req, handler:
      MossResponseHandler<SuggestionResult3Reply>?) {
    service.asyncUnaryCall(SearchTestMoss.notExistMethod, request, handler)
  }

  @Throws(MossException::class)
  public fun notExist(request: SuggestionResult3Req): SuggestionResult3Reply? =
      service.blockingUnaryCall(SearchTestMoss.notExistMethod, request)

  public companion object {
    // This property has only a getter, so SearchTestGrpc.getNotExistMethod() runs on every read
    // and on every notExist call.
    public val notExistMethod: MethodDescriptor<SuggestionResult3Req, SuggestionResult3Reply>
      get() = SearchTestGrpc.getNotExistMethod()
  }
}

/*
 * Wraps the single suggest3 RPC of the search service. The asynchronous overload hands a nullable
 * MossResponseHandler to the instance's MossService, and the blocking overload returns a nullable
 * SuggestionResult3Reply. Both take their descriptor from SearchGrpc through the companion.
 */
package com.fenrafen.bilibili.app.interfaces.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService

import io.grpc.MethodDescriptor

import kotlin.jvm.JvmOverloads

public class SearchMoss @JvmOverloads public constructor(
  host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
  port: Int = 443,
  options: CallOptions = DEF_OPTIONS
) {
  private val service: MossService = MossService(host, port, options)

  @Throws(MossException::class)
  public fun suggest3(request: SuggestionResult3Req, handler:
      MossResponseHandler<SuggestionResult3Reply>?) {
    service.asyncUnaryCall(SearchMoss.suggest3Method, request, handler)
  }

  @Throws(MossException::class)
  public fun suggest3(request: SuggestionResult3Req): SuggestionResult3Reply? =
      service.blockingUnaryCall(SearchMoss.suggest3Method, request)

  public companion object {
    // The property has only a getter, so its value is read anew from SearchGrpc on each access,
    // including each suggest3 call.
    public val suggest3Method: MethodDescriptor<SuggestionResult3Req, SuggestionResult3Reply>
      get() = SearchGrpc.getSuggest3Method()
  }
}

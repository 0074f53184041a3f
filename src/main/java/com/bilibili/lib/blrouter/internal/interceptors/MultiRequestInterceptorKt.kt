/*
 * Passes a sub-request down the chain and reports its start and end to the call's listener; if the
 * chain throws, the end event is skipped.
 */
@file:JvmName("MultiRequestInterceptorKt")

package com.bilibili.lib.blrouter.internal.interceptors

import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.blrouter.internal.incubating.InternalRouteCall

internal fun RouteInterceptor.Chain.nextWithEvent(call: InternalRouteCall, request: RouteRequest): RouteResponse {
    call.listener.onSubRequestStart(call, request)
    val response = next(request)
    call.listener.onSubRequestEnd(call, response)
    return response
}

/*
 * Builds follow-up requests and links responses into a history chain. A follow-up keeps the
 * original request code and forwards a copy of the original. A response gains a prior response, or
 * keeps its own and gains a prior runtime response.
 */
package com.bilibili.lib.blrouter.internal.interceptors

import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse

/**
 * The receiver is the new target request, with prev cleared. The forwarded copy of the original
 * has requestCode -1 and one added flag, so only the follow-up carries the original code.
 */
internal fun RouteRequest.followUpRequest(originalRequest: RouteRequest): RouteRequest {
    return this.newBuilder()
            .requestCode(originalRequest.requestCode)
            .prev(null)
            .forward(
                    originalRequest.newBuilder()
                            .requestCode(-1)
                            .addFlag(33554432)
                            .build()
            )
            .build()
}

internal fun RouteResponse.withPrior(priorResponse: RouteResponse?): RouteResponse {
    return if (priorResponse != null) {
        this.newResponse(priorResponse = priorResponse)
    } else {
        this
    }
}

/**
 * Keeps this response's own priorResponse and stores the argument as priorRuntimeResponse.
 * processByRoutes uses this to chain failed matches.
 */
internal fun RouteResponse.withPriorRuntime(priorRuntimeResponse: RouteResponse?): RouteResponse {
    return if (priorRuntimeResponse != null) {
        this.newResponse(
            priorResponse = this.priorResponse,
            priorRuntimeResponse = priorRuntimeResponse
        )
    } else {
        this
    }
}

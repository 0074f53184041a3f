/*
 * Pairs a request with its matched routes. go launches them from a context or a fragment and can
 * skip the global interceptors.
 */
package com.bilibili.lib.blrouter

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * The routes found for a request, in runtime order; go opens the request with them.
 */
interface MatchedRoutes {
    val request: RouteRequest
    val info: List<RouteInfo>

    fun go(context: Context?, fragment: Fragment?, skipGlobalInterceptor: Boolean): RouteResponse
}

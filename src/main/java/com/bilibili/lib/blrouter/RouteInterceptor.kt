/*
 * Each interceptor receives a Chain and either returns a response itself or calls next, possibly
 * with a changed request. withMode gives a chain with another request mode.
 */
package com.bilibili.lib.blrouter

import android.content.Context
import androidx.fragment.app.Fragment

interface RouteInterceptor {

    fun intercept(chain: Chain): RouteResponse

    /**
     * One step of a route call; next hands the request to the following interceptor.
     */
    interface Chain {
        val request: RouteRequest
        val context: Context
        val fragment: Fragment?
        val mode: RequestMode
        val route: RouteInfo?
        val call: RouteCall

        fun next(request: RouteRequest): RouteResponse

        fun withMode(mode: RequestMode): Chain
    }
}

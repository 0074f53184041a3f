/*
 * One immutable link of an interceptor chain. Each next call builds a new chain one index further
 * on and passes it to the current interceptor, so an interceptor never tracks its own position.
 * Central, config and service access all go through the shared RouteContext. withMode copies the
 * chain with another mode, and the nested constructor restarts at index 0 over another interceptor
 * list.
 */
package com.bilibili.lib.blrouter.internal.routes

import android.content.Context
import androidx.fragment.app.Fragment
import com.bilibili.lib.blrouter.GlobalConfiguration
import com.bilibili.lib.blrouter.RequestMode
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.blrouter.internal.ServiceCentral
import com.bilibili.lib.blrouter.internal.incubating.InternalChain
import com.bilibili.lib.blrouter.internal.incubating.InternalRouteCall
import com.bilibili.lib.blrouter.internal.incubating.InternalRouteInfo
import com.bilibili.lib.blrouter.internal.module.InternalModuleCentral

/**
 * The chain at position index: next hands the request to interceptors[index] with a chain at
 * index + 1.
 */
internal class RealChain(
    private val interceptors: List<RouteInterceptor>,
    private val index: Int,
    override val request: RouteRequest,
    private val routeContext: RouteContext,
    override val mode: RequestMode,
    override val context: Context,
    override val fragment: Fragment?,
    override val route: InternalRouteInfo? = null,
    override val call: InternalRouteCall = routeContext.call
) : InternalChain {

    /**
     * A nested chain over other interceptors that keeps the state of the given chain.
     */
    constructor(interceptors: List<RouteInterceptor>, chain: RealChain) : this(
        interceptors, 0, chain.request, chain.routeContext, chain.mode, chain.context,
        chain.fragment, chain.route, chain.call
    )

    val moduleCentral: InternalModuleCentral
        get() = routeContext.central

    val routeCentral: InternalRouteCentral
        get() = routeContext.central.routeCentral

    override val config: GlobalConfiguration
        get() = routeContext.config

    override val serviceCentral: ServiceCentral
        get() = routeContext.central.serviceCentral

    /**
     * Passes this chain's context, fragment, mode, route and call on unchanged.
     */
    override fun next(request: RouteRequest): RouteResponse =
        next(request, context, fragment, mode, route, call)

    override fun next(
        request: RouteRequest,
        context: Context,
        fragment: Fragment?,
        mode: RequestMode,
        route: InternalRouteInfo?,
        call: InternalRouteCall
    ): RouteResponse {
        // next on a chain past the last interceptor throws IllegalStateException, so the last
        // interceptor must answer without calling next; with two interceptors, index 0 runs the
        // first, index 1 the second, and index 2 throws.
        check(index < interceptors.size) { "No interceptor left for $request" }
        val nextChain = RealChain(interceptors, index + 1, request, routeContext, mode, context, fragment, route, call)
        return interceptors[index].intercept(nextChain)
    }

    /**
     * Keeps the same index, so the same interceptor runs next; only the mode differs.
     */
    override fun withMode(mode: RequestMode): RealChain =
        RealChain(interceptors, index, request, routeContext, mode, context, fragment, route, call)
}

/*
 * Holds a chain of route responses, one for each Ordinaler in order, where each next node is found
 * only when first read.
 */
package com.bilibili.lib.blrouter.internal.routes

import com.bilibili.lib.blrouter.Ordinaler
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse

internal class LazyRouteNode(
    private val rts: List<Ordinaler>,
    private val currentIndex: Int = 0,
    private val routeCentral: InternalRouteCentral,
    private val request: RouteRequest,
    override val value: RouteResponse
) : RouteNode {
    /**
     * Each next node is computed at most once; for two ordinalers, the chain holds the given
     * value, then the results for rts[0] and rts[1], then null.
     */
    override val next: RouteNode? by lazy {
        if (currentIndex < rts.size) {
            LazyRouteNode(rts, currentIndex + 1, routeCentral, request, routeCentral.findRoute(request, rts[currentIndex]))
        } else {
            null
        }
    }
}

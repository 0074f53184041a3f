/*
 * Narrows findRoutes to return InternalMatchedRoutes, so internal callers reach the head node and
 * the previous match.
 */
package com.bilibili.lib.blrouter.internal.routes

import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.internal.incubating.RouteCentral

internal interface InternalRouteCentral: RouteCentral {
    override fun findRoutes(request: RouteRequest): InternalMatchedRoutes
}

/*
 * Route lookup: findRoute answers a request for one ordinaler and findRoutes returns
 * MatchedRoutes, while the dynamic calls add a routes entry or remove one by target and ordinaler.
 */
package com.bilibili.lib.blrouter.internal.incubating

import android.net.Uri
import com.bilibili.lib.blrouter.MatchedRoutes
import com.bilibili.lib.blrouter.Ordinaler
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.blrouter.internal.IRoutes

interface RouteCentral {
    fun dynamicRegisterRoutes(routes: IRoutes)

    fun dynamicUnregisterRoutes(target: Uri, ordinaler: Ordinaler)

    fun findRoute(request: RouteRequest, ordinaler: Ordinaler): RouteResponse

    fun findRoutes(request: RouteRequest): MatchedRoutes
}

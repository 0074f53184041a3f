/*
 * Adds the routes entry and the ordinaler, which launcher lookup reads, to the public route info.
 */
package com.bilibili.lib.blrouter.internal.incubating

import com.bilibili.lib.blrouter.Ordinaler
import com.bilibili.lib.blrouter.RouteInfo
import com.bilibili.lib.blrouter.internal.IRoutes

/**
 * A matched route together with the routes entry it came from.
 */
interface InternalRouteInfo : RouteInfo {
    val routes: IRoutes
    val ordinaler: Ordinaler
}

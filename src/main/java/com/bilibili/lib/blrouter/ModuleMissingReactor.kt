/*
 * Declares a single-method callback that, given a missing module's name, route and request, may
 * return a replacement request; EMPTY always returns null.
 */
package com.bilibili.lib.blrouter

fun interface ModuleMissingReactor {
    fun onModuleMissing(
        moduleName: String,
        route: RouteInfo,
        request: RouteRequest
    ): RouteRequest?

    object EMPTY : ModuleMissingReactor {
        override fun onModuleMissing(
            moduleName: String,
            route: RouteInfo,
            request: RouteRequest
        ): RouteRequest? = null
    }
}

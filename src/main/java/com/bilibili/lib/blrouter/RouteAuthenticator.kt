/*
 * A single-method callback maps a route and its response to an optional new request; NONE always
 * returns null.
 */
package com.bilibili.lib.blrouter

fun interface RouteAuthenticator {
    fun authenticate(route: RouteInfo, response: RouteResponse): RouteRequest?

    object NONE : RouteAuthenticator {
        override fun authenticate(route: RouteInfo, response: RouteResponse): RouteRequest? {
            return null
        }
    }
}

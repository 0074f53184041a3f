/*
 * A callback interface whose methods all default to doing nothing, so an implementation overrides
 * only the events it needs. A Factory builds a listener for each call. The companion NONE keeps
 * every default, so it ignores all events and lets exceptions propagate.
 */
package com.bilibili.lib.blrouter

/**
 * Events of a route call. onCatchException returns true to turn the exception into an ERROR
 * response; false lets it propagate.
 */
interface RouteListener {
    fun onCallStart(call: RouteCall) {}
    fun onSubRequestStart(call: RouteCall, request: RouteRequest) {}
    fun onSubRequestEnd(call: RouteCall, response: RouteResponse) {}
    fun onLocalInterceptorStart(call: RouteCall, route: RouteInfo) {}
    fun onLocalInterceptorEnd(call: RouteCall) {}
    fun onLaunchStart(call: RouteCall, multiple: Boolean) {}
    fun onLaunchEnd(call: RouteCall, response: RouteResponse) {}
    fun onCatchException(call: RouteCall, e: Exception): Boolean = false
    fun onCallEnd(call: RouteCall, response: RouteResponse) {}

    fun interface Factory {
        operator fun invoke(call: RouteCall): RouteListener
    }

    companion object NONE : RouteListener
}

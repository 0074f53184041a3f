package com.bilibili.routeui.launcher

import android.os.Bundle

import com.bilibili.lib.blrouter.RouteInfo
import com.bilibili.lib.blrouter.RouteRequest

fun createExtras(request: RouteRequest, route: RouteInfo): Bundle {
    val args = request.extras.toBundle()
    val vars = route.pathVariable
    for ((k, v) in vars) {
        if (!args.containsKey(k)) {
            if (!isPlaceholderValue(k, v)) {
                args.putString(k, v)
            }
        }
    }
    args.putBundle("blrouter.props", request.props.toBundle())
    request.forward?.let {
        args.putParcelable("blrouter.forward", it)
    }
    return args
}

fun createExtrasForFragment(request: RouteRequest, route: RouteInfo): Bundle {
    val args = createExtras(request, route)
    args.putString("blrouter.pureurl", request.pureUri.toString())
    return args
}

// A value of the form ":key" is an unresolved path placeholder for that key.
private fun isPlaceholderValue(key: String, value: String): Boolean {
    if (value.startsWith(":") && value.length > 1) {
        return value.substring(1) == key
    }
    return false
}

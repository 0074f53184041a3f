/*
 * Builds the extras Bundle a routed screen receives and provides a Launcher base that launches an
 * Intent made by a subclass. createExtras merges the request extras with the route's path
 * variables and then adds props and any forward target, and createExtrasForFragment also adds the
 * pure URI. AbstractLauncher.launch calls createIntent, answers UNSUPPORTED when it gets null, and
 * otherwise passes the Intent to standardLaunch.
 */
package com.bilibili.routeui.launcher

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment

import com.bilibili.lib.blrouter.Launcher
import com.bilibili.lib.blrouter.RouteInfo
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.blrouter.internal.util.standardLaunch

fun createExtras(request: RouteRequest, route: RouteInfo): Bundle {
    val args = request.extras.toBundle()
    val vars = route.pathVariable
    for ((k, v) in vars) {
        // Explicit request extras win over a path variable with the same key.
        if (!args.containsKey(k)) {
            // A variable still holding its own placeholder, such as key "id" with value ":id", is
            // not copied.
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
    // A lone ":" fails the length check, so it is never treated as a placeholder.
    if (value.startsWith(":") && value.length > 1) {
        return value.substring(1) == key
    }
    return false
}

/**
 * A Launcher that starts the Intent its createIntent builds.
 */
abstract class AbstractLauncher : Launcher() {
    override fun launch(
        context: Context,
        fragment: Fragment?,
        request: RouteRequest,
        route: RouteInfo
    ): RouteResponse {
        val intent = createIntent(context, request, route)
            ?: return RouteResponse(RouteResponse.Code.UNSUPPORTED, request, "$this creates no intent for $request")
        return standardLaunch(context, fragment, request, intent)
    }
}

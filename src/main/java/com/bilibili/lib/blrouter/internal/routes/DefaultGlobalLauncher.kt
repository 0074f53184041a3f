package com.bilibili.lib.blrouter.internal.routes

import android.os.Bundle
import com.bilibili.lib.blrouter.RouteInfo
import com.bilibili.lib.blrouter.RouteRequest

const val BLROUTER_FORWARD = "blrouter.forward"

const val BLROUTER_PROPS = "blrouter.props"

internal fun createExtras(request: RouteRequest, route: RouteInfo): Bundle {
    val extras = request.extras.toBundle()
    route.pathVariable.forEach {
        // Path variables never overwrite extras the request already set.
        if (!extras.containsKey(it.key)) {
            extras.putString(it.key, it.value)
        }
    }
    extras.putBundle(BLROUTER_PROPS, request.props.toBundle())
    // Forward is attached only when present. Props are always attached, even if empty.
    request.forward?.let {
        extras.putParcelable(BLROUTER_FORWARD, it)
    }
    return extras
}

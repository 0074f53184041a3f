/*
 * Builds Intent extras from a route request and, for Activity targets, an Intent that the default
 * launcher starts.
 */
package com.bilibili.lib.blrouter.internal.routes

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bilibili.lib.blrouter.GlobalLauncher
import com.bilibili.lib.blrouter.RouteInfo
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.blrouter.internal.util.standardLaunch

/**
 * Extras key for the request's forward Parcelable.
 */
const val BLROUTER_FORWARD = "blrouter.forward"

/**
 * Extras key for the nested Bundle of request props.
 */
const val BLROUTER_PROPS = "blrouter.props"

/**
 * Starts from the request extras and adds path variables only under unused keys; for example,
 * extra id=1 with path variable id=2 keeps id=1.
 */
internal fun createExtras(request: RouteRequest, route: RouteInfo): Bundle {
    val extras = request.extras.toBundle()
    route.pathVariable.forEach {
        if (!extras.containsKey(it.key)) {
            extras.putString(it.key, it.value)
        }
    }
    extras.putBundle(BLROUTER_PROPS, request.props.toBundle())
    request.forward?.let {
        extras.putParcelable(BLROUTER_FORWARD, it)
    }
    return extras
}

/**
 * Used when no Launcher service serves a route's runtime: builds an Intent for an Activity target
 * and starts the intents of a call, the last one on top.
 */
internal object DefaultGlobalLauncher : GlobalLauncher {

    override fun createIntent(context: Context, request: RouteRequest, route: RouteInfo): Intent? {
        // A target that is not an Activity yields no Intent.
        if (!Activity::class.java.isAssignableFrom(route.clazz)) return null
        return Intent(context, route.clazz).apply {
            putExtras(createExtras(request, route))
            // The request's explicit data wins over pureUri.
            data = request.data ?: request.pureUri
            // Zero flags leave the Intent's own flags as they are.
            if (request.flags != 0) flags = request.flags
        }
    }

    override fun launch(
        context: Context,
        fragment: Fragment?,
        request: RouteRequest,
        intents: Array<Intent>
    ): RouteResponse = standardLaunch(
        context, fragment, request, intents.last(), *intents.copyOfRange(0, intents.size - 1)
    )

    override fun onInterceptIntent(
        context: Context,
        request: RouteRequest,
        route: RouteInfo,
        intent: Intent
    ): Intent = intent
}

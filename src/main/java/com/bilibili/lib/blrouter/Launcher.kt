/*
 * Serves as the base class for route launchers. Its default createIntent returns null, and the
 * four-argument launch forwards to the deprecated vararg launch with an empty pre array.
 */
package com.bilibili.lib.blrouter

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

abstract class Launcher : IntentCreator {
    @Deprecated("Don't support launch with pre intents anymore.", ReplaceWith("launch"))
    open fun launch(
        context: Context,
        fragment: Fragment?,
        request: RouteRequest,
        route: RouteInfo,
        vararg pre: Intent
    ): RouteResponse {
        // A subclass that overrides neither launch ends up here, so calling launch on it throws
        // UnsupportedOperationException.
        throw UnsupportedOperationException()
    }

    open fun launch(
        context: Context,
        fragment: Fragment?,
        request: RouteRequest,
        route: RouteInfo,
    ): RouteResponse = launch(context, fragment, request, route, *emptyArray<Intent>())

    override fun createIntent(context: Context, request: RouteRequest, route: RouteInfo): Intent? =
        null

}

/*
 * Adds to IntentCreator a launch over an array of intents that returns a RouteResponse, plus a
 * per-route hook that returns the Intent to use.
 */
package com.bilibili.lib.blrouter

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

interface GlobalLauncher : IntentCreator {
    fun launch(
        context: Context,
        fragment: Fragment?,
        request: RouteRequest,
        intents: Array<Intent>,
    ): RouteResponse

    fun onInterceptIntent(
        context: Context,
        request: RouteRequest,
        route: RouteInfo,
        intent: Intent,
    ): Intent
}

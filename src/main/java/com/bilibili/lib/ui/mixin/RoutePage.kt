/*
 * Remembers an activity's string form and a route, handing the route out only once.
 */
package com.bilibili.lib.ui.mixin

import android.app.Activity

internal class RoutePage {

    private var host: String? = null
    private var fragmentRoute: IHasRoute.Info? = null

    /**
     * Returns the stored route, then clears it, so a repeated read yields null.
     */
    val routeAndClear: IHasRoute.Info?
        get() = fragmentRoute.also {
            fragmentRoute = null
        }

    fun update(activity: Activity?, lastHiddenFragmentRoute: IHasRoute.Info?) {
        host = activity?.toString()
        this.fragmentRoute = lastHiddenFragmentRoute
    }

    /**
     * A host that was never set, or was set from a null activity, matches any activity.
     */
    fun isSameHost(activity: Activity): Boolean = host === null || host == activity.toString()
}

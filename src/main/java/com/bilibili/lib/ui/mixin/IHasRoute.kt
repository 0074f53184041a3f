/*
 * Route details a page exposes: its own route and that of the fragment currently shown in it.
 */
package com.bilibili.lib.ui.mixin

/**
 * A page that knows the route it was opened by.
 */
interface IHasRoute {
    var curShownFragmentInfo: Info

    fun getInfo(): Info

    interface Info {
        val targetUrl: String
        val routeName: String
        val routeRule: String
        val parentRouteName: String
    }
}

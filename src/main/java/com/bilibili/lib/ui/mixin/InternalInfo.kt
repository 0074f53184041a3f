/*
 * Plain IHasRoute.Info holding the route fields, each defaulting to an empty string, so a
 * no-argument instance has an empty targetUrl.
 */
package com.bilibili.lib.ui.mixin

import com.bilibili.lib.ui.mixin.IHasRoute.Info

class InternalInfo(
        override val targetUrl: String = "",
        override val routeName: String = "",
        override val routeRule: String = "",
        override val parentRouteName: String = ""
) : Info

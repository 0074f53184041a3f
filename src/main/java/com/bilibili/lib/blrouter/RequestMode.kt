package com.bilibili.lib.blrouter

import android.content.Intent

/**
 * targetClass is the result type; OPEN and INTENT both produce an Intent.
 */
enum class RequestMode(val targetClass: Class<*>) {
    /**
     * route to intent
     */
    OPEN(Intent::class.java),

    /**
     * convert route to android intent
     */
    INTENT(Intent::class.java),

    /**
     * route and return RouteInfo directly
     */
    ROUTE(RouteInfo::class.java)
}

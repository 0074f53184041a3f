/*
 * Flattens route beans into one segment list per scheme: the scheme, the normalized host, then the
 * normalized path segments, visiting routes and their schemes in order.
 */
package com.bilibili.lib.blrouter.internal

import com.bilibili.lib.blrouter.model.RouteBean

class RoutesIterator(
    val routes: Array<RouteBean>
) : Iterator<List<String>> {

    private var routeIndex = 0
    private var schemeIndex = 0
    /**
     * The same list is returned by every next call and overwritten afterwards, so callers must
     * copy it before advancing.
     */
    private val list: MutableList<String> = ArrayList()

    override fun hasNext(): Boolean {
        return routeIndex < routes.size && schemeIndex < routes[routeIndex].scheme.size
    }

    override fun next(): List<String> {
        if (schemeIndex == 0) {
            // first scheme, build base elements
            list.clear()
            list.add("")
            val r = routes[routeIndex]
            list.add(r.host.normalizeHost())
            if (r.path.isNotEmpty()) {
                list.addAll(r.path.normalizePath())
            }
            // A '*' scheme gives a single list headed by '{}' and skips that route's other
            // schemes.
            if (r.scheme.contains("*")) {
                schemeIndex = r.scheme.size
                list[0] = "{}"
            } else {
                list[0] = r.scheme[0]
            }
        } else {
            list[0] = routes[routeIndex].scheme[schemeIndex]
        }
        // move to next scheme
        if (++schemeIndex >= routes[routeIndex].scheme.size) {
            schemeIndex = 0
            routeIndex++
        }
        return list
    }
}

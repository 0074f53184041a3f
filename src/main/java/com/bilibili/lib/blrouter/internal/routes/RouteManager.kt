/*
 * Keeps routes in a RouteTable and looks them up. attach must be called before any other method,
 * because the table is a lateinit field. Removal first turns a URI into the scheme, host and path
 * key list that the table indexes by. A lookup asks the table for a node under one ordinaler and
 * then narrows that node's candidates by the request's attributes.
 */
package com.bilibili.lib.blrouter.internal.routes

import android.net.Uri
import com.bilibili.lib.blrouter.Ordinaler
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.blrouter.internal.IRoutes
import com.bilibili.lib.blrouter.internal.ModuleWrapper
import com.bilibili.lib.blrouter.internal.compat.ActionOrdinaler
import com.bilibili.lib.blrouter.internal.module.InternalModuleCentral
import com.bilibili.lib.blrouter.internal.table.RouteTable

internal class RouteManager(private val moduleCentral: InternalModuleCentral) : InternalRouteCentral {

    private lateinit var routeTable: RouteTable

    /**
     * Stores the table and sets its defaultFlag. Every other method reads this field, so calling
     * them before attach throws.
     */
    fun attach(routeTable: RouteTable) {
        this.routeTable = routeTable
        this.routeTable.defaultFlag = 2
    }


    override fun dynamicRegisterRoutes(routes: IRoutes) {
        routeTable.registerRoutes(routes)
    }

    override fun dynamicUnregisterRoutes(target: Uri, ordinaler: Ordinaler) {
        val pathSegments = target.pathSegments
        val size = pathSegments.size + 2
        val keys = ArrayList<String>(size)
        keys.add(target.scheme ?: "")
        keys.add(target.host ?: "")
        keys.addAll(pathSegments)
        // A trailing slash maps to an empty last segment.
        if (target.toString().endsWith("/")) {
            keys.add("")
        }
        routeTable.removeAllRoutesAt(keys, ordinaler)
    }

    override fun findRoute(request: RouteRequest, ordinaler: Ordinaler): RouteResponse {
        var result: RouteResponse? = null
        // The table returns the matched node together with its match depth, and the depth is
        // carried into the route info.
        routeTable.findRoute(request.targetUri, ordinaler)?.let { (routeNode, depth) ->
            val attributesWatchers = routeNode.query(request.attributes)
            // Exactly one attribute match wins, and its module is created if needed before the
            // response is built. Two or more matches are ambiguous and are reported as ERROR with
            // each candidate listed.
            if (attributesWatchers.size == 1) {
                val attributesWatcher = attributesWatchers[0]
                val module = (attributesWatcher.module as ModuleWrapper)
                module.maybeCreate()
                result = RouteResponse(
                        RouteResponse.Code.OK,
                        request,
                        obj = RealRouteInfo(
                                routeNode.matchRule,
                                attributesWatcher,
                                depth,
                                null
                        )
                )
            } else if (attributesWatchers.isNotEmpty()) {
                result = RouteResponse(
                        RouteResponse.Code.ERROR,
                        request,
                        message = "For ${request.attributes},\n" +
                                "cannot choose between the following routes: \n" +
                                attributesWatchers.joinToString(separator = "\n")
                )
            }
        }
        // Both outcomes, no node and no attribute match, fall through to NOT_FOUND.
        return result ?: RouteResponse(
                RouteResponse.Code.NOT_FOUND,
                request,
                message = "Can't found routes for ${ordinaler.name()}."
        )
    }

    override fun findRoutes(request: RouteRequest): InternalMatchedRoutes {
        // Opaque URIs such as "mailto:x" have no hierarchical path, so no ordinaler is tried.
        if (request.targetUri.isOpaque) {
            return RealMatchedRoutes(request, emptyList(), moduleCentral)
        }
        // A request with the compat action prop is matched by ActionOrdinaler alone. Otherwise the
        // request's runtime list is used, and when that list is empty the configured handler
        // supplies one.
        val matchedOrdinalers: List<Ordinaler> = if (request.props["blrouter.compat.action"] != null) {
            listOf(ActionOrdinaler)
        } else {
            request.runtime.ifEmpty {
                moduleCentral.config.emptyRuntimeHandler(request)
            }
        }
        return RealMatchedRoutes(request, matchedOrdinalers, moduleCentral)
    }
}

/*
 * Runs a routing request against its matched routes in order until one succeeds, and follows
 * redirect, authentication and missing-stub-module follow-ups by matching routes again for the new
 * request. intercept reuses the prematched routes or looks them up, then calls processByRoutes.
 * processByRoutes walks the match list and calls processByRoute for each successful match.
 * processByRoute resolves stub routes, passes the request down the chain, and may call back into
 * processByRoutes for a follow-up. This mutual recursion shares followUpCount, which intercept
 * resets, so one intercept call allows at most MAX_FOLLOW_TIMES follow-ups.
 */
package com.bilibili.lib.blrouter.internal.interceptors

import com.bilibili.lib.blrouter.RequestMode
import com.bilibili.lib.blrouter.RouteInfo
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.blrouter.internal.incubating.InternalRouteInfo
import com.bilibili.lib.blrouter.internal.routes.InternalMatchedRoutes
import com.bilibili.lib.blrouter.internal.routes.RealChain
import com.bilibili.lib.blrouter.internal.routes.StubRoutesImpl

/**
 * Checked after a pre-increment, so the 21st follow-up is the first one refused: followUpCount
 * becomes 21, which is greater than 20, and an ERROR response is returned.
 */
@Suppress("ConstPropertyName")
private const val MAX_FOLLOW_TIMES = 20

/**
 * When originalRoutes is null, every intercept call looks up the routes again.
 */
internal class RetryAndFollowUpInterceptor(private val originalRoutes: InternalMatchedRoutes?) :
    RouteInterceptor {

    /**
     * Counts follow-ups across the nested processByRoute and processByRoutes calls of one
     * intercept call, including stub-module follow-ups.
     */
    private var followUpCount: Int = 0

    /**
     * Throws IllegalArgumentException through require when a successful result is null or not an
     * instance of the mode's target class. For example, if the target class is Fragment and the
     * result is an Activity, it throws, and the message lists the route's interceptors.
     */
    private fun checkSingleObj(
        mode: RequestMode,
        obj: Any?,
        response: RouteResponse,
        route: RouteInfo
    ) {
        require(obj != null && mode.targetClass.isAssignableFrom(obj.javaClass)) {
            "$response is success, expect ${mode.targetClass} but is $obj, " +
                    "please check post-match global interceptors and ${route.interceptors.contentToString()}."
        }
    }

    private fun processByRoute(
        chain: RealChain,
        routeInfo: InternalRouteInfo,
        request: RouteRequest
    ): RouteResponse {
        // A stub route whose module is not registered goes to the module-missing reactor. A stub
        // route whose module is registered is looked up again with the same ordinaler, so that the
        // real route is used.
        val resolvedInfo: InternalRouteInfo = when (val routes = routeInfo.routes) {
            is StubRoutesImpl -> {
                // The matched route belongs to a stub module that is not installed
                if (chain.moduleCentral.getModule(routes.moduleName) == null) {
                    // Returned as is when the reactor gives no follow-up request. Otherwise it is
                    // attached as the prior response of the follow-up's result.
                    val firstResult = RouteResponse(
                        RouteResponse.Code.FOUND_STUB,
                        request,
                        "Stub module: ${routes.moduleName}"
                    )
                    return chain.config.moduleMissingReactor
                        .onModuleMissing(routes.moduleName, routeInfo, request)
                        ?.followUpRequest(request)
                        ?.let { followUp ->
                            if (++followUpCount > MAX_FOLLOW_TIMES) {
                                RouteResponse(
                                    RouteResponse.Code.ERROR,
                                    request,
                                    "Too many follow-up requests: $followUpCount",
                                    priorResponse = firstResult
                                )
                            } else {
                                processByRoutes(
                                    chain,
                                    chain.routeCentral.findRoutes(followUp),
                                    firstResult
                                )
                            }
                        } ?: firstResult
                }
                // The second lookup must give a route that is not a stub. Getting the same stub
                // module again means the module is installed without the route, and a different
                // stub module is reported with both names.
                chain.routeCentral.findRoute(request, routeInfo.ordinaler).let { secondResult ->
                    if (secondResult.isSuccess) {
                        val secondRouteInfo = secondResult.obj as InternalRouteInfo
                        if (secondRouteInfo.routes is StubRoutesImpl) {
                            val secondRoutes = secondRouteInfo.routes as StubRoutesImpl
                            val message = if (secondRoutes.moduleName == routes.moduleName) {
                                "StubModule '${secondRoutes.moduleName}' installed but no actual route found"
                            } else {
                                "First query result is StubModule '${routes.moduleName}', " +
                                        "second is StubModule '${secondRoutes.moduleName}'"
                            }
                            return RouteResponse(RouteResponse.Code.ERROR, request, message)
                        }
                        secondRouteInfo
                    } else {
                        return RouteResponse(
                            RouteResponse.Code.ERROR,
                            request,
                            "First query result is StubModule ${routes.moduleName}, " +
                                    "second is failed"
                        )
                    }
                }
            }
            else -> {
                routeInfo
            }
        }
        val response = chain.next(request, route = resolvedInfo)
        // An UNAUTHORIZED response with no request from the authenticator, and every other code,
        // gives a null follow-up, so the response is returned unchanged.
        val followUp = when (response.code) {
            RouteResponse.Code.REDIRECT -> response.redirect
                ?: return response.newResponse(
                    RouteResponse.Code.ERROR,
                    message = "Redirect but no redirect request found."
                )
            RouteResponse.Code.UNAUTHORIZED -> chain.config.authenticator
                .authenticate(resolvedInfo, response)?.followUpRequest(request)
            else -> null
        }
        return if (followUp != null) {
            if (++followUpCount > MAX_FOLLOW_TIMES) {
                response.newResponse(
                    RouteResponse.Code.ERROR,
                    message = "Too many follow-up requests: $followUpCount"
                )
            } else {
                // The current response becomes the prior response of whatever the follow-up
                // finally returns, so the redirect history can be traced back.
                processByRoutes(chain, chain.routeCentral.findRoutes(followUp), response)
            }
        } else {
            response
        }
    }

    /**
     * Iteration starts at head.next, so the head node itself is never tried. The first success, or
     * a response carrying flag 4, ends the walk.
     */
    private fun processByRoutes(
        chain: RealChain,
        routes: InternalMatchedRoutes,
        priorResponse: RouteResponse? = null
    ): RouteResponse {
        // Holds the latest failure. An empty list leaves it null, and a NOT_FOUND response is then
        // returned.
        var preErrorResult: RouteResponse? = null
        var node = routes.head.next
        while (node != null) {
            if (node.value.isSuccess) {
                val routeInfo = node.value.obj as InternalRouteInfo
                val response = processByRoute(chain, routeInfo, routes.request)
                preErrorResult = response
                if (response.isSuccess) {
                    // Check result type
                    if (chain.mode != RequestMode.OPEN) {
                        checkSingleObj(chain.mode, response.obj, response, routeInfo)
                    }
                    return response.withPrior(priorResponse)
                }
                // Flag 4 stops trying the remaining routes
                if ((response.flags and 4) != 0) {
                    return response.withPrior(priorResponse)
                }
            } else {
                // Collect prior events even if prior result is runtime error
                preErrorResult = node.value.withPriorRuntime(preErrorResult)
            }
            node = node.next
        }
        return preErrorResult?.withPrior(priorResponse) ?: RouteResponse(
            RouteResponse.Code.NOT_FOUND,
            routes.request,
            priorResponse = priorResponse
        )
    }

    override fun intercept(chain: RouteInterceptor.Chain): RouteResponse {
        // Smart-casts chain for the rest of the method. Any other Chain implementation makes this
        // cast throw ClassCastException.
        chain as RealChain
        followUpCount = 0
        val routes = when {
            // Identity comparison, so the prematched routes are reused only for the exact same
            // request object. A request rebuilt by an earlier interceptor gets a fresh lookup.
            originalRoutes != null && chain.request === originalRoutes.request -> {
                originalRoutes
            }
            else -> {
                chain.routeCentral.findRoutes(chain.request)
            }
        }
        return processByRoutes(chain, routes)
    }

}

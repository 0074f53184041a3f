/*
 * Runs a matched route's own interceptors before the rest of the main chain. The module's
 * interceptors and the route's local ones are followed by a ContinueInterceptor and run as a
 * nested RealChain. That last step resumes the outer chain with whatever request, context,
 * fragment, mode, route and call the nested interceptors left. Listener start and end events wrap
 * both paths, and a chain with no route yields NOT_FOUND.
 */
package com.bilibili.lib.blrouter.internal.interceptors

import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.blrouter.internal.incubating.InternalChain
import com.bilibili.lib.blrouter.internal.routes.RealChain

object BridgeInterceptor: RouteInterceptor {

    override fun intercept(chain: RouteInterceptor.Chain): RouteResponse {
        val route = chain.route
        if (route != null) {
            chain as RealChain
            val call = chain.call
            val request = chain.request
            var moduleInterceptors = route.module.moduleInterceptors
            val localInterceptors = route.interceptors
            call.listener.onLocalInterceptorStart(call, route)
            // With no interceptors, the nested chain is skipped and the outer chain continues
            // directly.
            if (moduleInterceptors.isEmpty() && localInterceptors.isEmpty()) {
                val nextResponse = chain.next(request)
                call.listener.onLocalInterceptorEnd(call)
                return nextResponse
            } else {
                //预分配容量：模块拦截器 + 本地拦截器 + ContinueInterceptor
                val allInterceptors = ArrayList<RouteInterceptor>(moduleInterceptors.size + localInterceptors.size + 1)
                allInterceptors.addAll(moduleInterceptors)
                // Local entries are not interceptor instances yet; each one is resolved from the
                // services or a factory using the global config.
                allInterceptors.addAll(localInterceptors.map { it.fromServicesOrFactory(chain.config, chain.serviceCentral) })
                allInterceptors += ContinueInterceptor(chain)
                val realChain = RealChain(allInterceptors, chain)
                val nextResponse = realChain.next(chain.request)
                call.listener.onLocalInterceptorEnd(call)
                return nextResponse
            }
        }
        return RouteResponse(RouteResponse.Code.NOT_FOUND, chain.request)
    }

    private class ContinueInterceptor(val continueChain: InternalChain): RouteInterceptor {

        override fun intercept(chain: RouteInterceptor.Chain): RouteResponse {
            chain as InternalChain
            // A route is required here: if a custom interceptor clears it, requireNotNull throws
            // IllegalArgumentException.
            return continueChain.next(
                chain.request,
                chain.context,
                chain.fragment,
                chain.mode,
                requireNotNull(chain.route) { "Custom interceptor returns null route!" },
                chain.call
            )
        }
    }
}

/*
 * Ends the chain by turning the matched route into a result. ROUTE mode returns the route itself.
 * In other modes, a route class that is an IntentCreator is obtained from services or a factory;
 * otherwise a launcher is looked up. Any Intent it builds is passed through the global launcher's
 * onInterceptIntent. When no Intent is made, OPEN mode with a Launcher launches directly between
 * listener events, and every other case gives UNSUPPORTED.
 */
package com.bilibili.lib.blrouter.internal.interceptors

import com.bilibili.lib.blrouter.IntentCreator
import com.bilibili.lib.blrouter.Launcher
import com.bilibili.lib.blrouter.RequestMode
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.blrouter.internal.incubating.InternalChain

/**
 * 终止的Interceptor. 它把IntentCreator构建为Intent以及调用Launcher
 */
object FinalInterceptor: RouteInterceptor {

    override fun intercept(chain: RouteInterceptor.Chain): RouteResponse {
        if (chain.mode == RequestMode.ROUTE) {
            //不构建Intent直接返回
            return RouteResponse(RouteResponse.Code.OK, chain.request, obj = chain.route)
        }
        chain as InternalChain
        // Non-ROUTE modes need a route; a null one throws NullPointerException here.
        val route = chain.route!!
        val creator = if (IntentCreator::class.java.isAssignableFrom(route.clazz)) {
            route.clazz.fromServicesOrFactory(chain.config, chain.serviceCentral) as IntentCreator
        } else {
            findLauncherOrGlobalLauncher(chain.serviceCentral, route, chain.config)
        }
        val intent = creator.createIntent(chain.context, chain.request, route)
        val finalResponse = if (intent != null) {
            //Intent创建成功
            val onInterceptIntentRes = chain.config.globalLauncher.onInterceptIntent(
                    chain.context,
                    chain.request,
                    route,
                    intent
                )
            // The response object is whatever onInterceptIntent returns, which may differ from the
            // built Intent.
            RouteResponse(RouteResponse.Code.OK, chain.request, obj = onInterceptIntentRes)
        } else {
            if (chain.mode == RequestMode.OPEN && creator is Launcher) {
                val call = chain.call
                call.listener.onLaunchStart(call, false)
                //不是Intent, 尝试来用Launcher
                val res = creator.launch(chain.context, chain.fragment, chain.request, route)
                call.listener.onLaunchEnd(call, res)
                res
            } else {
                //不支持创建Intent
                RouteResponse(
                    RouteResponse.Code.UNSUPPORTED,
                    chain.request,
                    "$creator don't support create intent for ${chain.request}."
                )
            }
        }
        return finalResponse
    }
}

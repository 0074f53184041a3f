/*
 * Extends the interceptor chain with the service registry, the global configuration and the
 * internal call, plus a next() whose parameters each default to the chain's current value. An
 * interceptor can therefore pass the chain on while changing only the values it overrides.
 */
package com.bilibili.lib.blrouter.internal.incubating

import android.content.Context
import androidx.fragment.app.Fragment
import com.bilibili.lib.blrouter.GlobalConfiguration
import com.bilibili.lib.blrouter.RequestMode
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.blrouter.internal.ServiceCentral

interface InternalChain: RouteInterceptor.Chain {

    override val route: InternalRouteInfo?

    fun next(request: RouteRequest = this.request,
             context: Context = this.context,
             fragment: Fragment? = this.fragment,
             mode: RequestMode = this.mode,
             route: InternalRouteInfo? = this.route,
             call: InternalRouteCall = this.call): RouteResponse

    val serviceCentral: ServiceCentral

    val config: GlobalConfiguration

    override val call: InternalRouteCall
}

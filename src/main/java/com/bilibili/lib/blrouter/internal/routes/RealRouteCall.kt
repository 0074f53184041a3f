/*
 * Runs one routing request through an ordered chain of interceptors and returns the response.
 * `execute` may run only once per instance; `clone` gives a fresh instance with the same inputs
 * that can run again. The listener built for the call hears the start, any exception and the end.
 * An exception either goes back to the caller or becomes an ERROR response, as the listener
 * decides.
 */
package com.bilibili.lib.blrouter.internal.routes

import android.content.Context
import androidx.fragment.app.Fragment
import com.bilibili.lib.blrouter.RequestMode
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteListener
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.blrouter.internal.incubating.InternalRouteCall
import com.bilibili.lib.blrouter.internal.interceptors.BridgeInterceptor
import com.bilibili.lib.blrouter.internal.interceptors.CheckObjInterceptor
import com.bilibili.lib.blrouter.internal.interceptors.FinalInterceptor
import com.bilibili.lib.blrouter.internal.interceptors.MultiRequestInterceptor
import com.bilibili.lib.blrouter.internal.interceptors.RetryAndFollowUpInterceptor
import com.bilibili.lib.blrouter.internal.module.InternalModuleCentral

internal class RealRouteCall private constructor(
    override val request: RouteRequest,
    override val mode: RequestMode,
    private val skipGlobalInterceptor: Boolean,
    private val central: InternalModuleCentral,
    private val routes: InternalMatchedRoutes?,
    override val context: Context?,
    override val fragment: Fragment?
) : InternalRouteCall {

    companion object {
        fun newCall(
            routeRequest: RouteRequest,
            mode: RequestMode,
            skipGlobalInterceptor: Boolean,
            central: InternalModuleCentral,
            routes: InternalMatchedRoutes? = null,
            context: Context?,
            fragment: Fragment?
        ): InternalRouteCall =
            RealRouteCall(
                routeRequest,
                mode,
                skipGlobalInterceptor,
                central,
                routes,
                context,
                fragment
            )
    }

    /**
     * Set under the instance lock in `execute`, so a second `execute`, even from another thread,
     * fails its check.
     */
    override var executed = false
        private set

    /**
     * Built once per call by the configured factory, which receives this call.
     */
    override val listener: RouteListener = central.config.routerListenerFactory.invoke(this)

    override fun execute(): RouteResponse {
        synchronized(this) {
            check(!executed) { "Executed!" }
            executed = true
        }
        listener.onCallStart(this)
        val config = this.central.config
        // The target is the fragment's activity, else the given context, else the application.
        // With no fragment and no context, the app is used.
        val activity = fragment?.activity ?: context
        val ctxObj = activity ?: config.app
        // Order matters: the object check (non-OPEN modes only), then the configured pre-match
        // interceptors, then MultiRequest and RetryAndFollowUp, then the post-match ones. Bridge
        // and Final always come last.
        val interceptors = ArrayList<RouteInterceptor>().apply {
            if (!skipGlobalInterceptor) {
                ensureCapacity(config.preMatchInterceptors.size + config.postMatchInterceptors.size + 4)
                if (mode != RequestMode.OPEN) add(CheckObjInterceptor)
                addAll(config.preMatchInterceptors)
                add(MultiRequestInterceptor)
                add(RetryAndFollowUpInterceptor(routes))
                addAll(config.postMatchInterceptors)
            } else {
                ensureCapacity(4)
                if (mode != RequestMode.OPEN) add(CheckObjInterceptor)
                add(MultiRequestInterceptor)
                add(RetryAndFollowUpInterceptor(routes))
            }
            add(BridgeInterceptor)
            add(FinalInterceptor)
        }
        var resp: RouteResponse
        try {
            // The chain starts at index 0, so the first interceptor in the list receives the
            // request.
            resp = RealChain(
                interceptors,
                0,
                request,
                RouteContext(config, this, this.central),
                mode,
                ctxObj,
                fragment
            ).next(request)
        } catch (e: Exception) {
            // If the listener returns false, the exception goes up to the caller and onCallEnd is
            // not called.
            if (!listener.onCatchException(this, e)) {
                throw e
            }
            resp = RouteResponse(RouteResponse.Code.ERROR, request, e.toString(), e)
        }
        listener.onCallEnd(this, resp)
        return resp
    }

    /**
     * The new instance has `executed` false and its own listener, so it can run even if this one
     * already has.
     */
    override fun clone(): InternalRouteCall {
        return RealRouteCall(
            request,
            mode,
            skipGlobalInterceptor,
            central,
            routes,
            context,
            fragment
        )
    }
}

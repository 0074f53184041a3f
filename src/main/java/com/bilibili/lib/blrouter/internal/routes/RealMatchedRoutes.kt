/*
 * Holds the routes matched for one request and can open them. The matches sit in a node chain
 * whose first node is a stub, and `info` walks that chain to collect each successful match. `go`
 * hands this object to a new call in OPEN mode, so the call's interceptors can work with these
 * matches.
 */
package com.bilibili.lib.blrouter.internal.routes

import android.content.Context
import androidx.fragment.app.Fragment
import com.bilibili.lib.blrouter.Ordinaler
import com.bilibili.lib.blrouter.RequestMode
import com.bilibili.lib.blrouter.RouteInfo
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.blrouter.internal.module.InternalModuleCentral
import com.bilibili.lib.blrouter.toRouteRequest

internal class RealMatchedRoutes(
    override val request: RouteRequest,
    rts: List<Ordinaler>,
    private val central: InternalModuleCentral
) : InternalMatchedRoutes {

    /**
     * The first node carries the stub HEAD_VALUE rather than a match, which is why every walk of
     * the chain starts at `head.next`.
     */
    override val head: RouteNode = LazyRouteNode(rts, 0, central.routeCentral, request, HEAD_VALUE)
    /**
     * Computed once, on first access. Nodes whose value failed are skipped, so if three nodes
     * follow the head and the second failed, the list holds two entries.
     */
    override val info: List<RouteInfo> by lazy {
        val out = ArrayList<RouteInfo>()
        var cur = head.next
        while (cur != null) {
            if (cur.value.isSuccess) {
                out.add(cur.value.obj as RouteInfo)
            }
            cur = cur.next
        }
        out
    }
    /**
     * Null when the request has no previous request; otherwise the routes found for that previous
     * request.
     */
    override val prev: InternalMatchedRoutes? by lazy {
        request.prev?.let { central.routeCentral.findRoutes(it) }
    }

    /**
     * Passing `this` means RetryAndFollowUpInterceptor gets these matches rather than null.
     */
    override fun go(context: Context?, fragment: Fragment?, skipGlobalInterceptor: Boolean): RouteResponse =
        RealRouteCall.newCall(
            request,
            RequestMode.OPEN,
            skipGlobalInterceptor,
            central,
            this,
            context,
            fragment
        ).execute()

    override fun toString(): String {
        return "RealMatchedRoutes(request=$request, info=$info)"
    }

    companion object {
        val HEAD_VALUE = RouteResponse(RouteResponse.Code.OK, "stub://stub".toRouteRequest(), "Stub!")
    }
}

/*
 * Blocks routing with a FORBIDDEN response when the request's page.from property is "mweb"; any
 * other request continues down the chain unchanged.
 */
package com.bilibili.lib.biliweb

import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteResponse

class SelfCheckInterceptor : RouteInterceptor {
    override fun intercept(chain: RouteInterceptor.Chain): RouteResponse {
        val request = chain.request
        return if ("mweb" == request.props["page.from"]) {
            RouteResponse(RouteResponse.Code.FORBIDDEN, request, "in mweb")
        } else chain.next(request)
    }
}

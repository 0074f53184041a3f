/*
 * After the rest of the chain returns, checks that a successful response's object fits the request
 * mode's target class, throwing if it does not; failed responses pass through unchecked.
 */
package com.bilibili.lib.blrouter.internal.interceptors

import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteResponse

/**
 * 检查Java Class 是否符合要求
 */
object CheckObjInterceptor: RouteInterceptor {

    override fun intercept(chain: RouteInterceptor.Chain): RouteResponse {
        val response = chain.next(chain.request)
        if (response.isSuccess) {
            checkObj(chain.mode, response.obj, response)
        }
        return response
    }
}

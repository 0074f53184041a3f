/*
 * Resolves a request together with its chain of prev requests. The first request goes down the
 * chain; if it succeeds and qualifies, each prev is then resolved in turn, newest first. The
 * results are collected and then reversed so the earliest prev comes first. In OPEN mode the prevs
 * are resolved as Intents and all the Intents are launched together through the global launcher;
 * other modes return one object or the list.
 */
package com.bilibili.lib.blrouter.internal.interceptors

import android.content.Intent
import com.bilibili.lib.blrouter.RequestMode
import com.bilibili.lib.blrouter.RouteInterceptor
import com.bilibili.lib.blrouter.RouteResponse
import com.bilibili.lib.blrouter.internal.incubating.InternalChain

object MultiRequestInterceptor: RouteInterceptor {

    override fun intercept(chain: RouteInterceptor.Chain): RouteResponse {
        chain as InternalChain
        val call = chain.call
        var currentRequest = chain.request
        val firstResponse = chain.nextWithEvent(call, currentRequest)
        // Combining needs either OPEN mode with an Intent result whose flags lack the 2 bit, or a
        // non-OPEN mode with at least one prev; otherwise the first response is returned
        // unchanged.
        if (firstResponse.isSuccess) {
            //OPEN时需要返回Intent才能组合打开; 其它模式需要有prev
            if ((chain.mode != RequestMode.OPEN ||
                (firstResponse.flags and 2) == 0 && firstResponse.obj is Intent) &&
                (chain.mode == RequestMode.OPEN || currentRequest.prev != null)) {
                val allResponses = arrayListOf<Any?>(firstResponse.obj)
                // In OPEN mode with a fragment or a non-negative request code, prevs are skipped
                // and only the first Intent is launched.
                val noNeedPrev = chain.mode == RequestMode.OPEN && (chain.fragment != null || currentRequest.requestCode >= 0)
                if (!noNeedPrev) {
                    var requestMode = chain.mode
                    if (requestMode == RequestMode.OPEN) {
                        requestMode = RequestMode.INTENT //全部转为Intent
                    }
                    while (true) {
                        val prevRequest = currentRequest.prev ?: break
                        // Each prev goes through the same chain with its own request; any failure
                        // aborts the whole combination and returns that prev's response.
                        val response = chain.withMode(requestMode).nextWithEvent(call, prevRequest)
                        if (!response.isSuccess) {
                            //必须是所有prev都成功的Response
                            return response
                        }
                        allResponses += response.obj!!
                        currentRequest = prevRequest
                        if (response.request.forward != null) {
                            //某个prev指定了forward时，后面的prev全部不执行
                            break
                        }
                    }
                }
                // Example: a request with two prevs, in a non-OPEN mode, yields a list of three
                // objects, ordered earliest prev, then later prev, then the original request.
                allResponses.reverse() //反转, 现在是prev在前面的
                return if (chain.mode == RequestMode.OPEN) {
                    //Open是一个特例，要打开一个组合Activity
                    val realResponse = chain.config.globalLauncher.run {
                        call.listener.onLaunchStart(call, true)
                        launch(
                            chain.context,
                            chain.fragment,
                            firstResponse.request,
                            (allResponses as List<Intent>).toTypedArray()
                        ).also {
                            call.listener.onLaunchEnd(call, it)
                        }
                    }
                    realResponse
                } else {
                    val finalResponse = if (allResponses.size == 1) {
                        allResponses[0]
                    } else {
                        allResponses
                    }
                    RouteResponse(RouteResponse.Code.OK, chain.request, obj = finalResponse)
                }
            } else {
                return firstResponse
            }
        } else {
            return firstResponse //第一个错误
        }
    }
}

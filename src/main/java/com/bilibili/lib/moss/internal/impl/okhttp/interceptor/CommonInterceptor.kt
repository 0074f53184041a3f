/*
 * Copies every outgoing request with the shared metadata headers appended, then passes it down the
 * chain.
 */
package com.bilibili.lib.moss.internal.impl.okhttp.interceptor

import com.bilibili.lib.moss.internal.impl.common.header.encodedReqLocale
import com.bilibili.lib.moss.internal.impl.common.header.encodedReqMeta
import com.bilibili.lib.moss.internal.impl.common.header.encodedReqNetwork
import com.bilibili.lib.moss.internal.impl.common.header.encodedRestriction
import com.bilibili.lib.moss.internal.impl.common.header.encodedReqDevice
import com.bilibili.lib.moss.internal.impl.common.header.reqAuth
import okhttp3.Interceptor
import okhttp3.Response

internal class CommonInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        // Starts from the caller's existing headers, so those are kept. add appends, so a header
        // the caller already set would appear twice.
        val headerBuilder = chain.request().headers().newBuilder()
        headerBuilder.add("x-bili-metadata-bin", encodedReqMeta())
        // The authorization header is sent only when the auth value is not blank.
        reqAuth().run {
            if (!isBlank()) headerBuilder.add("authorization", this)
        }
        headerBuilder.add("x-bili-device-bin", encodedReqDevice)
        headerBuilder.add("x-bili-network-bin", encodedReqNetwork())
        headerBuilder.add("x-bili-restriction-bin", encodedRestriction())
        headerBuilder.add("x-bili-locale-bin", encodedReqLocale())
        // The rebuilt request carries the merged headers.
        return chain.proceed(request.headers(headerBuilder.build()).build())
    }
}

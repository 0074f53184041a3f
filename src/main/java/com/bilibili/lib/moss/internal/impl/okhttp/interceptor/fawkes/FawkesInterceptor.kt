/*
 * Adds the fawkes request header, sends the request and returns the response unchanged. If the
 * response has a fawkes header, its decoded reply goes to RuntimeHelper.onFawkesReply. A missing
 * or malformed header never fails the call.
 */
package com.bilibili.lib.moss.internal.impl.okhttp.interceptor.fawkes

import com.fenrafen.bilibili.metadata.fawkes.FawkesReply
import com.bilibili.lib.moss.internal.impl.common.header.encodedFawkesReq
import com.bilibili.lib.moss.internal.log.BLog
import com.bilibili.lib.moss.utils.MetadataCodeC
import com.bilibili.lib.moss.utils.RuntimeHelper
import okhttp3.Interceptor
import okhttp3.Response

class FawkesInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        val headerBuilder = chain.request().headers().newBuilder()
        headerBuilder.add("x-bili-fawkes-req-bin", encodedFawkesReq())
        val response = chain.proceed(request.headers(headerBuilder.build()).build())
        // The reply is handled only when the response carries this header.
        response.header("x-bili-fawkes-resp-bin")?.apply {
            try {
                FawkesReply.parseFrom(MetadataCodeC.decode(this))?.let {
                    RuntimeHelper.onFawkesReply(it)
                }
            } catch (e: Exception) {
                BLog.efmt("moss.okhttp.interceptor", "Exception in handle http1.1 fawkes header ${e.message}.")
            }
        }
        return response
    }
}

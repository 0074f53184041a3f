/*
 * Retrofit API that POSTs the JSON body to /x/resource/fingerprint with access_key as a query
 * parameter, dropped when null. Each call passes through SignOnUrlRequestInterceptor, and the
 * reply arrives as GeneralResponse wrapping FingerprintResponse.
 */
package com.bilibili.lib.biliid.internal.fingerprint.sync.http

import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.anno.RequestInterceptor
import com.bilibili.okretro.call.BiliCall
import com.bilibili.okretro.interceptor.SignOnUrlRequestInterceptor

import okhttp3.RequestBody

import retrofit2.http.BaseUrl
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

@BaseUrl("https://app.api.example")
internal interface Service {
    @RequestInterceptor(SignOnUrlRequestInterceptor::class)
    @POST("/x/resource/fingerprint")
    fun fingerprint(@Query("access_key") accessKey: String?,
                    @Body rawBody: RequestBody): BiliCall<GeneralResponse<FingerprintResponse>>
}

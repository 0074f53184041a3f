/*
 * An OkHttp interceptor that sets the manager's header on each request. It then passes each
 * version header found in the response to its contract, ab before config, and returns the response
 * untouched.
 */
package com.bilibili.lib.blconfig

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the app key with each request and hands the data versions that responses announce to
 * their contracts.
 */
internal class ConfigManagerInterceptor(private val manager: ConfigManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val (name, value) = manager.requestHeader
        val response = chain.proceed(chain.request().newBuilder().header(name, value).build())
        for (contract in listOf(manager.ab, manager.config)) {
            response.header(contract.headerName)?.let { contract.onVersion(it) }
        }
        return response
    }
}

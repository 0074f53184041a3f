/*
 * Hands out OkHttpClient instances keyed by call options. A client is built once per key and
 * reused from then on. Each client gets a timeout split across connect, read and write, the
 * tracking event listener, and both interceptors.
 */
package com.bilibili.lib.moss.internal.impl.okhttp.pool

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.test.Dev
import com.bilibili.lib.moss.internal.impl.okhttp.interceptor.CommonInterceptor
import com.bilibili.lib.moss.internal.impl.okhttp.interceptor.fawkes.FawkesInterceptor
import com.bilibili.lib.moss.internal.impl.okhttp.tracker.FACTORY
import com.bilibili.lib.okhttp.OkHttpClientWrapper
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

internal object OkHttClientPool {

    val pool: HashMap<Int, OkHttpClient> = hashMapOf()

    val builder: (CallOptions) -> OkHttpClient = { options ->
        OkHttpClientWrapper.newBuilder().apply {
            options.timeoutInMs?.let {
                // The call timeout is divided evenly, so 3000 ms gives 1000 ms each for connect,
                // read and write.
                connectTimeout(it / 3, TimeUnit.MILLISECONDS)
                readTimeout(it / 3, TimeUnit.MILLISECONDS)
                writeTimeout(it / 3, TimeUnit.MILLISECONDS)
            }
            eventListenerFactory(FACTORY)
            // CommonInterceptor is added before FawkesInterceptor, so it runs first in the
            // interceptor chain.
            addInterceptor(CommonInterceptor()).build()
        }.addInterceptor(FawkesInterceptor()).build()
    }

    /**
     * When a timeout is set, it alone is the key, so options that share a timeout such as 5000
     * share one client. Without a timeout, the options' hashCode is the key.
     */
    private fun hash(options: CallOptions) = options.timeoutInMs?.toInt() ?: options.hashCode()

    fun obtain(options: CallOptions): OkHttpClient {
        // In the dev new-channel mode, every call gets a fresh client that is not cached.
        if (Dev.newChannel()) return builder(options)
        val hash = hash(options)
        return pool[hash] ?: builder(options).also { pool[hash] = it }
    }
}

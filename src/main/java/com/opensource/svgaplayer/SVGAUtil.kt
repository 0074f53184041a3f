/*
 * Holds one lazily built thread pool and one OkHttp client for the whole process. The client's
 * Dispatcher runs its calls on that same pool, so reading okHttpClient first also creates the
 * executor.
 */
package com.opensource.svgaplayer

import com.bilibili.lib.okhttp.OkHttpClientWrapper
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.max
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

object SVGAUtil {
    /**
     * Takes half the core count, rounded up. For example, 8 cores gives (8+1)/2 = 4, and 7 cores
     * gives 4.
     */
    private val cpuThreadCount = (Runtime.getRuntime().availableProcessors() + 1) / 2
    /**
     * At least 2, so the pool maximum (maxPoolSize + 1) is never below 3.
     */
    private val maxPoolSize = max(cpuThreadCount, 2)
    private val mExecutors by lazy { executorServiceOf() }
    private val mOkhttpClient by lazy { okHttpClientOf() }

    /**
     * With zero core threads, tasks queue first. Extra threads start only once 256 tasks are
     * waiting, and idle threads end after 30 seconds. When the queue is full and the pool is at
     * its maximum, the oldest queued task is dropped.
     */
    private fun executorServiceOf(): ExecutorService = ThreadPoolExecutor(
            0,
            maxPoolSize + 1,
            30,
            TimeUnit.SECONDS,
            LinkedBlockingQueue(256),
            SVGAExecutorThreadFactory(),
            ThreadPoolExecutor.DiscardOldestPolicy()
    )

    private fun okHttpClientOf(): OkHttpClient = OkHttpClientWrapper.newBuilder()
            .dispatcher(Dispatcher(mExecutors))
            .connectTimeout(2 * 60 * 1000L, TimeUnit.MILLISECONDS)
            .readTimeout(2 * 60 * 1000L, TimeUnit.MILLISECONDS)
            .writeTimeout(2 * 60 * 1000L, TimeUnit.MILLISECONDS)
            .build()

    val executorService: ExecutorService
        get() = mExecutors

    val okHttpClient: OkHttpClient
        get() = mOkhttpClient
}

/*
 * Builds the shared worker pool and UI executor used for network calls, created once when the
 * object is first accessed.
 */
package com.bilibili.lib.moss.internal

import android.annotation.SuppressLint
import com.bilibili.lib.moss.utils.UIExecutor
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object NetworkManager {
    private var QUEUE_CAPACITY = 1000
    private val CPU_COUNT = Runtime.getRuntime()
        .availableProcessors()
    private val NETWORKER_SIZE = Math.max(CPU_COUNT, 2)
    internal val mExecutors: ExecutorService
    internal val mUIExecutor: UIExecutor

    @SuppressLint("NewThread")
    private fun createExecutorService(): ExecutorService {
        // Core size is max(CPU count, 2) and the cap is one more, so 4 CPUs give 4 and 5. The
        // extra thread starts only once the 1000-slot queue is full and idles out after 30
        // seconds. When it is busy too, the oldest queued task is dropped to make room for the new
        // one.
        val poolSize = NETWORKER_SIZE
        return ThreadPoolExecutor(
            poolSize, poolSize + 1,
            30, TimeUnit.SECONDS,
            LinkedBlockingQueue(QUEUE_CAPACITY),
            object : ThreadFactory {
                private val mCount = AtomicInteger(1)
                override fun newThread(r: Runnable): Thread {
                    return Thread(r, "MossExecutor #" + mCount.getAndIncrement())
                }
            },
            ThreadPoolExecutor.DiscardOldestPolicy()
        )
    }

    init {
        QUEUE_CAPACITY = 1000
        mExecutors = createExecutorService()
        mUIExecutor = UIExecutor()
    }
}

/*
 * Provides an ExecutorService facade that owns no threads of its own. Each instance wraps every
 * command in a BThreadTask carrying its poolId and a task sequence number, then hands it to the
 * shared BThreadPool risk pool or core pool. The risk pool is chosen only when this executor's
 * name was found in riskThreadName at construction. The state field moves from normal to shutdown
 * to terminated, and once it leaves normal, execute drops commands. Shutdown asks the shared pools
 * to stop the tasks tagged with this poolId.
 */
package com.bilibili.droid.thread

import android.util.Log
import tv.danmaku.android.log.LogFacade
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class BThreadPoolExecutor (private val name: String) : AbstractExecutorService() {

    /**
     * Unique per instance, starting at 1; it is what stopExecutor and stopExecutorNow receive to
     * pick out this executor's tasks.
     */
    private val poolId = poolNum.incrementAndGet()
    /**
     * The first task gets 1; the number ends up in BThreadTask's thread name.
     */
    private val taskNum = AtomicInteger(0)
    private var state = STATE_NORMAL
    private var isHighPriority = false
    private var isRisky = false

    init {
        // Decided once here, so later changes to riskThreadName do not move an existing executor
        // between pools.
        BThreadPool.riskThreadName?.apply {
            if (contains(name)) {
                LogFacade.warn(TAG, "BThreadPoolExecutor:$name is risky!!!")
                isRisky = true
            }
        }
    }

    companion object {
        private const val TAG = "BThreadPoolExecutor"

        private val poolNum = AtomicInteger(0)

        private const val STATE_NORMAL = 0
        private const val STATE_SHUTDOWN = 1
        private const val STATE_TERMINATED = 2
    }

    override fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean =
        throw UnsupportedOperationException("BThreadPoolExecutor not support awaitTermination")

    override fun execute(command: Runnable) {
        // Commands submitted after shutdown are logged and dropped, without throwing
        // RejectedExecutionException.
        if (state != STATE_NORMAL) {
            LogFacade.warn(TAG, "execute skipped, state=$state")
            return
        }

        // The priority flag is read at submit time, so highPriority(...) affects only tasks
        // submitted afterwards.
        val task = BThreadTask(poolId, name, taskNum.incrementAndGet(), command, isHighPriority)

        if (isRisky) {
            BThreadPool.riskThreadPool.execute(task)
        } else {
            BThreadPool.coreThreadPool.execute(task)
        }

    }

    /**
     * Returns this so the call can be chained after construction.
     */
    fun highPriority(value: Boolean): BThreadPoolExecutor {
        isHighPriority = value
        return this
    }

    override fun isShutdown(): Boolean = state >= STATE_SHUTDOWN

    override fun isTerminated(): Boolean = state >= STATE_TERMINATED

    override fun shutdown() {
        LogFacade.info(TAG, "${name}-$poolId shutdown")
        state = STATE_SHUTDOWN
        if (isRisky) {
            BThreadPool.riskThreadPool.stopExecutor(poolId)
        } else {
            BThreadPool.coreThreadPool.stopExecutor(poolId)
            // Only non-risky executors also stop their tasks in the discard pool, and only when
            // that pool exists.
            BThreadPool.mDiscardThreadPool?.stopExecutorNow(poolId)
        }
        state = STATE_TERMINATED
    }

    override fun shutdownNow(): MutableList<Runnable> {
        Log.i(TAG, "${name}-$poolId shutdownNow")
        state = STATE_SHUTDOWN
        val result: MutableList<Runnable>
        if (isRisky) {
            result = BThreadPool.riskThreadPool.stopExecutorNow(poolId).toMutableList()
        } else {
            result = BThreadPool.coreThreadPool.stopExecutorNow(poolId).toMutableList()

            // A null list from the discard pool adds nothing to the returned tasks.
            BThreadPool.mDiscardThreadPool?.let { threadPool->
                val discardList = threadPool.stopExecutorNow(poolId)
                if (null != discardList) {
                    result.addAll(discardList)
                }
            }

        }

        state = STATE_TERMINATED
        return result
    }

}

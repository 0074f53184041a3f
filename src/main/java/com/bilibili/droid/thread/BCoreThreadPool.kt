/*
 * A MonitorThreadPool that accepts only BThreadTask wrappers, each of which carries a pool id, a
 * pool name, a thread name and a priority flag. Its own deque refuses high-priority tasks, so
 * ThreadPoolExecutor starts an extra thread for them (the maximum pool size is Integer.MAX_VALUE)
 * instead of queueing them. Every instance adds itself by weak reference to the shared
 * MonitorThreadPool.poolSet. It overrides the checkThread and handleTimeOutThread hooks to report
 * queue backlog, to demote the "BPool" instance through BThreadPool, and to shut down the demoted
 * pool once it has no normal tasks. stopExecutor and stopExecutorNow cancel the queued, and
 * optionally the running, tasks of one logical pool id.
 */
package com.bilibili.droid.thread

import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import tv.danmaku.android.log.LogFacade

internal class BCoreThreadPool(name: String, corePoolSize: Int) :
    MonitorThreadPool(
        name,
        corePoolSize,
        Integer.MAX_VALUE,
        60,
        TimeUnit.SECONDS,
        BLinkedBlockingDeque()
    ) {

    init {
        // Core threads also exit after the 60-second keep-alive, so an idle pool can shrink to
        // zero threads.
        allowCoreThreadTimeOut(true)
        // 确保监控定时器已创建
        MonitorThreadPool.mTimer
        // poolSet is shared by every monitored pool, so additions lock it; the weak reference does
        // not keep this pool reachable.
        synchronized(MonitorThreadPool.poolSet) {
            MonitorThreadPool.poolSet.add(WeakReference<MonitorThreadPool>(this))
        }
    }

    @Synchronized
    private fun removeTaskInQueue(poolId: Int): List<Runnable> {
        val it: MutableIterator<Runnable> = queue.iterator()
        val newTasks = LinkedList<Runnable>()
        while (it.hasNext()) {
            val runnable = it.next()
            if (runnable is BThreadTask && runnable.poolId == poolId) {
                newTasks.add(runnable.runnable)
                it.remove()
            }
        }
        return newTasks
    }

    /**
     * Interrupts the thread of each matching entry in runningTasks and drops the entry; a
     * SecurityException from interrupt is ignored, so the loop still reaches the remaining
     * entries.
     */
    private fun stopTaskRunning(poolId: Int) {
        synchronized(runningTasks) {
            val it = runningTasks.iterator()
            while (it.hasNext()) {
                val runningTask = it.next()
                if (runningTask is BThreadTask && runningTask.poolId == poolId) {
                    if (runningTask.currentThread != null && !runningTask.currentThread!!.isInterrupted) {
                        try {
                            runningTask.currentThread!!.interrupt()
                        } catch (ignored: SecurityException) {
                        }
                    }
                    it.remove()
                }
            }
        }
    }


    /**
     * Names the worker thread after the task just before it runs, so thread listings show the task
     * rather than a generic worker name.
     */
    override fun beforeExecute(t: Thread?, r: Runnable?) {
        super.beforeExecute(t, r)
        if (r !is BThreadTask) {
            throw IllegalArgumentException("Runnable must is BThreadTask")
        } else {
            t?.name = r.getThreadName()
        }
    }

    /**
     * Runs only when the queue holds more than BThreadPool.warnQueueCount tasks; with the default
     * of 8, nine queued tasks trigger the report.
     */
    override fun checkThread() {
        super.checkThread()
        if (queue.size > BThreadPool.warnQueueCount) {
            val params = HashMap<String, String>()
            params.put("report_when", "queue")
            params.put("pool_name", name)
            params.put("pool_size", poolSize.toString())
            params.put("active_count", activeCount.toString())
            params.put("queue_size", queue.size.toString())
            val poolCountMap = HashMap<String, Int>()
            synchronized(runningTasks) {
                // Counts running tasks per poolName; for example, running tasks from pools A, A
                // and B give {A=2, B=1}.
                runningTasks.forEach { runnable ->
                    runnable.run {
                        val poolRunningCount: Int? =
                            poolCountMap.get(runnable.poolName)
                        if (poolRunningCount == null) {
                            poolCountMap.put(runnable.poolName, 1)
                        } else {
                            poolCountMap.put(runnable.poolName, poolRunningCount + 1)
                        }
                    }
                }
            }

            // 排序取最多的2个
            val poolCountList = ArrayList(poolCountMap.entries).apply {
                if (size > 1) sortByDescending { it.value }
            }

            // These guards leave out the first and second keys when fewer than two pool names are
            // running, so an empty map still yields a valid report.
            if (poolCountList.size > 0) {
                params.put("first_pool_name", poolCountList[0].key)
                params.put("first_pool_count", poolCountList[0].value.toString())
            }
            if (poolCountList.size > 1) {
                params.put("second_pool_name", poolCountList[1].key)
                params.put("second_pool_count", poolCountList[1].value.toString())
            }
            LogFacade.warn("BCoreThreadPool", "reportCoreThreadState:$params")
            BThreadPool.mPoolReporter?.reportCoreThreadState(params)
        }
    }

    /**
     * Rejects any other Runnable before it can reach the queue or a worker.
     */
    override fun execute(command: Runnable) {
        if (command !is BThreadTask) {
            throw IllegalArgumentException("Runnable must is BThreadTask")
        } else {
            super.execute(command)
        }
    }

    /**
     * Behaviour depends on the current name: the core pool may demote itself, while the discard
     * pool may shut itself down.
     */
    override fun handleTimeOutThread(
        timeoutTaskCount: Int,
        normalTaskCount: Int,
        timeoutTaskMap: HashMap<String, Int>
    ) {
        if (name == "BPool") {
            LogFacade.verbose(
                "BCoreThreadPool",
                "core pool handle timeOutThread:$timeoutTaskCount task timeout and corePoolSize is $corePoolSize"
            )
            // 超时任务数超过核心线程数的 2/5 时，降级到discard线程池
            if (timeoutTaskCount > corePoolSize * 0.4) {
                // With corePoolSize 8 the threshold is 3.2, so 4 timed-out tasks trigger this; the
                // report below is sent even when tryDiscardCorePool changes nothing because a
                // discard pool already exists.
                BThreadPool.tryDiscardCorePool()
                val params = HashMap<String, String>()
                params.put("report_when", "discard")
                params.put("pool_size", poolSize.toString())
                params.put("active_count", activeCount.toString())
                params.put("queue_size", queue.size.toString())
                // 排序取最多的2个
                val poolCountList = ArrayList(timeoutTaskMap.entries).apply {
                    if (size > 1) sortByDescending { it.value }
                }
                if (poolCountList.size > 0) {
                    params.put("first_pool_name", poolCountList[0].key)
                    params.put("first_pool_count", poolCountList[0].value.toString())
                }
                if (poolCountList.size > 1) {
                    params.put("second_pool_name", poolCountList[1].key)
                    params.put("second_pool_count", poolCountList[1].value.toString())
                }
                LogFacade.warn("BCoreThreadPool", "report discard core pool:$params")
                BThreadPool.mPoolReporter?.reportCoreThreadState(params)
            }
        } else if (name == "BPool(discard)") {
            LogFacade.verbose(
                "BCoreThreadPool",
                "discard pool handle timeOutThread:$timeoutTaskCount task timeout and normalTaskCount is $normalTaskCount"
            )
            // 发现降级的线程池没有正常任务时，强行关闭销毁
            if (normalTaskCount == 0) {
                LogFacade.info("BCoreThreadPool", "shutdown discard pool")
                // shutdownNow interrupts workers and drops queued tasks; clearing the slot lets a
                // later tryDiscardCorePool demote the current core pool.
                shutdownNow()
                BThreadPool.mDiscardThreadPool = null
            }
        }

    }

    /**
     * Only queued tasks are dropped, and their runnables are discarded; tasks already running
     * finish normally.
     */
    fun stopExecutor(poolId: Int) {
        removeTaskInQueue(poolId)
    }

    /**
     * Returns the queued runnables that never started, then interrupts the running tasks of the
     * same pool id.
     */
    fun stopExecutorNow(poolId: Int): List<Runnable> {
        val runnableList = removeTaskInQueue(poolId)
        stopTaskRunning(poolId)
        return runnableList
    }

    /**
     * Refusing an offer makes ThreadPoolExecutor try to add a non-core worker, so a high-priority
     * task gets its own thread instead of waiting behind queued tasks.
     */
    private class BLinkedBlockingDeque : LinkedBlockingDeque<Runnable>() {

        override fun offer(e: Runnable): Boolean {
            if (e is BThreadTask) {
                return if (e.isHighPriority) {
                    // 高优任务不入队，由线程池直接新建线程执行
                    false
                } else {
                    super.offer(e)
                }
            }
            // Reached only for a Runnable that is not a BThreadTask.
            throw IllegalArgumentException("Runnable must is BThreadTask")
        }

        /**
         * The timed variant applies the same priority rule as the offer above.
         */
        override fun offer(e: Runnable, timeout: Long, unit: TimeUnit): Boolean {
            if (e is BThreadTask) {
                return if (e.isHighPriority) {
                    false
                } else {
                    super.offer(e, timeout, unit)
                }
            }
            throw IllegalArgumentException("Runnable must is BThreadTask")
        }
    }

    companion object {
        const val TAG = "BCoreThreadPool"
    }
}

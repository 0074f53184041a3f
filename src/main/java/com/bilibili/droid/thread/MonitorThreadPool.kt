/*
 * Extends ThreadPoolExecutor to watch for long-running tasks. execute wraps plain runnables in
 * MonitorThreadTask. beforeExecute stamps the start time and worker thread and adds the task to
 * runningTasks, and afterExecute clears the thread and removes the task. One shared Timer calls
 * checkThread every 20 s on every live pool in poolSet. checkThread logs tasks running longer than
 * BThreadPool.warnTreadTime seconds and reports each one once with a stack trace. On every third
 * check it passes counts to the overridable handleTimeOutThread.
 */
package com.bilibili.droid.thread

import android.annotation.SuppressLint
import android.os.SystemClock
import kotlin.LazyThreadSafetyMode
import kotlin.concurrent.timerTask
import tv.danmaku.android.log.LogFacade
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Timer
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

open class MonitorThreadPool(name: String, corePoolSize: Int,
                                           maximumPoolSize: Int, keepAliveTime: Long,
                                           unit: TimeUnit?, workQueue: BlockingQueue<Runnable>?)
    : ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, BThreadFactory(name)) {

    /**
     * Counts checks since handleTimeOutThread was last called; it is reset to 0 on the third.
     */
    var handleTimeOutCycle = 0
    var name = name

    /**
     * Guarded by its own monitor, because worker threads change it in before/afterExecute while
     * the timer thread iterates it in checkThread.
     */
    protected val runningTasks: MutableList<MonitorThreadTask> = LinkedList()

    init {
        // Touching the lazy timer starts the shared periodic check
        mTimer
    }

    companion object {
        const val TAG = "MonitorThreadPool"
        /**
         * Used both as the first delay and as the period, so the first check happens about 20 s
         * after the timer starts.
         */
        private const val CHECK_PERIOD_TIME = 20 * 1000L
        /**
         * The timer task reads it under synchronized(poolSet). Weak references let registered
         * pools be collected, and cleared entries are pruned on the next tick.
         */
        val poolSet = HashSet<WeakReference<MonitorThreadPool>>()

        /**
         * A single Timer thread is shared by all pools; it is created by the first pool
         * constructed, through the init block above.
         */
        internal val mTimer: Timer by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            Timer().apply {
                schedule(timerTask {
                    synchronized(poolSet) {

                        val iterator = poolSet.iterator()
                        while (iterator.hasNext()) {
                            val weak = iterator.next()
                            if (weak.get() == null) {
                                iterator.remove()
                            } else {
                                weak.get()?.apply {
                                    checkThread()
                                }
                            }
                        }
                    }
                }, CHECK_PERIOD_TIME, CHECK_PERIOD_TIME)
            }
        }
    }

    override fun afterExecute(r: Runnable?, t: Throwable?) {
        super.afterExecute(r, t)
        // execute below wraps every command, so this check holds for tasks submitted through it.
        if (r !is MonitorThreadTask) {
            throw IllegalArgumentException("Runnable must is BThreadTask")
        }
        r.apply {
            // Dropping the worker reference keeps a finished task from holding the thread.
            currentThread = null
            synchronized(runningTasks) {
                runningTasks.remove(r)
            }
        }

    }

    override fun beforeExecute(t: Thread?, r: Runnable?) {
        super.beforeExecute(t, r)
        if (r !is MonitorThreadTask) {
            throw IllegalArgumentException("Runnable must is BThreadTask")
        }
        r.apply {
            // Uptime in milliseconds, not counting deep sleep, so wall-clock changes cannot
            // distort the measured delay.
            startTime = SystemClock.uptimeMillis()
            currentThread = t
            synchronized(runningTasks) {
                runningTasks.add(r)
            }
        }
    }

    /**
     * Affects only later work: new plain runnables get the new poolName, and new threads get the
     * new prefix, while existing threads keep their names.
     */
    fun changeName(newName: String) {
        name = newName
        (threadFactory as BThreadFactory).name = newName
    }

    @SuppressLint("NewThread")
    class BThreadFactory(name: String) : ThreadFactory {
        var name = name
        private val group: ThreadGroup
        private val threadNumber = AtomicInteger(1)

        init {
            val s = System.getSecurityManager()
            // Threads join the SecurityManager's group when one is installed, otherwise the group
            // of the thread that built the factory.
            group = if (s != null) s.threadGroup else Thread.currentThread().threadGroup
        }

        override fun newThread(r: Runnable): Thread {
            // Names run "name-1", "name-2", …; a stack size of 0 means the default.
            val t = Thread(group, r,
                name + "-" +
                        (threadNumber.getAndIncrement()),
                0)
            // Worker threads are forced to be non-daemon with normal priority, whatever the
            // creating thread's settings are.
            if (t.isDaemon)
                t.isDaemon = false
            if (t.priority != Thread.NORM_PRIORITY)
                t.priority = Thread.NORM_PRIORITY
            return t
        }

    }

    /**
     * Runs on the timer thread; timeoutCnt, normalCnt and timeoutNum are locals, so the counts
     * passed on describe only the current check.
     */
    protected open fun checkThread() {
        handleTimeOutCycle ++
        var timeoutCnt = 0
        var normalCnt = 0
        val timeoutNum = HashMap<String, Int>()
        synchronized(runningTasks) {
            for (task in runningTasks) {
                val delay = SystemClock.uptimeMillis() - task.startTime
                // warnTreadTime is in seconds: with 10, a task started 12000 ms ago exceeds 10000
                // ms and counts as a timeout.
                if (delay > BThreadPool.warnTreadTime * 1000) {
                    LogFacade.warn(TAG, "${task.currentThread?.name} is running too long! " +
                        "cost $delay ms,thread state:${task.currentThread?.state}")
                    timeoutCnt++
                    if (handleTimeOutCycle >= 3) {
                        val cnt = timeoutNum[task.poolName]
                        if (cnt == null) {
                            timeoutNum[task.poolName] = 1
                        } else {
                            timeoutNum[task.poolName] = cnt + 1
                        }
                    }
                    // The warning above repeats on every check, but hasReported limits the report
                    // and stack dump to once per task.
                    if (!task.hasReported) {
                        val map = HashMap<String, String>()
                        map["pool_name"] = task.poolName
                        task.currentThread?.name?.apply {
                            map["thread_name"] = this
                        }
                        LogFacade.warn(TAG, "reportThreadTimeOut:$map")
                        task.hasReported = true

                        // The stack is that of the worker thread at check time, which may already
                        // have moved on from the slow code.
                        task.currentThread?.apply {
                            val builder = StringBuilder()
                            for (stack in stackTrace) {
                                builder.append("$stack\n")
                            }
                            LogFacade.warn(TAG, "=================stackTrace===================\n$builder")
                            map["stack"] = builder.toString()
                        }

                        // Without a reporter the map is only logged.
                        BThreadPool.mPoolReporter?.reportThreadTimeOut(map)
                    }
                } else {
                    normalCnt++
                }
            }
        }

        // The hook fires every third call, about every 60 s at the 20 s period.
        if (handleTimeOutCycle >= 3) {
            handleTimeOutCycle = 0
            handleTimeOutThread(timeoutCnt, normalCnt, timeoutNum)
        }
    }

    override fun execute(command: Runnable) {
        // Tasks that are already MonitorThreadTask, such as BThreadTask, keep their own poolName;
        // other tasks take this pool's current name.
        if (command !is MonitorThreadTask) {
            super.execute(MonitorThreadTask(command, name))
        } else {
            super.execute(command)
        }
    }

    /**
     * Empty hook for subclasses; timeoutTaskMap counts timed-out tasks by the poolName of each
     * task.
     */
    protected open fun handleTimeOutThread(timeoutTaskCount: Int, normalTaskCount: Int, timeoutTaskMap: HashMap<String, Int>) {

    }
}

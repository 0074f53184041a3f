/*
 * Holds process-wide settings and the lazily built BCoreThreadPool instances: a core pool, a risk
 * pool with 4 core threads, and a discard slot that takes over the core pool when it is demoted.
 * init, in a string form or an int form, stores the reporter and thresholds that BCoreThreadPool
 * reads, and resizes an already created core pool. The pool getters and tryDiscardCorePool share
 * the companion's lock, so after a demotion the next coreThreadPool access builds a fresh pool.
 * newSingleThreadExecutor builds a monitored single-thread executor and registers it in the same
 * way.
 */
package com.bilibili.droid.thread

import android.text.TextUtils
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import tv.danmaku.android.log.LogFacade

const val POOL_NAME_CORE = "BPool"
const val POOL_NAME_DISCARD = "BPool(discard)"
const val POOL_NAME_RISK = "BPool(risk)"

internal class BThreadPool {

    companion object {
        const val TAG = "BThreadPool"

        /**
         * Null until the first coreThreadPool access, and null again after a demotion or reset.
         */
        private var mCoreThreadPool: BCoreThreadPool? = null

        /**
         * Filled from the core pool by tryDiscardCorePool and cleared by BCoreThreadPool when the
         * discard pool shuts down.
         */
        internal var mDiscardThreadPool: BCoreThreadPool? = null

        internal var corePoolSize = 8

        internal val riskThreadPool: BCoreThreadPool
            @Synchronized get() {
                if (mRiskThreadPool == null) {
                    mRiskThreadPool = BCoreThreadPool("BPool(risk)", 4)
                }
                return mRiskThreadPool!!
            }

        private var mRiskThreadPool: BCoreThreadPool? = null

        internal var warnTreadTime = 60
        /**
         * BCoreThreadPool.checkThread sends its queue report once a queue grows longer than this
         * value.
         */
        internal var warnQueueCount = 8
        internal var mPoolReporter: BThreadPool.PoolReporter? = null

        /**
         * The comma-split list from init; for example, "a,b" gives [a, b].
         */
        internal var riskThreadName: List<String>? = null

        internal val coreThreadPool: BCoreThreadPool
            @Synchronized get() {
                if (mCoreThreadPool == null) {
                    mCoreThreadPool = BCoreThreadPool("BPool", corePoolSize)
                }
                return mCoreThreadPool!!
            }

        @JvmStatic
        fun init(
            corePoolSize: String?,
            warnThreadTime: String?,
            warnQueueCount: String?,
            riskThreadName: String?,
            poolReporter: BThreadPool.PoolReporter
        ) {
            mPoolReporter = poolReporter
            LogFacade.info(
                TAG,
                "init corePoolSize:$corePoolSize warnThreadTime:$warnThreadTime warnQueueCount:$warnQueueCount risky_thread_name:$riskThreadName"
            )
            // Null or empty strings keep the current value; a non-numeric string makes toInt throw
            // after the reporter has already been set.
            if (!TextUtils.isEmpty(corePoolSize)) {
                this.corePoolSize = corePoolSize!!.toInt()
                // ThreadPoolExecutor.setCorePoolSize throws for a negative value.
                mCoreThreadPool?.corePoolSize = corePoolSize.toInt()
            }
            if (!TextUtils.isEmpty(warnThreadTime)) {
                this.warnTreadTime = warnThreadTime!!.toInt()
            }
            if (!TextUtils.isEmpty(warnQueueCount)) {
                this.warnQueueCount = warnQueueCount!!.toInt()
            }
            // Always overwritten, so passing null clears the list.
            this.riskThreadName = riskThreadName?.split(",")
        }

        @JvmStatic
        fun init(
            corePoolSize: Int,
            warnThreadTime: Int,
            warnQueueCount: Int,
            poolReporter: BThreadPool.PoolReporter
        ) {
            mPoolReporter = poolReporter
            this.corePoolSize = corePoolSize
            this.mCoreThreadPool?.corePoolSize = corePoolSize
            this.warnTreadTime = warnThreadTime
            this.warnQueueCount = warnQueueCount
            LogFacade.info(
                TAG,
                "init corePoolSize:$corePoolSize warnThreadTime:$warnThreadTime warnQueueCount:$warnQueueCount"
            )
        }

        @JvmStatic
        fun newSingleThreadExecutor(name: String): ExecutorService {
            // One thread with an unbounded queue; because core timeout is allowed, the 60 ms
            // keep-alive lets the thread exit almost as soon as the queue is empty.
            val executor: ThreadPoolExecutor =
                MonitorThreadPool(name, 1, 1, 60, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
            executor.allowCoreThreadTimeOut(true)
            synchronized(MonitorThreadPool.poolSet) {
                MonitorThreadPool.poolSet.add(
                    WeakReference<MonitorThreadPool>(
                        executor as MonitorThreadPool
                    )
                )
            }
            return executor
        }

        internal fun reset() {
            // The call goes through the getter, so if no pool exists one is created before being
            // shut down, and clearing the slot makes the next access build a new pool.
            coreThreadPool.shutdownNow()
            mCoreThreadPool = null
        }

        @Synchronized
        internal fun tryDiscardCorePool() {
            // Demotes only when no discard pool exists, so only one demoted pool is held at a
            // time; the same executor object is then renamed.
            if (mDiscardThreadPool == null && mCoreThreadPool != null) {
                LogFacade.warn(TAG, "discard core pool!")
                mDiscardThreadPool = mCoreThreadPool
                mDiscardThreadPool!!.changeName("BPool(discard)")
                mCoreThreadPool = null
            }
        }
    }

    /**
     * reportCoreThreadState receives the queue-backlog and discard reports that BCoreThreadPool
     * builds as string maps.
     */
    interface PoolReporter {
        fun reportThreadTimeOut(params: Map<String, String>)

        fun reportCoreThreadState(params: Map<String, String>)
    }
}

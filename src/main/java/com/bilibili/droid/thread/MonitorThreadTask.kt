/*
 * Runnable wrapper that delegates to runnable and holds the monitoring fields MonitorThreadPool
 * fills in.
 */
package com.bilibili.droid.thread

open class MonitorThreadTask(val runnable: Runnable, val poolName: String): Runnable {
    override fun run() = runnable.run()

    var startTime = 0L
    var currentThread: Thread? = null
    var hasReported: Boolean = false
}

/*
 * Monitored task that also carries its executor id, sequence number and priority, and builds names
 * like "io(3)-thread-7".
 */
package com.bilibili.droid.thread

class BThreadTask(val poolId: Int, poolName: String, private val taskNum: Int, runnable: Runnable,
                  val isHighPriority: Boolean): MonitorThreadTask(runnable, poolName) {

    fun getThreadName(): String = "$poolName($poolId)-thread-$taskNum"

}

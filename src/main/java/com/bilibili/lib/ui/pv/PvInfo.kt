/*
 * Holds one page view's id, optional supply id and start time, and turns them into the string map
 * used for reporting.
 */
package com.bilibili.lib.ui.pv

import android.os.SystemClock

class PvInfo(
    private val pvId: String,
    private val supplyId: String? = null,
    private val startTime: Long = SystemClock.elapsedRealtime()
) {

    // 首次读取时计算，之后保持不变
    val duration by lazy { SystemClock.elapsedRealtime() - startTime }

    fun toMap(): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            put("pv_id", pvId)
            supplyId?.let {
                this["supply_id"] = it
            }
            // If the view started at 1000 ms and duration is first read at 4500 ms, this puts
            // "3500", and every later call gives the same value.
            put("duration", duration.toString())
        }.toMap()
    }

    override fun toString(): String {
        return "PvInfo(pvId='$pvId', supplyId=$supplyId, duration=$duration)"
    }


}

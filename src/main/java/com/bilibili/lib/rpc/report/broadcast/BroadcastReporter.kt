/*
 * Single-method sink that receives BroadcastEvent objects for reporting.
 */
package com.bilibili.lib.rpc.report.broadcast

import com.bilibili.lib.rpc.track.model.broadcast.BroadcastEvent

interface BroadcastReporter {
    fun report(event: BroadcastEvent)
}

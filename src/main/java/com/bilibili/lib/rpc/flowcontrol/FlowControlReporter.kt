/*
 * Single-method sink that receives FlowControlEvent objects for reporting.
 */
package com.bilibili.lib.rpc.flowcontrol

import com.bilibili.lib.rpc.track.model.flowcontrol.FlowControlEvent

interface FlowControlReporter {
    fun report(event: FlowControlEvent)
}

/*
 * Single-method sink that receives NetworkEvent objects for reporting.
 */
package com.bilibili.lib.rpc.report

import com.bilibili.lib.rpc.track.model.NetworkEvent

interface HttpReporter {
    fun report(event: NetworkEvent)
}

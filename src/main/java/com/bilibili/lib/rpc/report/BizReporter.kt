/*
 * Single-method sink that receives BizEvent objects for reporting.
 */
package com.bilibili.lib.rpc.report

import com.bilibili.lib.rpc.track.model.BizEvent

interface BizReporter {
    fun report(event: BizEvent)
}

/*
 * Single-method sink that receives DnsEvent objects for reporting.
 */
package com.bilibili.lib.rpc.report.dns

import com.bilibili.lib.rpc.track.model.dns.DnsEvent

interface DnsReporter {
    fun report(event: DnsEvent)
}

/*
 * Exposes the Cronet tracking listener as a plain RequestFinishedInfo.Listener, keeping its
 * internal class hidden.
 */
package com.bilibili.lib.moss.internal.impl.grpc.tracker

import com.bilibili.lib.rpc.flowcontrol.FlowControl
import com.bilibili.lib.rpc.report.HttpReporter
import org.chromium.net.RequestFinishedInfo

fun trackListener(consumer: HttpReporter, flowControl: FlowControl): RequestFinishedInfo.Listener {
    return CronetEventListener(consumer, flowControl)
}

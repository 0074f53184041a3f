/*
 * Picks the TraceService implementation for the given connection settings: a no-op on downgraded
 * devices, otherwise a streaming client.
 */
package com.bilibili.app.lib.grpc.trace.api

import com.bilibili.app.lib.grpc.trace.internal.DummyTraceService
import com.bilibili.app.lib.grpc.trace.internal.TraceServiceImpl
import com.bilibili.lib.moss.internal.traffic.deviceDowngrade

object TraceServiceFactory {
    fun build(host: String, port: Int, retry: Int, retryDelay: Boolean): TraceService {
        // The check runs on every build, so a downgraded device never creates a Cronet engine,
        // channel or handler thread.
        if (deviceDowngrade()) {
            return DummyTraceService()
        }
        return TraceServiceImpl(host, port, retry, retryDelay)
    }
}

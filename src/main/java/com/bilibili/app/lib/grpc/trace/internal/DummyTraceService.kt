/*
 * A TraceService whose log call drops every request; the factory returns it on downgraded devices.
 */
package com.bilibili.app.lib.grpc.trace.internal

import com.bilibili.app.lib.grpc.trace.api.TraceService
import com.bilibili.lib.moss.blog.LogReq

class DummyTraceService : TraceService {
    override fun log(log: LogReq) {
        // no op.
    }
}

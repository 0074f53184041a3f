/*
 * Contract for handing one LogReq to a trace log sink.
 */
package com.bilibili.app.lib.grpc.trace.api

import com.bilibili.lib.moss.blog.LogReq

interface TraceService {

    fun log(log: LogReq)

}

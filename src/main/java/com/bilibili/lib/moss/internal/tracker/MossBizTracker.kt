/*
 * Records one RPC as a BizEvent and hands it to RuntimeHelper.delegate. begin fills in the url
 * parts, the request time and the sampling decision. end classifies the outcome from the
 * exception, computes the timing and reports the event, while update only refreshes the tunnel,
 * trace id and url parts. begin must run before end, because totalTime is measured from the
 * requestTime that begin sets.
 */
package com.bilibili.lib.moss.internal.tracker

import android.net.Uri
import com.bilibili.lib.moss.api.BusinessException
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.NetworkException
import com.bilibili.lib.moss.utils.GRPC_STATUS_BIZ_CODE
import com.bilibili.lib.moss.utils.GRPC_STATUS_OK
import com.bilibili.lib.moss.utils.RuntimeHelper
import com.bilibili.lib.rpc.track.model.BizEvent
import com.bilibili.lib.rpc.track.model.RpcExtra
import com.bilibili.lib.rpc.track.util.errorMsg
import com.bilibili.lib.rpc.track.util.ts
import com.google.protobuf.InvalidProtocolBufferException
import io.grpc.StatusRuntimeException

class MossBizTracker {

    private val consumer = RuntimeHelper.delegate

    private val eventBuilder = BizEvent.newBuilder()

    fun update(extra: RpcExtra, uri: String): MossBizTracker {
        eventBuilder.tunnel = extra.tunnel
        eventBuilder.localRpcTraceId = extra.traceId
        eventBuilder.url = uri
        val uri = Uri.parse(eventBuilder.url)
        eventBuilder.scheme = uri.scheme
        eventBuilder.host = uri.host
        eventBuilder.path = uri.path
        return this
    }

    /**
     * Writes back into the caller's RpcExtra: the sample decision, taken from host and path, and
     * the logical url.
     */
    fun begin(extra: RpcExtra, uri: String): MossBizTracker {
        update(extra, uri)
        eventBuilder.requestTime = ts()
        extra.sample = RuntimeHelper.sample(eventBuilder.host, eventBuilder.path)
        extra.logicalUrl = uri
        return this
    }

    /**
     * The builder is never reset, so a field set by an earlier end call, such as bizCode, stays in
     * any later report from this tracker; finish is stored as bizEnd.
     */
    fun end(e: MossException? = null, finish: Boolean) = with(eventBuilder) {
        when (e) {
            is NetworkException -> {
                rpcSuccess = false
                // A NetworkException must carry a cause, since a null cause throws here; a
                // protobuf parse error counts as network success but RPC failure.
                when (val exception = e.cause!!) {
                    is StatusRuntimeException -> {
                        netSuccess = false
                        // Falls back to GRPC_STATUS_OK when the status or its code is null.
                        grpcStatus = exception.status?.code?.value() ?: GRPC_STATUS_OK
                        grpcMessage = exception.status?.description ?: ""
                        netExceptionName = exception.javaClass.name
                        netExceptionMessage = errorMsg(t = exception)
                    }
                    is InvalidProtocolBufferException -> {
                        netSuccess = true
                        bizExceptionName = exception.javaClass.name
                        bizExceptionMessage = errorMsg(t = exception)
                    }
                    else -> {
                        netSuccess = false
                        netExceptionName = exception.javaClass.name
                        netExceptionMessage = errorMsg(t = exception)
                    }
                }
            }
            is BusinessException -> {
                rpcSuccess = true
                netSuccess = true
                grpcStatus = GRPC_STATUS_BIZ_CODE
                bizCode = e.code
                bizMessage = e.message ?: ""
            }
            else -> {
                rpcSuccess = true
                netSuccess = true
            }
        }
        finishTime = ts()
        totalTime = finishTime - requestTime
        bizEnd = finish
        consumer.report(eventBuilder.build())
    }

}

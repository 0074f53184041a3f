/*
 * Extends the shared OkHttp event listener so that, when a response's gRPC status matches
 * GRPC_STATUS_BIZ_CODE, the business code from the grpc-status-details-bin header is copied into
 * the tracked header. Any other status returns the superclass result unchanged.
 */
package com.bilibili.lib.moss.internal.impl.okhttp.tracker

import com.bilibili.lib.moss.internal.impl.common.exception.parseStatus
import com.bilibili.lib.moss.internal.log.BLog
import com.bilibili.lib.moss.utils.GRPC_STATUS_BIZ_CODE
import com.bilibili.lib.moss.utils.MetadataCodeC
import com.bilibili.lib.okhttp.track.OkHttpEventListener
import com.bilibili.lib.rpc.flowcontrol.FlowControl
import com.bilibili.lib.rpc.report.HttpReporter
import com.bilibili.lib.rpc.track.model.Header
import com.google.rpc.Status
import okhttp3.Response

class MossOkHttpEventListener(
    consumer: HttpReporter, flowControl: FlowControl
) : OkHttpEventListener(consumer, flowControl) {
    override fun parseRespHeaders(response: Response): Header {
        val h = super.parseRespHeaders(response)
        // The status is compared as text because Header keeps it as a string, so the constant is
        // converted with toString before the comparison.
        if (h.grpcStatus != GRPC_STATUS_BIZ_CODE.toString()) {
            return h
        }
        // Any failure while decoding or parsing the details header is logged and swallowed, so the
        // listener returns the header it already has instead of throwing.
        try {
            response.header("grpc-status-details-bin")?.let {
                val status = Status.parseFrom(MetadataCodeC.decode(it))
                parseStatus(status)?.let {
                    // Rebuilds the header with the parsed code as its bizCode. If the header is
                    // absent or parseStatus returns null, control falls through to return the
                    // original.
                    return h.toBuilder().setBizCode(it.code.toString()).build()
                }
            }
        } catch (e: Exception) {
            BLog.efmt("moss.okhttp.listener", "Exception in handle http1.1 business code %s.", e.message)
        }
        return h
    }
}

/*
 * Carries fawkes data in both directions on every call. Start adds a request header built by
 * fawkesReq. The wrapped listener reads the response header, parses it into a FawkesReply and
 * hands it to RuntimeHelper.onFawkesReply. Both keys carry bytes, which is why their names end in
 * -bin.
 */
package com.bilibili.lib.moss.internal.impl.grpc.interceptor.fawkes

import com.fenrafen.bilibili.metadata.fawkes.FawkesReply
import com.bilibili.lib.moss.internal.impl.common.header.fawkesReq
import com.bilibili.lib.moss.internal.log.BLog
import com.bilibili.lib.moss.utils.RuntimeHelper
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.ForwardingClientCall
import io.grpc.ForwardingClientCallListener
import io.grpc.Metadata
import io.grpc.MethodDescriptor

internal class FawkesInterceptor : ClientInterceptor {

    private val KEY_REQ_FAWKES =
        Metadata.Key.of("x-bili-fawkes-req-bin", Metadata.BINARY_BYTE_MARSHALLER)
    private val KEY_RESP_FAWKES =
        Metadata.Key.of("x-bili-fawkes-resp-bin", Metadata.BINARY_BYTE_MARSHALLER)

    internal fun addFawkesReqHeader(headers: Metadata) {
        headers.put(KEY_REQ_FAWKES, fawkesReq())
    }

    internal fun parseFawkesReply(headers: Metadata?) {
        // A null headers object, or a response without the reply key, is ignored without logging.
        if (headers != null && headers.containsKey(KEY_RESP_FAWKES)) {
            // Any Exception thrown while parsing or handling the reply is only logged, so it does
            // not propagate out of onHeaders.
            try {
                val reply = FawkesReply.parseFrom(headers.get(KEY_RESP_FAWKES))
                if (reply != null) {
                    RuntimeHelper.onFawkesReply(reply)
                }
            } catch (e: Exception) {
                BLog.efmt("moss.grpc.interceptor", "Exception in handle h2 fawkes header ${e.message}.")
            }
        }
    }

    override fun <ReqT : Any?, RespT : Any?> interceptCall(
        method: MethodDescriptor<ReqT, RespT>,
        callOptions: CallOptions,
        next: Channel
    ): ClientCall<ReqT, RespT> {
        return object : ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(next.newCall(method, callOptions)) {
            override fun start(responseListener: ClientCall.Listener<RespT>?, headers: Metadata) {
                addFawkesReqHeader(headers)
                super.start(object : ForwardingClientCallListener.SimpleForwardingClientCallListener<RespT>(responseListener) {
                    override fun onHeaders(headers: Metadata?) {
                        // The caller's listener receives the headers first and parsing runs
                        // afterwards, so the parse result cannot change what the listener saw.
                        super.onHeaders(headers)
                        parseFawkesReply(headers);
                    }

                    override fun onMessage(message: RespT) {
                        super.onMessage(message)
                    }
                }, headers)
            }
        }
    }

}

/*
 * Adds header pairs from the runtime's Hassan color map to outgoing gRPC calls, but only for calls
 * whose CallOptions were marked with the Hassan option. Each new call is wrapped; start writes the
 * headers before delegating and passes a forwarding listener that hands response headers and
 * messages through unchanged.
 */
package com.bilibili.lib.moss.internal.impl.grpc.interceptor.hassan

import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.ForwardingClientCall
import io.grpc.ForwardingClientCallListener
import io.grpc.Metadata
import io.grpc.MethodDescriptor

class HassanInterceptor : ClientInterceptor {

    /**
     * Each map entry becomes an ASCII metadata header; Metadata.put appends, so a key already
     * present gets a second value rather than being replaced.
     */
    private fun addHassanHeader(headers: Metadata) {
        color().forEach { (key, value) ->
            headers.put(Metadata.Key.of(key, Metadata.ASCII_STRING_MARSHALLER), value)
        }
    }

    override fun <ReqT : Any, RespT : Any> interceptCall(
        method: MethodDescriptor<ReqT, RespT>,
        callOptions: CallOptions,
        next: Channel): ClientCall<ReqT, RespT> {
        return object : ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(next.newCall(method, callOptions)) {
            override fun start(responseListener: Listener<RespT>?, headers: Metadata) {
                //set hassan header
                if (hasHassanOption(callOptions)) {
                    addHassanHeader(headers)
                }

                super.start(object : ForwardingClientCallListener.SimpleForwardingClientCallListener<RespT>(responseListener) {

                    override fun onHeaders(headers: Metadata?) {
                        super.onHeaders(headers)
                    }

                    override fun onMessage(message: RespT) {
                        super.onMessage(message)
                    }

                }, headers)
            }
        }

    }

}

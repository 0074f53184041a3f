/*
 * Copies the map stored by Biz.setBizMetadata into the outgoing headers of each call. This happens
 * in start, before the headers go down the chain, and response events pass through unchanged.
 */
package com.bilibili.lib.moss.internal.impl.grpc.interceptor.biz

import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.ForwardingClientCall
import io.grpc.ForwardingClientCallListener
import io.grpc.Metadata
import io.grpc.MethodDescriptor

class BizInterceptor : ClientInterceptor {

    private fun addBizHeader(callOptions: CallOptions, headers: Metadata) {
        // Entries whose value is null are skipped, and an unset or empty map adds nothing.
        Biz.getBizMetadata(callOptions).forEach { (name, value) ->
            if (value != null) {
                // Each name must end in -bin, because Metadata.Key.of throws when a binary
                // marshaller is paired with any other name, and that exception leaves start
                // uncaught.
                val key = Metadata.Key.of(name, Metadata.BINARY_BYTE_MARSHALLER)
                headers.put(key, value)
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
                addBizHeader(callOptions, headers)

                super.start(object :
                    ForwardingClientCallListener.SimpleForwardingClientCallListener<RespT>(responseListener) {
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

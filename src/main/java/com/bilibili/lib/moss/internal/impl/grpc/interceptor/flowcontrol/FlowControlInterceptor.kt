/*
 * Installs a gRPC client interceptor that asks the runtime delegate, before each call starts,
 * whether the target host and method path should be throttled, and aborts the call by throwing
 * instead of starting it.
 */
package com.bilibili.lib.moss.internal.impl.grpc.interceptor.flowcontrol

import com.bilibili.lib.moss.api.FlowControlException
import com.bilibili.lib.moss.utils.RuntimeHelper
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.ForwardingClientCall
import io.grpc.Metadata
import io.grpc.MethodDescriptor

class FlowControlInterceptor : ClientInterceptor {

    override fun <ReqT : Any, RespT : Any> interceptCall(
        method: MethodDescriptor<ReqT, RespT>,
        callOptions: CallOptions,
        next: Channel
    ): ClientCall<ReqT, RespT> {
        return object : ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(
            next.newCall(method, callOptions)
        ) {
            override fun start(responseListener: Listener<RespT>?, headers: Metadata?) {
                val authority = next.authority()
                // Keeps the text before the first colon of the channel authority, so "host:443"
                // yields "host".
                val host = authority.split(":").let {
                    if (it.isEmpty()) "" else it.first()
                }
                val path = "/${method.fullMethodName}"
                // A true result means the call is blocked; throwing from start leaves the wrapped
                // call unstarted, so no headers reach the channel.
                if (RuntimeHelper.delegate.onRequest(host, path)) {
                    throw FlowControlException()
                }
                super.start(responseListener, headers)
            }
        }
    }
}

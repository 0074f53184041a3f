/*
 * Blocks each gRPC call from starting unless Permission.granted() is true when start is invoked.
 * The check runs per start, not when the call is created, so a change in permission affects the
 * next call started.
 */
package com.bilibili.lib.moss.internal.impl.grpc.interceptor.permission

import com.bilibili.lib.moss.api.PermissionException
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.ForwardingClientCall
import io.grpc.Metadata
import io.grpc.MethodDescriptor

class PermissionInterceptor : ClientInterceptor {
    override fun <ReqT : Any, RespT : Any> interceptCall(
        method: MethodDescriptor<ReqT, RespT>,
        callOptions: CallOptions,
        next: Channel
    ): ClientCall<ReqT, RespT> {
        return object : ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(next.newCall(method, callOptions)) {
            override fun start(responseListener: Listener<RespT>?, headers: Metadata?) {
                // Throwing here means the wrapped call is never started and nothing is sent.
                if (!Permission.granted()) {
                    throw PermissionException()
                }
                super.start(responseListener, headers)
            }
        }
    }
}

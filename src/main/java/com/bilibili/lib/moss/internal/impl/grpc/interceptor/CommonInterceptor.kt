/*
 * Attaches a fixed set of request headers to every outgoing gRPC call that passes through this
 * interceptor. interceptCall wraps the next channel's call, and the wrapper's start fills the
 * outgoing Metadata through addCommonHeader before handing it on. Five binary entries are written
 * on every call, and authorization is written only when its value is non-blank. Response headers
 * and messages are forwarded unchanged.
 */
package com.bilibili.lib.moss.internal.impl.grpc.interceptor

import com.bilibili.lib.moss.internal.impl.common.header.reqAuth
import com.bilibili.lib.moss.internal.impl.common.header.reqDevice
import com.bilibili.lib.moss.internal.impl.common.header.reqLocale
import com.bilibili.lib.moss.internal.impl.common.header.reqMeta
import com.bilibili.lib.moss.internal.impl.common.header.reqNetwork
import com.bilibili.lib.moss.internal.impl.common.header.reqRestriction
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.ForwardingClientCall
import io.grpc.ForwardingClientCallListener
import io.grpc.Metadata
import io.grpc.MethodDescriptor

internal class CommonInterceptor : ClientInterceptor {

    //###### Native metadata Part ########
    private val KEY_METADATA =
        Metadata.Key.of("x-bili-metadata-bin", Metadata.BINARY_BYTE_MARSHALLER)

    //###### Authorization metadata Part ########
    @Suppress("SpellCheckingInspection")
    private val KEY_AUTH =
        Metadata.Key.of ("authorization", Metadata.ASCII_STRING_MARSHALLER)

    //###### Device metadata Part ########
    private val KEY_DEVICE =
        Metadata.Key.of("x-bili-device-bin", Metadata.BINARY_BYTE_MARSHALLER)

    //###### Network metadata Part ########
    private val KEY_NETWORK =
        Metadata.Key.of("x-bili-network-bin", Metadata.BINARY_BYTE_MARSHALLER)

    //###### RestrictionMode metadata Part ########
    private val KEY_RESTRICTION =
        Metadata.Key.of("x-bili-restriction-bin", Metadata.BINARY_BYTE_MARSHALLER)

    //###### Locale metadata Part ########
    private val KEY_LOCALE =
        Metadata.Key.of("x-bili-locale-bin", Metadata.BINARY_BYTE_MARSHALLER)

    /**
     * Metadata.put appends rather than replaces, so if headers already holds one of these keys,
     * the key ends up with two values.
     */
    private fun addCommonHeader(headers: Metadata) {
        //######## Native metadata #########
        headers.put(KEY_METADATA, reqMeta())

        //######## Authorization metadata #########
        val authValue = reqAuth()
        // A blank token leads to no authorization header at all, rather than an empty one.
        if (authValue.isNotBlank()) {
            headers.put(KEY_AUTH, authValue)
        }

        //######## Device metadata #########
        headers.put(KEY_DEVICE, reqDevice)

        //######## Network metadata #########
        headers.put(KEY_NETWORK, reqNetwork())

        //######## RestrictionMode metadata #########
        headers.put(KEY_RESTRICTION, reqRestriction())

        //######## Locale metadata #########
        headers.put(KEY_LOCALE, reqLocale())
    }

    override fun <ReqT : Any?, RespT : Any?> interceptCall(
        method: MethodDescriptor<ReqT, RespT>,
        callOptions: CallOptions,
        next: Channel
    ): ClientCall<ReqT, RespT> {
        return object : ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(next.newCall(method, callOptions)) {
            override fun start(responseListener: ClientCall.Listener<RespT>?, headers: Metadata) {
                // This must run before super.start. Once the call has started, its headers belong
                // to the transport, and anything added later is not sent.
                addCommonHeader(headers)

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

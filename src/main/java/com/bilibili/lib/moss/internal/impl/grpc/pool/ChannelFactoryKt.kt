/*
 * Builds a Cronet-backed gRPC channel for one host and port, with HTTP/2 and QUIC switches,
 * optional native HTTP DNS and a request-finished tracker, then wraps it with a fixed interceptor
 * chain. Any exception during construction is logged and turned into a null channel, so callers
 * such as ChannelPool must handle null. A new Cronet engine is created for each channel built.
 */
@file:JvmName("ChannelFactoryKt")

package com.bilibili.lib.moss.internal.impl.grpc.pool

import com.bilibili.base.BiliContext
import com.bilibili.lib.moss.internal.impl.grpc.call.DEF_DECOMPRESSOR_REGISTRY
import com.bilibili.lib.moss.internal.impl.grpc.interceptor.CommonInterceptor
import com.bilibili.lib.moss.internal.impl.grpc.interceptor.biz.BizInterceptor
import com.bilibili.lib.moss.internal.impl.grpc.interceptor.fawkes.FawkesInterceptor
import com.bilibili.lib.moss.internal.impl.grpc.interceptor.flowcontrol.FlowControlInterceptor
import com.bilibili.lib.moss.internal.impl.grpc.interceptor.hassan.HassanInterceptor
import com.bilibili.lib.moss.internal.impl.grpc.interceptor.permission.PermissionInterceptor
import com.bilibili.lib.moss.internal.impl.grpc.tracker.trackListener
import com.bilibili.lib.moss.internal.log.BLog
import com.bilibili.lib.moss.utils.RuntimeHelper
import io.grpc.Channel
import io.grpc.ClientInterceptor
import io.grpc.ClientInterceptors
import io.grpc.cronet.CronetChannelBuilder
import org.chromium.net.CronetEngine
import org.chromium.net.ExperimentalCronetEngine

private const val TAG = "moss.channel.factory"

/**
 * create a new Channel.
 */
internal fun buildChannel(
    host: String,
    port: Int,
    enableHttp2: Boolean,
    enableQuic: Boolean
): Channel? {

    BLog.ifmt(TAG, "Factory build new cronet engine h2=$enableHttp2 quic=$enableQuic, build new channel for $host:$port.")

    return try {

        // ClientInterceptors.intercept makes the last list element run first on an outgoing call,
        // so FlowControlInterceptor sees a call before BizInterceptor, and CommonInterceptor is
        // the one closest to the Cronet channel.
        ClientInterceptors.intercept(
            CronetChannelBuilder.forAddress(host, port, buildEngine(enableHttp2, enableQuic))
                .decompressorRegistry(DEF_DECOMPRESSOR_REGISTRY).build(),
            interceptors()
        )

    } catch (e: Exception) {

        BLog.efmt(TAG, "Factory build new cronet engine h2=$enableHttp2 quic=$enableQuic, build new channel for $host:$port with exception ${e.message}.")

        null

    }
}

private fun buildEngine(enableHttp2: Boolean, enableQuic: Boolean): CronetEngine {
    // The application context is forced non-null; if it is absent the resulting
    // NullPointerException is caught in buildChannel, which then returns null.
    val b = ExperimentalCronetEngine
        .Builder(BiliContext.application()!!)
        .enableHttp2(enableHttp2)
        .enableQuic(enableQuic)
    if (nativeHttpDnsEnable()) {
        b.setHttpDns(nativeHttpDns())
    }
    return b.build().apply {
        addRequestFinishedListener(trackListener(RuntimeHelper.delegate, RuntimeHelper.delegate))
    }
}

private fun interceptors(): List<ClientInterceptor> {
    return listOf(
        CommonInterceptor(),
        HassanInterceptor(),
        PermissionInterceptor(),
        FawkesInterceptor(),
        BizInterceptor(),
        FlowControlInterceptor()
    )
}

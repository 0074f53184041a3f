/*
 * Opens the broadcast tunnel as a bidirectional gRPC stream. createTunnel takes the host from Dev
 * and builds call options tagged with the connection id. When hassan matches the host, it rewrites
 * host and options together, then gets a pooled channel for that host and the StreamDev port and
 * starts the call. Frames from the server go to respObserver, and the returned observer is the
 * sending side.
 */
package com.bilibili.lib.moss.internal.stream.internal.grpc

import com.fenrafen.bilibili.broadcast.v1.BroadcastFrame
import com.fenrafen.bilibili.broadcast.v1.BroadcastTunnelGrpc
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.JvmExcetpion
import com.bilibili.lib.moss.api.test.Dev
import com.bilibili.lib.moss.internal.impl.grpc.call.adapt
import com.bilibili.lib.moss.internal.impl.grpc.interceptor.hassan.host as hassanHost
import com.bilibili.lib.moss.internal.impl.grpc.interceptor.hassan.hassan
import com.bilibili.lib.moss.internal.impl.grpc.interceptor.hassan.option as hassanOption
import com.bilibili.lib.moss.internal.impl.grpc.pool.ChannelPool
import com.bilibili.lib.moss.internal.stream.api.test.Dev as StreamDev
import com.bilibili.lib.rpc.track.model.RpcExtra
import com.bilibili.lib.rpc.track.model.Tunnel
import io.grpc.CallOptions as GrpcCallOptions
import io.grpc.Channel as GrpcChannel
import io.grpc.cronet.CronetCallOptions
import io.grpc.stub.ClientCalls
import io.grpc.stub.StreamObserver as ResponseObserver

@Throws(JvmExcetpion::class)
internal fun createTunnel(respObserver: ResponseObserver<BroadcastFrame>, connectionId: String): ResponseObserver<BroadcastFrame> {
    // The host is read again on every tunnel creation, so a changed Dev host affects only new
    // tunnels.
    var host = Dev.h2SteamHost()
    var option: GrpcCallOptions = getOption(connectionId)
    // Host and options are rewritten together so the rewritten host is never used with unrewritten
    // options.
    if (hassan(host)) {
        host = hassanHost(host)
        option = hassanOption(option)
    }
    // A null channel from the pool is the case turned into the declared JvmExcetpion.
    val channel = getChannel(host) ?: throw JvmExcetpion()
    // The call starts here, and the returned observer is where the caller writes outgoing
    // BroadcastFrames.
    return ClientCalls.asyncBidiStreamingCall(channel.newCall(BroadcastTunnelGrpc.getCreateTunnelMethod(), option), respObserver)
}

private fun getChannel(host: String): GrpcChannel? {
    // The port always comes from StreamDev, even when the host was rewritten by hassan.
    return ChannelPool.obtain(host, StreamDev.port())
}

private fun getOption(connectionId: String): GrpcCallOptions {
    // The timeout is cleared before adapting, because the tunnel is a long-lived stream.
    val options = DEF_OPTIONS.withTimeout(null).adapt()
    // Tags the call with the stream tunnel kind, the connection id as path, and keepAlive for
    // tracking.
    return CronetCallOptions.withAnnotation(options, RpcExtra(tunnel = Tunnel.MOSS_STREAM_CRONET,
            path = connectionId,
            keepAlive = true))
}

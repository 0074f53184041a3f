/*
 * Caches channels in a concurrent map keyed by a hash of host, port and the two protocol switches,
 * building one through buildChannel on first request. When the Dev newChannel switch is on, the
 * cache is bypassed and every obtain builds a fresh channel.
 */
package com.bilibili.lib.moss.internal.impl.grpc.pool

import com.bilibili.lib.moss.api.test.Dev
import com.bilibili.lib.moss.internal.log.BLog
import io.grpc.Channel
import java.util.concurrent.ConcurrentHashMap

/**
 * A pool for channels
 */
internal object ChannelPool {

    private val pool = ConcurrentHashMap<Int, Channel>()

    /**
     * The build for memoization
     */
    private val builder = { h: String, p: Int, eh: Boolean, eq: Boolean ->
        buildChannel(h, p, eh, eq)
    }

    internal fun hash(host: String, port: Int, enableHttp2: Boolean, enableQuic: Boolean): Int {
        return "$host$port$enableHttp2$enableQuic".hashCode()
    }

    fun obtain(host: String, port: Int, enableHttp2: Boolean = true, enableQuic: Boolean = quicEnable()): Channel? {
        BLog.vfmt("moss.channel.pool", "Obtain channel for $host:$port h2=$enableHttp2 quic=$enableQuic.")
        if (Dev.newChannel()) {
            return builder(host, port, enableHttp2, enableQuic)
        }

        val codename = hash(host, port, enableHttp2, enableQuic)
        var channel = pool[codename]
        // A null build result is not stored, so the next obtain for the same key tries to build
        // again.
        if (channel == null) {
            channel = builder(host, port, enableHttp2, enableQuic)
            if (channel != null) {
                pool[codename] = channel
            }
        }
        return channel
    }
}

/*
 * Holds the broadcast stream's default values (on/off switches, reconnect backoff, retry and
 * registration counts, heartbeat timing) next to properties that read remote overrides. Switches
 * come from the AB store as Boolean?, while retry, restart and heartbeat settings come from the
 * config store as unparsed strings. Every getter reads the store again on each access and passes
 * null as its default, so a missing key yields null rather than one of the constants here.
 */
package com.bilibili.lib.moss.internal.stream.internal.config

import com.bilibili.lib.blconfig.ConfigManager.Companion.ab
import com.bilibili.lib.blconfig.ConfigManager.Companion.config

internal object BroadcastConfig {
    /**
     * Defaults matching the AB switches below; the getters never return these themselves, they
     * return null when the key is missing.
     */
    const val DEF_BIZ_ENABLED = true
    const val DEF_ROOM_ENABLED = true
    const val DEF_ROOM_TUNNEL_ERROR_CALLBACK_ENABLED = true
    const val DEF_ENABLE = true

    /**
     * Default for heartbeatEnable, kept apart from the other switch defaults.
     */
    const val DEF_HEARTBEAT_ENABLE = true

    /**
     * 重连退避参数默认值
     */
    const val INITIAL_DELAY_SECONDS = 5
    /**
     * Cap for the reconnect delay, in seconds, against the 5-second starting delay above.
     */
    const val MAX_DELAY_SECONDS = 120
    /**
     * Backoff defaults are floats, while the two delays above are whole seconds.
     */
    const val FACTOR = 1.6f
    const val JITTER = 0.2f

    /**
     * 重连次数无限制配置
     */
    const val RESTART_MAX_TIMES = Int.MAX_VALUE

    /**
     * 重连次数配置
     */
    const val RETRY_MAX_TIMES = 5

    /**
     * 注册新的服务与双向流重试次数
     */
    const val REG_MAX_TIMES = 3

    /**
     * Default heartbeat interval in seconds, the same unit as the grpc.broadcast_heartbeat_seconds
     * string.
     */
    const val DEF_HEARTBEAT_INTERVAL_SECONDS = 285
    /**
     * Default heartbeat retry count and the wait in seconds between retries.
     */
    const val DEF_HEARTBEAT_RETRY = 3
    const val DEF_HEARTBEAT_RETRY_INTERVAL_SECONDS = 30

    /**
     * 全局是否启用 biz 层
     */
    val bizEnabled: Boolean?
        get() = ab().get("grpc_stream_biz_enabled", null)

    /**
     * 全局是否启用 room 层
     */
    val roomEnabled: Boolean?
        get() = ab().get("grpc_stream_biz_room_enabled", null)

    /**
     * 全局是否启用 room 层 TunnelErrorCallback
     */
    val roomTunnelErrorCallbackEnabled: Boolean?
        get() = ab().get("grpc_stream_biz_room_tunnel_error_callback_enabled", null)

    /**
     * 注册服务与双向流的重试配置
     */
    val bidiStreamRegRetry: String?
        get() = config().get("grpc.broadcast_bidi_stream_reg_retry", null)

    /**
     * 注册服务端流的重试配置
     */
    val svrStreamRegRetry: String?
        get() = config().get("grpc.broadcast_svr_stream_reg_retry", null)

    /**
     * 全局是否启用推送
     */
    val enable: Boolean?
        get() = ab().get("grpc_broadcast_enable", null)

    /**
     * 是否需要开启服务端心跳
     */
    val heartbeatEnable: Boolean?
        get() = ab().get("grpc_broadcast_heartbeat_enable", null)


    /**
     * 心跳间隔，秒
     */
    val hearbeatInterval: String?
        get() = config().get("grpc.broadcast_heartbeat_seconds", null)

    /**
     * 心跳重试次数
     */
    val heartbeatRetry: String?
        get() = config().get("grpc.broadcast_heartbeat_retry", null)

    /**
     * 心跳失败重试间隔
     */
    val heartbeatRetryInterval: String?
        get() = config().get("grpc.broadcast_heartbeat_retry_seconds", null)

    /**
     * 初次连接失败后，重新连接配置
     */
    val restart: String?
        get() = config().get("grpc.broadcast_restart", null)

    /**
     * 连接过程中，重试配置
     */
    val retry: String?
        get() = config().get("grpc.broadcast_retry", null)
}

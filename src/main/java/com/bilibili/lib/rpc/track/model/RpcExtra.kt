/*
 * Per-call RPC metadata where only tunnel is required; when traceId is omitted, each instance
 * generates a fresh random UUID string.
 */
package com.bilibili.lib.rpc.track.model

import java.util.UUID

data class RpcExtra @JvmOverloads constructor(
        var tunnel: Tunnel,
        val traceId: String = UUID.randomUUID().toString(),
        var downgrade: Boolean = false,
        var persistent: Boolean = false,
        var sample: RpcSample? = null,
        var logicalUrl: String? = null,
        var path: String? = null,
        var keepAlive: Boolean = false
)

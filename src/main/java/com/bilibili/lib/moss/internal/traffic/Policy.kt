/*
 * Chooses the engine type for a call by testing conditions in a fixed priority order, then logs
 * the chosen protocol.
 */
package com.bilibili.lib.moss.internal.traffic

import com.bilibili.lib.moss.api.test.Dev
import com.bilibili.lib.moss.internal.log.BLog
import com.bilibili.lib.moss.model.EngineType

private const val TAG = "moss.policy"

internal fun policy(method: String, stream: Boolean = false): EngineType {
    val engineType: EngineType
    // The first matching branch wins. Stream calls always get STREAM, even when dev tools or a
    // downgrade would apply. Dev tools override the online rules. A per-method downgrade is
    // checked before the device-wide one, and both force HTTP/1.1. Otherwise the call uses
    // failover.
    when {
        stream -> {
            BLog.vfmt(TAG, "Using stream config.")
            engineType = EngineType.STREAM
        }
        Dev.isToolEnable() -> {
            BLog.vfmt(TAG, "Using dev tools config.")
            engineType = Dev.testPolicy()
        }
        bizDowngrade(method) -> {
            BLog.vfmt(TAG, "Using online biz fixed http1.1.")
            engineType = EngineType.OKHTTP_HTTP1_1
        }
        deviceDowngrade() -> {
            BLog.vfmt(TAG, "Using online device fixed http1.1.")
            engineType = EngineType.OKHTTP_HTTP1_1
        }
        else -> {
            BLog.vfmt(TAG, "Using brpc failover.")
            engineType = EngineType.FAILOVER
        }
    }
    BLog.vfmt(TAG, "Engine policy=%s.", engineType.protocol)
    return engineType
}

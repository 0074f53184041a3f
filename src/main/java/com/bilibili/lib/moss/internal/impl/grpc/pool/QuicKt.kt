/*
 * Chooses the default QUIC switch for ChannelPool.obtain: the Dev test value when the tool is on,
 * otherwise remote config, which counts as enabled when unset.
 */
@file:JvmName("QuicKt")

package com.bilibili.lib.moss.internal.impl.grpc.pool

import com.bilibili.lib.moss.api.test.Dev
import com.bilibili.lib.moss.internal.config.MossConfig

private fun quicConfigEnable() : Boolean {
    return MossConfig.quic() ?: true
}

internal fun quicEnable(): Boolean {
    return if (Dev.isToolEnable()) {
        Dev.isTestQuicEnable()
    } else {
        quicConfigEnable()
    }
}

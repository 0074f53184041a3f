/*
 * Supplies stream connection settings, passing the caller's configured value through unchanged
 * unless the api-level Dev reports its tool enabled; then fixed short retry delays or values
 * stored in shared preferences take over. Every method checks that switch on each call, so
 * toggling it applies on the next read.
 */
package com.bilibili.lib.moss.internal.stream.api.test

import android.annotation.SuppressLint

import com.bilibili.base.BiliContext
import com.bilibili.base.SharedPreferencesHelper

object Dev {
    @SuppressLint("StaticFieldLeak")
    private val helper = SharedPreferencesHelper(BiliContext.application()!!)

    internal fun initialDelay(config: Int): Int =
        if (com.bilibili.lib.moss.api.test.Dev.isToolEnable()) {
            2
        } else {
            config
        }

    internal fun maxDelay(config: Int): Int =
        if (com.bilibili.lib.moss.api.test.Dev.isToolEnable()) {
            10
        } else {
            config
        }

    internal fun heartbeatEnable(config: Boolean): Boolean =
        if (com.bilibili.lib.moss.api.test.Dev.isToolEnable()) {
            // When the tool is on and the preference is unset, this yields true, so heartbeats run
            // even if config is false.
            helper.optBoolean("moss_debug_test_broadcast_heartbeat_enable", true)
        } else {
            config
        }

    internal fun heartbeatInterval(config: Int): Int =
        if (com.bilibili.lib.moss.api.test.Dev.isToolEnable()) {
            helper.optInteger("moss_debug_test_broadcast_heartbeat_seconds", 60)
        } else {
            config
        }

    internal fun heartbeatRetryInterval(config: Int): Int =
        if (com.bilibili.lib.moss.api.test.Dev.isToolEnable()) {
            helper.optInteger("moss_debug_test_broadcast_heartbeat_retry_seconds", 15)
        } else {
            config
        }

    /**
     * Yields 7824 either way unless a debug preference overrides it.
     */
    internal fun port(): Int =
        if (com.bilibili.lib.moss.api.test.Dev.isToolEnable()) {
            helper.optInteger("moss_debug_test_broadcast_port", 7824)
        } else {
            7824
        }
}

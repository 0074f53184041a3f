/*
 * Reads debug switches from shared preferences to choose the RPC engine policy, the target hosts,
 * the timeout and per-method downgrade for testing. Every switch is gated by isToolEnable, which
 * needs both a dev runtime and the stored tool flag. Outside that state each check falls back to
 * its production answer: GRPC_HTTP2, the non-UAT hosts and the MossConfig timeout.
 */
package com.bilibili.lib.moss.api.test

import android.annotation.SuppressLint
import com.bilibili.base.BiliContext
import com.bilibili.base.SharedPreferencesHelper
import com.bilibili.lib.moss.internal.config.MossConfig
import com.bilibili.lib.moss.internal.traffic.match
import com.bilibili.lib.moss.model.EngineType
import com.bilibili.lib.moss.utils.RuntimeHelper

object Dev {
    @SuppressLint("StaticFieldLeak")
    private val helper: SharedPreferencesHelper = SharedPreferencesHelper(BiliContext.application()!!)
    fun isToolEnable(): Boolean =
        RuntimeHelper.dev() && helper.optBoolean(TOOL_ENABLE, DEF_TOOL_ENABLE)

    fun isTestFailover(): Boolean = isToolEnable() && helper.optBoolean(TEST_FAILOVER, DEF_TEST_FAILOVER)
    fun isTestBrpcDowngrade(): Boolean = isToolEnable() && helper.optBoolean(TEST_DOWNGRADE, DEF_TEST_DOWNGRADE)
    /**
     * Failover wins when both test flags are on, so the HTTP/1.1 downgrade applies only while
     * failover is off.
     */
    fun testPolicy(): EngineType = when {
        isTestFailover() -> EngineType.FAILOVER
        isTestBrpcDowngrade() -> EngineType.OKHTTP_HTTP1_1
        else -> EngineType.GRPC_HTTP2
    }

    fun isTestQuicEnable(): Boolean = isToolEnable() && helper.optBoolean(TEST_QUIC, DEF_TEST_QUIC)
    fun isTestNativeHttpDnsEnable(): Boolean = isToolEnable() && helper.optBoolean(TEST_NATIVE_HTTPDNS, DEF_TEST_NATIVE_HTTPDNS)
    fun testFallbackGrpcEncodingEnabled(): Boolean = isToolEnable() && helper.optBoolean(TEST_FALLBACK_GRPC_ENCODING, DEF_TEST_FALLBACK_GRPC_ENCODING)
    fun newChannel() = isToolEnable() && helper.optBoolean(TEST_NEW_CHANNEL, DEF_TEST_NEW_CHANNEL)
    fun isTestUat(): Boolean = isToolEnable() && helper.optBoolean(TEST_UAT, DEF_TEST_UAT)
    fun h2Host(): String = if (isTestUat()) "uat-grpc.biliapi.net" else "grpc.biliapi.net"
    fun http1Host(): String = if (isTestUat()) "uat-app.bilibili.com" else "app.bilibili.com"
    fun h2SteamHost(): String = if (isTestUat()) "uat-broadcast.chat.bilibili.com" else "broadcast.chat.bilibili.com"

    /**
     * With the tool on, the stored value (60 by default) replaces the config value; otherwise a
     * null config value gives 18.
     */
    fun timeoutInSeconds(): Long = if (isToolEnable()) {
        helper.optLong(TEST_TIMEOUT_IN_SECONDS, DEF_TEST_TIMEOUT_IN_SECONDS)
    } else {
        MossConfig.defTimeoutSeconds() ?: 18
    }

    fun isBizBrpcEnable(): Boolean {
        return isToolEnable() && helper.optBoolean(BIZ_BRPC_ENABLE, DEF_BIZ_BRPC_ENABLE)
    }

    fun isBizBrpcDowngrade(method: String): Boolean {
        return if (isToolEnable()) {
            // The stored list is handed to match together with the method name.
            val config = helper.optString(BIZ_BRPC_DOWNGRADE_LIST, DEF_BIZ_BRPC_DOWNGRADE_LIST)
            match(method, config)
        } else {
            false
        }
    }
}

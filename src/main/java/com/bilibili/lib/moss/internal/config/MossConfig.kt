/*
 * Reads gRPC client switches from remote A/B flags (ConfigManager.ab()) and from string config
 * (ConfigManager.config()). Each accessor returns null when its key is absent, so callers can fall
 * back to the DEF_ constants defined beside it. Every call fetches the config object again, so no
 * value is held here between calls.
 */
package com.bilibili.lib.moss.internal.config

import com.bilibili.lib.blconfig.ConfigManager

internal object MossConfig {

    const val DEF_PRINT_RPOTO = false
    const val DEF_QUIC: Boolean = true
    const val DEF_DOWNGRADE: Boolean = false
    const val DEF_X86_DOWNGRADE: Boolean = true
    const val DEF_BIZ_DOWNGRADE = ""
    const val DEF_NATIVE_HTTPDNS = false

    /**
     * This value is in seconds; defTimeoutSeconds() returns a remote override for it, or null.
     */
    const val TIMEOUT_IN_SECONDS: Long = 18

    const val DEF_FALLBACK_GRPC_GZIP_MIN_BYTES = 1000
    const val DEF_FALLBACK_GRPC_ENCODING_ENABLED = true

    internal fun printProto(): Boolean? {
        val ab = ConfigManager.ab()
        return ab.get("grpc_print_proto", null)
    }

    internal fun quic(): Boolean? {
        val ab = ConfigManager.ab()
        return ab.get("grpc_quic", null)
    }

    internal fun defDowngrade(): Boolean? {
        val ab = ConfigManager.ab()
        return ab.get("grpc_fallback", null)
    }

    internal fun defX86Downgrade(): Boolean? {
        val ab = ConfigManager.ab()
        return ab.get("grpc_x86_fallback", null)
    }

    internal fun bizDowngrade(): String? {
        val cc = ConfigManager.config()
        return cc.get("grpc.fallback_list", null)
    }

    internal fun defTimeoutSeconds(): Long? {
        val cc = ConfigManager.config()
        // A non-numeric value such as "abc" becomes null instead of throwing, which is the same
        // result as an absent key.
        return cc.get("grpc.def_timeout_seconds", null)?.toLongOrNull()
    }

    internal fun nativeHttpDns(): Boolean? {
        val ab = ConfigManager.ab()
        return ab.get("grpc_cronet_native_httpdns_enabled", null)
    }

    internal fun getFallbackGrpcGzipMinBytes(): Int? {
        val cc = ConfigManager.config()
        // A value of "3000" gives 3000, while blank or non-integer text gives null.
        return cc.get("grpc.fallback_grpc_gzip_min_bytes", null)?.toIntOrNull()
    }

    internal fun getFallbackGrpcEncodingEnabled(): Boolean? {
        val ab = ConfigManager.ab()
        return ab.get("grpc_fallback_grpc_encoding_enabled", null)
    }
}

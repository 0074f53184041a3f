/*
 * Builds the backoff policies for broadcast retries, restarts and the two stream registrations.
 * Each builder reads a config string from BroadcastConfig and parses it into a BackoffConfig,
 * falling back to a default when the string is blank or cannot be parsed. It then turns that
 * config into a BackoffPolicy whose delays pass through Dev, and logs the result.
 */
package com.bilibili.lib.moss.internal.stream.internal.traffic

import com.bilibili.lib.moss.internal.log.BLog
import com.bilibili.lib.moss.internal.stream.api.test.Dev
import com.bilibili.lib.moss.internal.stream.internal.config.BroadcastConfig
import com.bilibili.lib.moss.utils.RuntimeHelper
import com.bilibili.lib.moss.utils.backoff.BackoffConfig
import com.bilibili.lib.moss.utils.backoff.BackoffPolicy

internal const val TAG = "moss.brdcst.traffic"

/**
 * Only the attempt cap differs between the defaults: 5 for retry, Int.MAX_VALUE for restart and 3
 * for each registration.
 */
private fun defConfig(maxTimes: Int) = BackoffConfig(maxTimes, 5, 120, 1.6f, 0.2f)

private fun BackoffConfig.fromConfig() = BackoffPolicy(
    maxTimes,
    Dev.initialDelay(initialDelay),
    Dev.maxDelay(maxDelay),
    factor,
    jitter
)

/**
 * Blank input and any exception thrown while parsing both yield null, so callers fall back to
 * defConfig instead of failing.
 */
private fun parseConfig(config: String?): BackoffConfig? = if (config.isNullOrBlank()) {
    null
} else kotlin.runCatching {
    RuntimeHelper.parseObject(config, BackoffConfig::class.java)
}.getOrNull()

internal fun retryPolicy(): BackoffPolicy {
    val backoffConfig = parseConfig(BroadcastConfig.retry) ?: defConfig(5)
    val result = backoffConfig.fromConfig()
    BLog.ifmt(TAG, "Retry config %s.", result.toJsonString())
    return result
}

internal fun restartPolicy(): BackoffPolicy {
    val backoffConfig = parseConfig(BroadcastConfig.restart) ?: defConfig(Int.MAX_VALUE)
    val result = backoffConfig.fromConfig()
    BLog.ifmt(TAG, "Restart config %s.", result.toJsonString())
    return result
}

internal fun bidiStreamReg(): BackoffPolicy {
    val backoffConfig = parseConfig(BroadcastConfig.bidiStreamRegRetry) ?: defConfig(3)
    val result = backoffConfig.fromConfig()
    BLog.ifmt(TAG, "BidiStreamReg config %s.", result.toJsonString())
    return result
}

internal fun svrStreamReg(): BackoffPolicy {
    val backoffConfig = parseConfig(BroadcastConfig.svrStreamRegRetry) ?: defConfig(3)
    val result = backoffConfig.fromConfig()
    BLog.ifmt(TAG, "SvrStreamReg config %s.", result.toJsonString())
    return result
}

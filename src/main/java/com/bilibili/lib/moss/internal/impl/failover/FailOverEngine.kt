package com.bilibili.lib.moss.internal.impl.failover

/**
 * Log tag for the PbLog and BLog output of the failover engine.
 */
internal const val TAG = "moss.failover"

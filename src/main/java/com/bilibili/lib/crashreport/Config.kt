package com.bilibili.lib.crashreport

import android.text.format.DateUtils

/**
 * Settings read once by CrashReporter.init; a Config passed after the first successful init is
 * ignored. reportDelay defaults to 5 × 1000 = 5000 ms.
 */
class Config(
        /**
         * 当前应用的 Crash 平台 App ID
         */
        val appId: String,

        /**
         * 当前应用的 package
         */
        val appPackage: String,
        /**
         * 当前应用的版本号
         */
        val appVersion: String,

        /**
         * 当前应用的渠道号
         */
        val channel: String,
        /**
         * 是否启用 ANR 捕捉
         */
        val isEnableANRCrashMonitor: Boolean,
        /**
         * 是否启用 Native Crash 捕捉
         */
        val isEnableNativeCrashMonitor: Boolean,
        /**
         * 多进程上报
         */
        val isUploadProcess: Boolean,
        /**
         * 上报延迟，单位毫秒
         */
        val reportDelay: Long = DateUtils.SECOND_IN_MILLIS * 5,
        /**
         * 调试开关默认关闭
         */
        val isDebuggable: Boolean = false,
        /**
         * 捕获异常回调。
         */
        val crashCallback: CrashCallback? = null
)

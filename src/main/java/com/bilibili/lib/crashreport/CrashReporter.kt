/*
 * Wraps CrashReport behind one singleton: init maps a Config onto a UserStrategy and starts the
 * SDK under a lock, and isInit, set at the end of that locked step, gates every other call. Before
 * init those calls return early (setUserSceneTag returns -1); afterwards, exceptions thrown by the
 * SDK are swallowed.
 */
package com.bilibili.lib.crashreport

import android.content.Context
import com.tencent.bugly.CrashModule
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.bugly.proguard.y

object CrashReporter {
    //是否初始化
    @Volatile private var isInit: Boolean = false


    @Synchronized
    private fun initCrashModuleLocked(context: Context, config: Config) {
        // Skips all setup when CrashModule already reports itself initialized, so a second init
        // cannot replace the strategy.
        if (!CrashModule.getInstance().hasInitialized()) {
            val strategy = CrashReport.UserStrategy(null)
            strategy.appChannel = config.channel //设置渠道
            strategy.appPackageName = config.appPackage //设置包名
            strategy.appVersion = config.appVersion //设置版本
            strategy.appReportDelay = config.reportDelay
            if (config.isDebuggable) {
                // Debug builds keep the text before the first dash and add a suffix, e.g.
                // 6.10.0-beta becomes 6.10.0-debug; a version with no dash gets the suffix on the
                // whole string.
                strategy.appVersion = config.appVersion.split("-")[0] + "-debug"
                y.b = true
            }
            // Without a callback the strategy keeps its default handler; otherwise each crash is
            // forwarded and the callback's map is returned as is.
            config.crashCallback?.let {
                strategy.crashHandleCallback = object : CrashReport.CrashHandleCallback() {
                    override fun onCrashHandleStart(crashType: Int, errorType: String?, errorMessage: String?, errorStack: String?): Map<String, String>? {
                        return it.onCrash(crashType, errorType, errorMessage, errorStack)
                    }
                }
            }
            strategy.isEnableANRCrashMonitor = config.isEnableANRCrashMonitor
            strategy.isEnableNativeCrashMonitor = config.isEnableNativeCrashMonitor //支持 native 捕捉
            strategy.isUploadProcess = config.isUploadProcess
            CrashReport.initCrashReport(context, config.appId, config.isDebuggable, strategy) //初始化 bugly SDK
            // CrashModule 仍未初始化时，手动初始化
            if (!CrashModule.getInstance().hasInitialized()) {
                CrashModule.getInstance().init(context, config.isDebuggable, strategy)
            }
            CrashReport.setIsDevelopmentDevice(context, config.isDebuggable)
        }
        isInit = true
    }

    /**
     * 关闭 Crash 上报功能
     */
    fun close() {
        CrashReport.closeCrashReport()
        CrashReport.closeBugly()
    }

    /**
     * 初始化 Crash 上报功能
     */
    fun init(context: Context, config: Config) {
        // The unlocked check is only a fast path; two concurrent callers may both enter, but the
        // locked method's hasInitialized check stops a second setup.
        if (!isInit) {
            initCrashModuleLocked(context.applicationContext, config)
        }
    }


    fun postCaughtException(throwable: Throwable) {
        if (!isInit) return
        try {
            CrashReport.postCatchedException(throwable)
        } catch (e: Exception) {
            //ignores
        }
    }


    fun putUserData(context: Context, key: String, value: String) {
        if (!isInit) return
        try {
            CrashReport.putUserData(context.applicationContext, key, value)
        } catch (e: Exception) {
            //ignores
        }
    }

    fun setUserId(context: Context, id: String) {
        if (!isInit) return
        try {
            CrashReport.setUserId(context.applicationContext, id)
        } catch (e: Exception) {
            // ignores
        }
    }

    /**
     * Returns the previous scene tag and writes only when it differs, e.g. old 3 and new 3 returns
     * 3 with no write; -1 means not initialized or the SDK threw.
     */
    fun setUserSceneTag(context: Context, tag: Int): Int {
        if (!isInit) return -1
        return try {
            val oldTag = CrashReport.getUserSceneTagId(context.applicationContext)
            if (oldTag != tag) {
                CrashReport.setUserSceneTag(context.applicationContext, tag)
            }
            oldTag
        } catch (e: Exception) {
            // ignores
            -1
        }
    }

}

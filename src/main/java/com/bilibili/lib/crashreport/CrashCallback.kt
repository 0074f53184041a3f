/*
 * Crash hook; CrashReporter forwards each CrashReport handler call and returns its map.
 */
package com.bilibili.lib.crashreport

/**
 * 代理 [CrashReport.CrashHandleCallback]
 */
interface CrashCallback {
    fun onCrash(crashType: Int, errorType: String?, errorMessage: String?, errorStack: String?): Map<String, String>?
}

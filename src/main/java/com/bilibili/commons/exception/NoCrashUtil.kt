/*
 * Runs a caller's block either unconditionally or only when a ConfigManager.ab() boolean switch
 * allows it; runOnSafeWorld reports any caught Exception to CrashReporter instead of rethrowing,
 * while switchOn lets failures propagate.
 */
package com.bilibili.commons.exception

import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.crashreport.CrashReporter

object NoCrashUtil {
    fun runOnSafeWorld(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            CrashReporter.postCaughtException(e)
        }
    }

    fun runOnSafeWorld(key: String, def: Boolean, block: () -> Unit) {
        val keySwitch = ConfigManager.ab().get(key, def)
        // Only an explicit false skips the block.
        if (keySwitch == false) return
        try {
            block()
        } catch (e: Exception) {
            CrashReporter.postCaughtException(e)
        }
    }

    fun switchOn(key: String, def: Boolean, block: () -> Unit) {
        val keySwitch = ConfigManager.ab().get(key, def)
        if (keySwitch == false) return
        block()
    }
}

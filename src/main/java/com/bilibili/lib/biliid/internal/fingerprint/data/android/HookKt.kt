/*
 * Looks for signs of the Xposed or Substrate hooking frameworks and reports them as string
 * entries. hook() runs three probes, and each returns its own Hook: installed package names, the
 * current call stack, and file paths mapped into this process. The stack and maps results are
 * OR-ed together to set "axposed" and "maps". The package and maps probes catch their own failures
 * and then return whatever flags were set so far.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.android

import android.os.Process
import java.io.BufferedReader
import java.io.FileReader
import tv.danmaku.android.log.LogFacade
import tv.danmaku.android.util.InstalledApps

fun hook(): Map<String, String> {
    val entries = HashMap<String, String>()
    if (checkPackage().neither()) {
        entries["axposed"] = false.toString()
    }

    val frames = checkExceptionStack()
    val maps = checkMaps()
    val xposed = frames.xposed || maps.xposed
    val substrate = frames.substrate || maps.substrate

    entries["axposed"] = (xposed || substrate).toString()

    // Xposed takes priority, so if both frameworks are found "maps" names only Xposed. If neither
    // is found, "maps" is empty.
    entries["maps"] = when {
        xposed -> XPOSED
        substrate -> SUBSTRATE
        else -> ""
    }

    return entries
}

private fun checkExceptionStack(): Hook {
    val hook = Hook(false, false)
    try {
        // Throwing and catching a local exception captures the current call stack, so any hooking
        // frame between the caller and this method appears in stackTrace.
        throw Exception("hook")
    } catch (ex: Exception) {
        ex.stackTrace.forEach {
            if (it.className.contains("de.robv.android.xposed.XposedBridge")) {
                hook.xposed = true
            }
            if (it.className.contains("substrate")) {
                hook.substrate = true
            }
        }
    }
    return hook
}

private fun checkMaps(): Hook {
    val hook = Hook(false, false)
    try {
        val set = HashSet<String>()
        val filePath = "/proc/${Process.myPid()}/maps"
        val bufferedReader = BufferedReader(FileReader(filePath))
        var line: String?
        while (bufferedReader.readLine().also { line = it } != null) {
            // A /proc maps line lists address, permissions, offset, device and inode, then the
            // mapped path. Only lines whose path ends in .so or .jar are kept, and the set drops
            // repeated mappings of the same file.
            if (line!!.endsWith(".so") || line!!.endsWith(".jar")) {
                val n = line!!.indexOf(" ")
                // Cutting after the first space removes only the address range. The kept text
                // still has the other columns, which is harmless because the checks below only
                // look for a substring.
                val str = line!!.substring(n + 1)
                set.add(str)
            }
        }
        bufferedReader.close()

        set.forEach {
            if (it.contains("xposed")) {
                hook.xposed = true
            }
            if (it.contains("substrate")) {
                hook.substrate = true
            }
        }
    } catch (e: Exception) {
        LogFacade.error(TAG, e.cause)
    }
    return  hook
}

private fun checkPackage(): Hook {
    val hook = Hook(false, false)
    try {
        InstalledApps.getInstalledApps().forEach {
            if (it.packageName.contains(XPOSED)) {
                hook.xposed = true
            }

            if (it.packageName.contains(SUBSTRATE)) {
                hook.substrate = true
            }
        }
    } catch (e: Exception) {
        LogFacade.error(TAG, e.cause)
    }
    return hook
}


private const val TAG = "biliid.hook"

private const val XPOSED = "xposed"
private const val XPOSED_BRIDGE = "de.robv.android.xposed.XposedBridge"
private const val XPOSED_HELPERS = "de.robv.android.xposed.XposedHelpers"
private const val XPOSED_PACKAGE = "de.robv.android.xposed"

private const val SUBSTRATE = "substrate"
private const val SUBSTRATE_PACKAGE = "com.saurik.substrate"

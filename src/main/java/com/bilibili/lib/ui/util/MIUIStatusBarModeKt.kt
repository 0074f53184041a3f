/*
 * Parses the MIUI version name once, e.g. "V8" to 8; a missing or non-numeric name gives 0, which
 * fails the 6..8 check.
 */
package com.bilibili.lib.ui.util

import com.bilibili.droid.SystemProperties

private val miuiVer: Int by lazy {
    SystemProperties.get("ro.miui.ui.version.name", null)
        ?.replace("[vV]".toRegex(), "")
        ?.toIntOrNull()
        ?: 0
}

/**
 * miui 6-8
 */
internal fun isMiui6to8(): Boolean {
    return miuiVer in 6..8
}

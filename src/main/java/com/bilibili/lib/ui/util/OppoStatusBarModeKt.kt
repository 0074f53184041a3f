/*
 * Caches the OPPO ROM check once and pairs it with an API level test, so the result is true only
 * on SDK 21 and 22.
 */
package com.bilibili.lib.ui.util

import android.os.Build
import com.bilibili.droid.RomUtils

private val isOppoRom: Boolean by lazy {
    RomUtils.isOppoRom()
}

/**
 * OPPO 5.0 - 6.0
 */
private const val SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010

fun isOppoL2M(): Boolean {
    return isOppoRom && Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP until Build.VERSION_CODES.M
}

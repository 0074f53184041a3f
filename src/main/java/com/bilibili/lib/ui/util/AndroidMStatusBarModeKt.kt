/*
 * Single API level check shared by the status bar mode helpers.
 */
package com.bilibili.lib.ui.util

import android.os.Build

/**
 * Android 6.0 (M) 起系统支持 SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
 */
internal fun isAndroidMAndLater(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}

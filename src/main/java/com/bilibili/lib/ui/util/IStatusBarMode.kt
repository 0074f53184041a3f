/*
 * Status bar icon mode setter, with overloads for an activity or a bare window.
 */
package com.bilibili.lib.ui.util

import android.app.Activity
import android.view.Window

/**
 * 设置状态栏图标深浅色，dark 为 true 时用深色图标
 */
internal interface IStatusBarMode {
    fun setStatusBarMode(activity: Activity, dark: Boolean)
    fun setStatusBarMode(window: Window, dark: Boolean)
}

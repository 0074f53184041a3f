/*
 * Hands both overloads straight to StatusBarColorUtils with no ROM check here; the Activity
 * overload skips the base class's routing through the window.
 */
package com.bilibili.lib.ui.util

import android.app.Activity
import android.view.Window

/**
 * Used for MEIZU
 */
internal class MeizuStatusBarMode : DefaultStatusBarMode() {
    override fun setStatusBarMode(window: Window, dark: Boolean) {
        StatusBarColorUtils.setStatusBarDarkIcon(window, dark)
    }

    override fun setStatusBarMode(activity: Activity, dark: Boolean) {
        StatusBarColorUtils.setStatusBarDarkIcon(activity, dark)
    }
}

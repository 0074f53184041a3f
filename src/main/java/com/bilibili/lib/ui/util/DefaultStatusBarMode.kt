package com.bilibili.lib.ui.util

import android.app.Activity
import android.view.Window

/**
 * The default impl for setting status bar mode
 */
internal open class DefaultStatusBarMode : IStatusBarMode {

    override fun setStatusBarMode(activity: Activity, dark: Boolean) {
        setStatusBarMode(activity.window, dark)
    }

    /**
     * No-op fallback; the Activity overload reaches here through activity.window.
     */
    override fun setStatusBarMode(window: Window, dark: Boolean) {

    }
}

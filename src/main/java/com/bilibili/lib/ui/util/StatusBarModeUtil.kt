/*
 * Routes status bar dark/light mode requests to one IStatusBarMode implementation chosen from
 * device checks, so callers on any ROM use the same two set calls.
 */
package com.bilibili.lib.ui.util

import android.app.Activity
import android.view.Window

/**
 * 状态栏模式工具，委托给按机型选择的实现
 */
class StatusBarModeUtil {
    companion object {
        /**
         * Chosen lazily on first use and then kept; checks run in order and the first match wins,
         * so a device passing both the MIUI and Android M checks gets the MIUI implementation.
         */
        private val real: IStatusBarMode by lazy {
            when {
                isMiui6to8() -> MIUIStatusBarMode()
                isMeizu() -> MeizuStatusBarMode()
                isAndroidMAndLater() -> AndroidMStatusBarMode()
                isOppoL2M() -> OppoStatusBarMode()
                else -> DefaultStatusBarMode()
            }
        }

        /**
         * Uses the same four checks as real, so false means real is the default implementation.
         */
        @JvmStatic
        fun isStatusBarModeAvailable(): Boolean =
            (isMiui6to8() || isAndroidMAndLater() || isOppoL2M() || isMeizu())

        @JvmStatic
        fun set(window: Window, dark: Boolean) {
            real.setStatusBarMode(window, dark)
        }

        /**
         * @param dark true or false
         */
        @JvmStatic
        fun set(activity: Activity, dark: Boolean) {
            real.setStatusBarMode(activity, dark)
        }
    }
}

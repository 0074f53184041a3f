/*
 * Sets dark status bar icons on MIUI 6 to 8 by calling the window's MIUI-only extra-flags method
 * through reflection, reading the flag value at runtime; other systems and any reflection failure
 * leave the window unchanged.
 */
package com.bilibili.lib.ui.util

import android.view.Window
import tv.danmaku.android.log.LogFacade

/**
 * Used for MIUI-6-8
 */
internal class MIUIStatusBarMode : DefaultStatusBarMode() {
    override fun setStatusBarMode(window: Window, dark: Boolean) {
        if (!isMiui6to8()) {
            return
        }

        try {
            val clazz = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val field = clazz.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            val darkModeFlag = field.getInt(clazz)
            val extraFlagField = window.javaClass.getMethod(
                "setExtraFlags",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
            )
            // The mask is always the dark bit; the value is that bit to set it, or 0 to clear it.
            extraFlagField.invoke(window, if (dark) darkModeFlag else 0, darkModeFlag)
        } catch (e: Exception) {
            LogFacade.error("Fail to setStatusBar Mode For MIUI: $e")
        }
    }
}

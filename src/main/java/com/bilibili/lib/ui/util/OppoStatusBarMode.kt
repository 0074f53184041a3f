/*
 * Sets dark status bar icons on OPPO ROMs from Lollipop up to but not including M by toggling a
 * vendor bit in the decor view's visibility flags.
 */
package com.bilibili.lib.ui.util

import android.view.Window
import android.view.WindowManager

/**
 * Used for OPPO 5.0 - 6.0 (21 - 23)
 */
internal class OppoStatusBarMode : DefaultStatusBarMode() {
    override fun setStatusBarMode(window: Window, dark: Boolean) {
        if (!isOppoL2M()) {
            return
        }
        // Same window setup as the M path, so the bar draws its own background.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // 0x10 is the OPPO status bar tint flag
        val systemUiVisibility =
            if (dark) {
                // Only bit 0x10 changes; all other visibility bits are kept.
                window.decorView.systemUiVisibility or (0x00000010)
            } else {
                window.decorView.systemUiVisibility and (0x00000010.inv())
            }
        window.decorView.systemUiVisibility = systemUiVisibility
    }
}

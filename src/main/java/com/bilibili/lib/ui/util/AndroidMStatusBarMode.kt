/*
 * Turns dark status bar icons on or off on Android M and later through the light-status-bar bit of
 * the decor view's visibility flags; earlier versions return untouched.
 */
package com.bilibili.lib.ui.util

import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * Used for M or above
 */
internal class AndroidMStatusBarMode : DefaultStatusBarMode() {
    override fun setStatusBarMode(window: Window, dark: Boolean) {
        if (!isAndroidMAndLater()) {
            return
        }
        // The window must draw its own opaque bar background, not a translucent one, for that bit
        // to apply.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val systemUiVisibility =
            if (dark) {
                window.decorView.systemUiVisibility or (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            } else {
                window.decorView.systemUiVisibility and (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())
            }
        window.decorView.systemUiVisibility = systemUiVisibility
    }
}

package com.bilibili.lib.image2.bean

/**
 * Called when the view's tint should be applied again (after a theme change).
 */
interface ImageTintableCallback {
    fun tint()
}

/*
 * Single callback with no arguments, so implementations must hold any state they need.
 */
package com.bilibili.lib.image2.bean

/**
 * Called when a BiliImageView is tinted for a theme change.
 */
interface ImageTintableCallback {
    fun tint()
}

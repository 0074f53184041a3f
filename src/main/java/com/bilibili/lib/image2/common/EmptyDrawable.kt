/*
 * Every draw and paint setter is a no-op and opacity reports TRANSPARENT, so it leaves pixels
 * untouched; intrinsic size stays Drawable's default of -1.
 */
package com.bilibili.lib.image2.common

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Draws nothing; marks a drawable option that was left unset.
 */
class EmptyDrawable : Drawable() {
    override fun draw(canvas: Canvas) = Unit
    override fun setAlpha(alpha: Int) = Unit
    override fun setColorFilter(colorFilter: ColorFilter?) = Unit
    override fun getOpacity(): Int = PixelFormat.TRANSPARENT
}

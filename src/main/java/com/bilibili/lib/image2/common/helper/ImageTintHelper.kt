/*
 * Remembers a color resource and PorterDuff mode and applies them as the view's color filter.
 * setColorFilter re-tints only when either value changes. tint() can be called again to reapply,
 * and it does nothing while the resource id is still -1.
 */
package com.bilibili.lib.image2.common.helper

import android.graphics.PorterDuff
import androidx.annotation.ColorRes
import com.bilibili.lib.image2.view.BiliImageView

internal class ImageTintHelper(private val imageView: BiliImageView) {

    @ColorRes
    private var colorResId: Int = -1
    private var mode: PorterDuff.Mode? = null

    fun resetColorFilter() {
        imageView.colorFilter = null
    }

    fun setColorFilter(@ColorRes resId: Int, mode: PorterDuff.Mode?) {
        if (colorResId != resId || this.mode != mode) {
            this.colorResId = resId
            this.mode = mode
            tint()
        }
    }

    fun tint() {
        if (colorResId == -1) {
            return
        }
        val color = imageView.resources.getColor(colorResId)
        val mode = this.mode
        if (mode == null) {
            imageView.setColorFilter(color)
        } else {
            imageView.setColorFilter(color, mode)
        }
    }
}

/*
 * Loads drawables by resource id with a pre-Lollipop fallback, optionally stamping bitmap
 * drawables with the display density, and defines the id check the inflater uses.
 */
@file:JvmName("IGenericPropertiesKt")

package com.bilibili.lib.image2.view

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.content.ContextCompat
import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.ImageLog

/**
 * 兼容处理
 */
fun Context.getCompatDrawable(resId: Int?): Drawable? {
    try {
        if (resId != null && resId.isValidResId()) {
            val drawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ContextCompat.getDrawable(this, resId)
            } else {
                this.resources.getDrawable(resId)
            }

            drawable?.apply {
                // When the loader's flag is on, a BitmapDrawable's bitmap gets the screen
                // densityDpi, assigned only if it differs.
                if (BiliImageLoader.isEnablePlaceholderOptimizeDensity && this is BitmapDrawable) {
                    val density = this@getCompatDrawable.resources.displayMetrics.densityDpi
                    if (bitmap?.density != density) {
                        bitmap?.density = density
                    }
                }
            }
            return drawable
        }
    } catch (e: Resources.NotFoundException) {
        ImageLog.e("IGenericProperties", "getResource failed: ${e.message}")
    }
    return null
}

/**
 * 0 and -1 both count as no resource.
 */
fun Int.isValidResId(): Boolean {
    return this != 0 && this != -1
}

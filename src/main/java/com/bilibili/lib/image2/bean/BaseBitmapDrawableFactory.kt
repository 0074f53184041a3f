/*
 * Adapts DrawableFactory to static bitmaps: only StaticBitmapImageHolder is accepted, and
 * subclasses turn the unwrapped bitmap plus optional size into a Drawable.
 */
package com.bilibili.lib.image2.bean

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.UiThread
import com.bilibili.lib.image2.common.DrawableFactory

abstract class BaseBitmapDrawableFactory : DrawableFactory {

    override fun supportsImageType(image: DecodedImageHolder<*>?): Boolean {
        return image is StaticBitmapImageHolder
    }

    override fun createDrawable(image: DecodedImageHolder<*>?): Drawable? {
        // Any other holder type, or null, yields null, matching supportsImageType.
        if (image is StaticBitmapImageHolder) {
            return createDrawable(
                image.get(),
                image.imageInfo?.let {
                    BitmapInfo(it.width, it.height)
                }
            )
        }
        return null
    }

    @UiThread
    abstract fun createDrawable(bitmap: Bitmap?, bitmapInfo: BitmapInfo?): Drawable?

    data class BitmapInfo(val width: Int, val height: Int)

}

/*
 * Both methods take a nullable holder of any image type, and createDrawable may itself return
 * null.
 */
package com.bilibili.lib.image2.common

import android.graphics.drawable.Drawable
import com.bilibili.lib.image2.bean.DecodedImageHolder

/**
 * Makes a drawable from a decoded image.
 */
interface DrawableFactory {
    fun supportsImageType(image: DecodedImageHolder<*>?): Boolean
    fun createDrawable(image: DecodedImageHolder<*>?): Drawable?
}

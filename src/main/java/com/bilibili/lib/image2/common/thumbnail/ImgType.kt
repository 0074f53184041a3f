/*
 * String constants for the requested image format, written as extensions. NO_ASSIGN marks an unset
 * format, and ImgTypeValue restricts annotated values to these.
 */
package com.bilibili.lib.image2.common.thumbnail

import androidx.annotation.StringDef

internal object ImgType {
    const val WEBP = ".webp"
    const val PNG = ".png"
    const val JPG = ".jpg"
    const val GIF = ".gif"
    const val NO_ASSIGN = "xxx"

    @StringDef(value = [WEBP, PNG, JPG, GIF, NO_ASSIGN])
    @Retention(AnnotationRetention.SOURCE)
    annotation class ImgTypeValue
}

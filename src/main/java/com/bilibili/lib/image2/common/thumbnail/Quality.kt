/*
 * Quality levels for thumbnail URLs: 85 for HD, 75 for LD, and -1 for no quality value.
 */
package com.bilibili.lib.image2.common.thumbnail

import androidx.annotation.IntDef

internal object Quality {
    const val QUALITY_HD = 85
    const val QUALITY_LD = QUALITY_HD - 10
    const val QUALITY_NONE = -1

    @IntDef(value= [QUALITY_HD, QUALITY_LD, QUALITY_NONE])
    @Retention(AnnotationRetention.SOURCE)
    annotation class QualityValue
}

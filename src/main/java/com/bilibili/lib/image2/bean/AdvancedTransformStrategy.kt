/*
 * Writes crop rectangle, percent and size controller straight into the
 * AdvancedThumbnailUrlTransformation that is also passed to the base strategy, so each setter
 * changes the transformation it uses.
 */
package com.bilibili.lib.image2.bean

import android.graphics.Rect
import androidx.annotation.IntRange
import com.bilibili.lib.image2.common.thumbnail.transform.AdvancedThumbnailUrlTransformation

class AdvancedTransformStrategy(private val transformationImpl: AdvancedThumbnailUrlTransformation) :
    ThumbnailUrlTransformStrategy(transformationImpl) {

    /**
     * @param left 左
     * @param top 上
     * @param right 右
     * @param bottom 下
     */
    fun setCropRect(left: Int, top: Int, right: Int, bottom: Int) {
        // A new Rect is built on every call, replacing any earlier crop.
        transformationImpl.cropRect = Rect(left, top, right, bottom)
    }

    /**
     * 设置裁剪的大小
     */
    fun setPercent(@IntRange(from = 1, to = 1000) percent: Int) {
        // The 1 to 1000 range is only an annotation hint; the value is stored as given.
        transformationImpl.percent = percent
    }

    fun setThumbnailSizeController(controller: IThumbnailSizeController) {
        transformationImpl.sizeController = controller
    }

}

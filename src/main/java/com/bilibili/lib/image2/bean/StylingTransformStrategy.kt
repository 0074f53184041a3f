/*
 * Wraps a styling URL transformation. Construction gives the transformation a size controller
 * built from its own style, and forceFirstFrame turns on its first-frame requirement.
 */
package com.bilibili.lib.image2.bean

import com.bilibili.lib.image2.common.thumbnail.size.StyleThumbnailSizeController
import com.bilibili.lib.image2.common.thumbnail.transform.StylingThumbnailUrlTransformation

class StylingTransformStrategy internal constructor(
    private val transformationImpl: StylingThumbnailUrlTransformation
) : ThumbnailUrlTransformStrategy(transformationImpl) {

    init {
        //初始化sizeController
        transformationImpl.sizeController = StyleThumbnailSizeController(transformationImpl.style)
    }

    /**
     * 要求使用首帧.
     */
    fun forceFirstFrame() {
        transformationImpl.requiredFirstFrame = true
    }
}

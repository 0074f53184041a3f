/*
 * Forwards crop and size-controller settings to the BlurThumbnailUrlTransformation that it also
 * passes to the base strategy.
 */
package com.bilibili.lib.image2.bean

import com.bilibili.lib.image2.common.thumbnail.transform.BlurThumbnailUrlTransformation

class BlurTransformStrategy(private val transformationImpl: BlurThumbnailUrlTransformation) :
    ThumbnailUrlTransformStrategy(transformationImpl) {

    fun disableCrop() {
        // Turns cropping off; nothing in this class turns it back on.
        transformationImpl.requiredCrop = false
    }

    fun setThumbnailSizeController(controller: IThumbnailSizeController) {
        transformationImpl.sizeController = controller
    }

}

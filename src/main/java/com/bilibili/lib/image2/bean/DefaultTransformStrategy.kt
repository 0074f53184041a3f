/*
 * Configures a DefaultThumbnailUrlTransformation, shared with the base strategy, through flags and
 * a size controller. Each flag setter switches its flag one way only, and none resets it.
 */
package com.bilibili.lib.image2.bean

import com.bilibili.lib.image2.common.thumbnail.size.DefaultThumbnailSizeController
import com.bilibili.lib.image2.common.thumbnail.transform.DefaultThumbnailUrlTransformation

class DefaultTransformStrategy(private val transformationImpl: DefaultThumbnailUrlTransformation) :
    ThumbnailUrlTransformStrategy(transformationImpl) {

    fun disableCrop() {
        transformationImpl.requiredCrop = false
    }

    fun forceFirstFrame() {
        transformationImpl.requiredFirstFrame = true
    }

    /**
     * Whether the current size controller is a [DefaultThumbnailSizeController]
     */
    internal fun isDefaultThumbSizeController(): Boolean {
        // True only while the controller is the default type; after setThumbnailSizeController
        // with another type it returns false.
        return transformationImpl.sizeController is DefaultThumbnailSizeController
    }

    @Deprecated("use it temporarily for emoticon")
    fun noQuality() {
        // Sets the flag on the shared transformation; nothing here clears it again.
        transformationImpl.requiredNoQuality = true
    }

    fun setThumbnailSizeController(controller: IThumbnailSizeController) {
        transformationImpl.sizeController = controller
    }
}

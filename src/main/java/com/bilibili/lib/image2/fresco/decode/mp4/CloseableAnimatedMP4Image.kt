/*
 * Closes an animated MP4 result by disposing the wrapped AnimatedImage first and then running the
 * base close.
 */
package com.bilibili.lib.image2.fresco.decode.mp4

import com.bilibili.lib.image2.ImageLog
import com.facebook.imagepipeline.animated.base.AnimatedImageResult
import com.facebook.imagepipeline.image.CloseableAnimatedImage

/**
 * 只要close了，就将它内部的图片关闭了
 */
class CloseableAnimatedMP4Image(imageResult: AnimatedImageResult) :
    CloseableAnimatedImage(imageResult) {
    override fun close() {
        // The null check and dispose run under this object's lock; a missing image is logged
        // rather than thrown, and super.close() runs in both cases.
        synchronized(this) {
            if (image == null) {
                ImageLog.e("CloseableAnimatedMP4Image", "close AnimatedImage error!!!")
            } else {
                image?.dispose()
                ImageLog.i("CloseableAnimatedMP4Image", "close AnimatedImage success")
            }
        }
        super.close()
    }
}

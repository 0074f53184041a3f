/*
 * Implements the ImagePipeline interface by passing each call to Fresco's global image pipeline,
 * which Fresco must have initialized first.
 */
package com.bilibili.lib.image2.fresco

import com.bilibili.lib.image2.common.ImagePipeline
import com.facebook.drawee.backends.pipeline.Fresco

class FrescoImagePipeline : ImagePipeline {
    override fun pause() = Fresco.getImagePipeline().pause()

    override fun resume() = Fresco.getImagePipeline().resume()

    override fun clearMemoryCaches() = Fresco.getImagePipeline().clearMemoryCaches()

    override fun clearDiskCaches() = Fresco.getImagePipeline().clearDiskCaches()

    override fun isPaused(): Boolean = Fresco.getImagePipeline().isPaused
}

package com.bilibili.lib.image2.common

/**
 * The loader's pipeline: pause and resume loading, and clear its caches.
 */
interface ImagePipeline {
    fun pause()

    fun resume()

    fun clearMemoryCaches()

    fun clearDiskCaches()

    fun isPaused(): Boolean
}

/*
 * Contract only; no state lives in the interface itself.
 */
package com.bilibili.lib.image2.common

/**
 * The global image pipeline's controls.
 */
interface ImagePipeline {
    fun pause()
    fun resume()
    fun clearMemoryCaches()
    fun clearDiskCaches()
    fun isPaused(): Boolean
}

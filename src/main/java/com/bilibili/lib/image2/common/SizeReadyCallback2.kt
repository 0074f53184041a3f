package com.bilibili.lib.image2.common

/**
 * Gets the view's measured size once it is known.
 */
interface SizeReadyCallback2 {
    fun onSizeReady(width: Int, height: Int)
}

/*
 * Single-method callback; width and height arrive as plain ints, unchecked here.
 */
package com.bilibili.lib.image2.common

/**
 * Gets a measured width and height through onSizeReady.
 */
interface SizeReadyCallback2 {
    fun onSizeReady(width: Int, height: Int)
}

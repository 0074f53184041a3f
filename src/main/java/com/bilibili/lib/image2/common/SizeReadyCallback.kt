/*
 * Callback that reports a measured width and height, or that measurement was cancelled.
 */
package com.bilibili.lib.image2.common

interface SizeReadyCallback {
    fun onSizeReady(width: Int, height: Int)
    fun onCancel()
}

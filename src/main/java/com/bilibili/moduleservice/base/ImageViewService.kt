/*
 * One call takes the list and the starting position, and it returns nothing.
 */
package com.bilibili.moduleservice.base

import android.content.Context

/**
 * Shows images full screen, starting at the given index.
 */
interface ImageViewService {
    fun showImageViewer(context: Context, images: List<ImageData>, currentIndex: Int)
}

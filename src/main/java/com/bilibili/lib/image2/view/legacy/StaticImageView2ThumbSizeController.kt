/*
 * Computes thumbnail sizes from a fixed width, height and ratio, ignoring the request param. For
 * example, width 0 or height -1 gives Point(0, 0). When both are positive, the result comes from
 * ThumbSizeController.adjust.
 */
package com.bilibili.lib.image2.view.legacy

import android.graphics.Point

import com.bilibili.lib.image.ThumbSizeController
import com.bilibili.lib.image2.bean.IThumbnailSizeController

internal class StaticImageView2ThumbSizeController(
    private val thumbWidth: Float,
    private val thumbHeight: Float,
    private val thumbRatio: Int
) : IThumbnailSizeController {

    override fun adjust(param: IThumbnailSizeController.Param): Point {
        return if (thumbWidth <= 0F || thumbHeight <= 0F) {
            Point(0, 0)
        } else {
            ThumbSizeController.adjust(thumbWidth, thumbHeight, thumbRatio)
        }
    }

    override fun tag(): String = "StaticImageView2ThumbSizeController"
}

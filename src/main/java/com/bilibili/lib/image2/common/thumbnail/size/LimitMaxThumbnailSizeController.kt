/*
 * Takes the default preset size and clamps each axis separately to the given maximum. A maximum of
 * zero or less leaves that axis unlimited. Because the axes are clamped independently, the aspect
 * ratio can change: with max 500x0, a default of 640x400 becomes 500x400.
 */
package com.bilibili.lib.image2.common.thumbnail.size

import android.graphics.Point
import com.bilibili.lib.image2.bean.IThumbnailSizeController

class LimitMaxThumbnailSizeController(private val maxWidth: Int, private val maxHeight: Int) : IThumbnailSizeController {

    override fun tag(): String = "LimitMaxThumbnailSizeController"

    override fun adjust(param: IThumbnailSizeController.Param): Point {
        // A new default controller is built on every call, so clamping always starts from the
        // preset result, including the default's pass-through for non-positive sizes.
        val current = DefaultThumbnailSizeController().adjust(param)
        val newWidth = if (maxWidth > 0 && current.x > maxWidth) {
            maxWidth
        } else {
            current.x
        }
        val newHeight = if (maxHeight > 0 && current.y > maxHeight) {
            maxHeight
        } else {
            current.y
        }
        return Point(newWidth, newHeight)
    }
}

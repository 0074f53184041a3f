/*
 * Returns the original width and height as given, including zero or negative values; the
 * constructor string only becomes part of the tag text.
 */
package com.bilibili.lib.image2.common.thumbnail.size

import android.graphics.Point
import com.bilibili.lib.image2.bean.IThumbnailSizeController

class OriginThumbnailSizeController(private val tag: String) : IThumbnailSizeController {
    override fun tag(): String {
        return "OriginThumbnailSizeController-$tag"
    }

    override fun adjust(param: IThumbnailSizeController.Param): Point {
        return Point(param.originWidth, param.originHeight)
    }
}

/*
 * Rewrites an image URI's encoded path into a thumbnail request made of the real path, '@', either
 * a percent token or a width/height token, a crop-area token, an optional quality token and the
 * image format. The percent and cropRect fields are set on the instance beforehand and are read on
 * each call. A non-positive width or height returns the URI unchanged.
 */
package com.bilibili.lib.image2.common.thumbnail.transform

import android.graphics.Rect
import android.net.Uri
import com.bilibili.lib.image2.ImageLog
import com.bilibili.lib.image2.common.UrlUtil
import com.bilibili.lib.image2.common.thumbnail.BaseThumbnailUrlTransformation
import com.bilibili.lib.image2.common.thumbnail.ThumbnailUrlTransformationParam
import com.bilibili.lib.image2.common.thumbnail.size.DefaultThumbnailSizeController

class AdvancedThumbnailUrlTransformation : BaseThumbnailUrlTransformation() {

    //[1, 1000] 百分比模式
    internal var percent = 0

    //裁剪区域，越界时使用整张图
    internal var cropRect: Rect? = null

    init {
        sizeController = DefaultThumbnailSizeController()
    }

    override fun tag(): String {
        return "AdvancedThumbnailUrlTransformation"
    }

    override fun doTransform(realUri: Uri, param: ThumbnailUrlTransformationParam): Uri {
        if (param.width <= 0 || param.height <= 0) {
            //宽、高不生效，直接返回原图url
            ImageLog.e(tag(), "invalid thumbnail params!!!, uri:$realUri \n$param")
            return realUri
        }

        // percent模式有效，size不生效
        val needQuality = param.quality > 0
        // Percent mode replaces the size token, but width and height must still be positive and
        // still bound the crop area; percent 50 at 300x200 with no crop gives "@50p_0-0-300-200a".
        val needCropRect = percent in 1..1000
        var cropRect: Rect? = this.cropRect
        // A crop area is dropped in favour of the full 0-0-width-height area when its left or top
        // is negative, its right or bottom is not positive, or it reaches past the requested width
        // or height.
        if (cropRect != null && (cropRect.left < 0 || cropRect.top < 0 ||
                cropRect.right <= 0 || cropRect.bottom <= 0 ||
                cropRect.right > param.width || cropRect.bottom > param.height)
        ) {
            cropRect = null
        }
        val realCropRect = cropRect ?: Rect(0, 0, param.width, param.height)
        val sizeParam = StringBuilder(UrlUtil.getEncodedRealPath(realUri)).apply {
            append('@')

            // Size mode example: 300x200, quality 75, percent 0 and no crop give
            // "@300w_200h_1e_0-0-300-200a_75q", followed by the format.
            if (needCropRect) {
                append(percent)
                append("p")
            } else {
                append(param.width)
                append("w")
                append('_')
                append(param.height)
                append("h")
                append("_1e")
            }
            append('_')

            append(realCropRect.left)
            append("-")
            append(realCropRect.top)
            append("-")
            append(realCropRect.right)
            append("-")
            append(realCropRect.bottom)
            append("a")

            if (needQuality) {
                append('_')
                append(param.quality)
                append("q")
            }


            append(param.imageFormat)
        }
        return realUri.buildUpon().encodedPath(sizeParam.toString()).build()
    }

}

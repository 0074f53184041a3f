/*
 * Produces the same path layout as DefaultThumbnailUrlTransformation and reads the inherited
 * requiredNoQuality, requiredCrop and requiredFirstFrame flags. It adds the first-frame token only
 * when isEnableFirstFrameExceptStaticImg also accepts the encoded real path.
 */
package com.bilibili.lib.image2.common.thumbnail.transform

import android.net.Uri
import com.bilibili.lib.image2.common.UrlUtil
import com.bilibili.lib.image2.common.thumbnail.ThumbnailUrlTransformationParam

class DefaultThumbnailUrlTransformation2 : DefaultThumbnailUrlTransformation() {
    override fun tag(): String {
        return "DefaultImageUrlTransformation2"
    }

    override fun doTransform(realUri: Uri, param: ThumbnailUrlTransformationParam): Uri {
        // The encoded path is kept in a local variable because the first-frame check needs it
        // after the builder has started.
        val imgLocation = UrlUtil.getEncodedRealPath(realUri)
        val sizeParam = StringBuilder(imgLocation).apply {
            append('@')

            val needSize = param.width > 0 && param.height > 0
            val needQuality = param.quality > 0 && !requiredNoQuality
            if (needSize) {
                append(param.width)
                append("w")
                append('_')
                append(param.height)
                append("h")
                append(if (requiredCrop) "_1e_1c" else "")
            }
            if (needQuality) {
                if (needSize) {
                    append('_')
                    append(param.quality)
                    append("q")
                } else {
                    append(param.quality)
                    append("q")
                }
            }
            // 取第一帧 1s
            if (isEnableFirstFrameExceptStaticImg(imgLocation)) {
                if (param.isFirstFrame || requiredFirstFrame) {
                    if (!needSize && !needQuality) {
                        append("1s")
                    } else {
                        append("_")
                        append("1s")
                    }
                }
            }

            //输出格式
            append(param.imageFormat)
        }

        return realUri.buildUpon().encodedPath(sizeParam.toString()).build()
    }
}

/*
 * Builds a thumbnail URI by replacing the encoded path with the real path, '@', optional size,
 * quality and first-frame tokens, and the image format. Each token gets a leading '_' only when an
 * earlier token was written, so '@' is never followed directly by '_'. The open class and its
 * requiredFirstFrame, requiredNoQuality and requiredCrop flags are reused by
 * DefaultThumbnailUrlTransformation2.
 */
package com.bilibili.lib.image2.common.thumbnail.transform

import android.net.Uri
import com.bilibili.lib.image2.common.UrlUtil
import com.bilibili.lib.image2.common.thumbnail.BaseThumbnailUrlTransformation
import com.bilibili.lib.image2.common.thumbnail.ThumbnailUrlTransformationParam
import com.bilibili.lib.image2.common.thumbnail.size.DefaultThumbnailSizeController

open class DefaultThumbnailUrlTransformation : BaseThumbnailUrlTransformation() {

    //需要取第一帧图像：_1s
    internal var requiredFirstFrame = false

    //不需要质量
    internal var requiredNoQuality = false

    //需要裁剪
    internal var requiredCrop = true

    init {
        sizeController = DefaultThumbnailSizeController()
        requiredCrop = true
    }

    override fun tag(): String {
        return "DefaultImageUrlTransformation"
    }

    override fun doTransform(realUri: Uri, param: ThumbnailUrlTransformationParam): Uri {
        val sizeParam = StringBuilder(UrlUtil.getEncodedRealPath(realUri)).apply {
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
            if (param.isFirstFrame || requiredFirstFrame) {
                if (!needSize && !needQuality) {
                    append("1s")
                } else {
                    append("_")
                    append("1s")
                }
            }

            //输出格式
            append(param.imageFormat)
        }

        return realUri.buildUpon().encodedPath(sizeParam.toString()).build()
    }

}

/*
 * Builds a styled thumbnail URI from the real path, '@', width and height, optional quality and
 * first-frame tokens, then '_!' with a style name and the image format. A non-positive width or
 * height returns the URI unchanged, and no crop token is ever written. The style passed at
 * construction can be renamed through an optional interceptor from the global image config.
 */
package com.bilibili.lib.image2.common.thumbnail.transform

import android.net.Uri
import com.bilibili.lib.image2.BiliImageInitializationConfig
import com.bilibili.lib.image2.ImageLog
import com.bilibili.lib.image2.common.UrlUtil
import com.bilibili.lib.image2.common.thumbnail.BaseThumbnailUrlTransformation
import com.bilibili.lib.image2.common.thumbnail.ThumbnailUrlTransformationParam
import com.bilibili.lib.image2.common.thumbnail.size.DefaultThumbnailSizeController

open class StylingThumbnailUrlTransformation(
    internal val style: String,
) : BaseThumbnailUrlTransformation() {

    //需要取第一帧图像：_1s
    internal var requiredFirstFrame = false

    init {
        sizeController = DefaultThumbnailSizeController()
    }

    override fun tag(): String {
        return "StylingThumbnailUrlTransformation"
    }

    override fun doTransform(realUri: Uri, param: ThumbnailUrlTransformationParam): Uri {
        if (param.width <= 0 || param.height <= 0) {
            //宽、高不生效，直接返回原图url
            ImageLog.e(tag(), "invalid thumbnail params!!!, uri:$realUri \n$param")
            return realUri
        }

        val needQuality = param.quality > 0
        val sizeParam = StringBuilder(UrlUtil.getEncodedRealPath(realUri)).apply {
            append('@')
            append(param.width)
            append("w")
            append('_')
            append(param.height)
            append("h")

            if (needQuality) {
                append('_')
                append(param.quality)
                append("q")
            }
            // 取第一帧 1s
            if (param.isFirstFrame || requiredFirstFrame) {
                append("_")
                append("1s")
            }

            // For 300x200, quality 75 and no first frame, the path ends in "@300w_200h_75q_!",
            // followed by the resolved style and the format.
            append("_!").append(getRealStyle()).append(param.imageFormat)
        }

        return realUri.buildUpon().encodedPath(sizeParam.toString()).build()
    }

    /**
     * Falls back to the constructor style when no supplier is configured, when the interceptor
     * returns null, or when any Throwable is thrown.
     */
    private fun getRealStyle(): String {
        return try {
            BiliImageInitializationConfig.imageConfig.imageStyleThumbnailInterceptorSupplier?.get()
                ?.interceptStyleName(style) ?: style
        } catch (e: Throwable) {
            style
        }
    }

}

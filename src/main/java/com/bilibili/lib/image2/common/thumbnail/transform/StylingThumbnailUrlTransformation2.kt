/*
 * Rewrites a thumbnail URI by appending size, optional quality, an optional first-frame marker, a
 * style name and the image format to the encoded path. doTransform builds the suffix in a fixed
 * order. getRealStyle resolves the style and lets a configured interceptor replace it.
 */
package com.bilibili.lib.image2.common.thumbnail.transform

import android.net.Uri

import com.bilibili.lib.image2.BiliImageInitializationConfig
import com.bilibili.lib.image2.ImageLog
import com.bilibili.lib.image2.ImageStyleThumbnailInterceptor
import com.bilibili.lib.image2.common.UrlUtil
import com.bilibili.lib.image2.common.thumbnail.ThumbnailUrlTransformationParam

/**
 * 风格化缩略图，在缩略图路径末尾追加style name。
 * 1. 由[ImageStyleThumbnailInterceptor]提供对应style name
 * 2. 若不提供，则使用默认的style name
 */
class StylingThumbnailUrlTransformation2(style: String) : StylingThumbnailUrlTransformation(style) {
    /**
     * Falls back to the constructor style when no interceptor supplier is configured, when the
     * interceptor returns null, or when any step throws.
     */
    private fun getRealStyle(): String {
        return try {
            BiliImageInitializationConfig.imageConfig.imageStyleThumbnailInterceptorSupplier?.get()
                ?.interceptStyleName(style) ?: style

        } catch (t: Throwable) {
            style
        }
    }


    override fun tag(): String = "StylingThumbnailUrlTransformation2"
    override fun doTransform(
        realUri: Uri,
        param: ThumbnailUrlTransformationParam
    ): Uri {
        // A non-positive width or height leaves the URI untouched and only logs an error.
        return if (param.width <= 0 || param.height <= 0) {
            ImageLog.e(tag(), "invalid thumbnail params!!!, uri:${realUri} \n$param")
            realUri
        } else {

            val hasQuality = param.quality > 0
            val ext = param.imageFormat
            val encodedPath = UrlUtil.getEncodedRealPath(realUri)
            val buffer = StringBuilder(encodedPath)
            // For example, path /a.jpg with 200x100, quality 75, style s and format .webp becomes
            // /a.jpg@200w_100h_75q_!s.webp.
            buffer.append('@').append(param.width).append("w")
                .append('_').append(param.height).append("h")

            if (hasQuality) {
                buffer.append('_').append(param.quality).append("q")
            }

            //非静态图按需取第一帧
            if (isEnableFirstFrameExceptStaticImg(encodedPath)
            ) {
                // Either the per-request flag or the inherited requiredFirstFrame adds the _1s
                // segment.
                if (param.isFirstFrame || requiredFirstFrame) {
                    buffer.append("_").append("1s")
                }
            }

            val style = getRealStyle()
            val newPath = buffer.append("_!").append(style).append(ext).toString()
            realUri.buildUpon().encodedPath(newPath).build()
        }
    }

}

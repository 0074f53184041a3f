/*
 * Builds a blurred thumbnail URI by replacing the encoded path with the real path, '@', a list of
 * tokens joined by '_', and the image format. Size tokens need both width and height to be
 * positive, and requiredCrop adds 1e and 1c after them. Quality needs a positive value, 1s depends
 * on isEnableFirstFrameExceptStaticImg for the path, and the blur token comes last.
 */
package com.bilibili.lib.image2.common.thumbnail.transform

import android.net.Uri
import com.bilibili.lib.image2.common.UrlUtil
import com.bilibili.lib.image2.common.thumbnail.BaseThumbnailUrlTransformation
import com.bilibili.lib.image2.common.thumbnail.ThumbnailUrlTransformationParam
import com.bilibili.lib.image2.common.thumbnail.size.DefaultThumbnailSizeController

class BlurThumbnailUrlTransformation(private var blurParam: BlurParam) :
    BaseThumbnailUrlTransformation() {


    //需要裁剪
    internal var requiredCrop = true

    init {
        sizeController = DefaultThumbnailSizeController()
        requiredCrop = true
    }

    override fun tag(): String {
        return "BlurThumbnailUrlTransformation"
    }

    // 非空时先追加分隔符 "_"
    private fun StringBuilder.concat(param: String): StringBuilder {
        if (this.isNotEmpty()) {
            append("_")
        }
        append(param)
        return this
    }

    override fun doTransform(realUri: Uri, param: ThumbnailUrlTransformationParam): Uri {
        val imgLocation = UrlUtil.getEncodedRealPath(realUri)
        val sizeParam = StringBuilder(imgLocation).apply {
            append('@')

            val needSize = param.width > 0 && param.height > 0
            val needQuality = param.quality > 0
            // Tokens are collected in a separate builder that starts empty, so concat puts no '_'
            // before the first one; on the outer builder, which already holds the path, it would
            // insert '_' right after '@'.
            StringBuilder().apply {
                if (needSize) {
                    concat("${param.width}w").concat("${param.height}h").apply {
                        if (requiredCrop) {
                            concat("1e")
                            concat("1c")
                        }
                    }
                }
                if (needQuality) {
                    concat("${param.quality}q")
                }
                // 取第一帧 1s
                if (isEnableFirstFrameExceptStaticImg(imgLocation)) {
                    concat("1s")
                }
                // The step range admits only odd radii from 1 to 49, and out-of-range values drop
                // the blur token silently; radius 5 with sigma 10 gives "5-10bl".
                if (blurParam.radius in 1..50 step 2 && blurParam.sigma in 1..50) {
                    concat("${blurParam.radius}-${blurParam.sigma}bl")
                }
            }.also {
                append(it)
                //输出格式
                append(param.imageFormat)
            }
        }

        return realUri.buildUpon().encodedPath(sizeParam.toString()).build()
    }

}

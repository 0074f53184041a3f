/*
 * Base thumbnail transformation. transform purifies the URI and asks sizeController for an
 * adjusted size. It then sends bfs URIs to the subclass's doTransform and other URIs to
 * UrlUtil.parseLegacyUrl. URIs that purifyUrl rejects are returned unchanged. sizeController is
 * lateinit and must be assigned before transform runs.
 */
package com.bilibili.lib.image2.common.thumbnail

import android.graphics.Point
import android.net.Uri
import com.bilibili.lib.image2.ImageLog
import com.bilibili.lib.image2.bean.IThumbnailSizeController
import com.bilibili.lib.image2.common.UrlUtil

abstract class BaseThumbnailUrlTransformation : IThumbnailUrlTransformation {

    internal lateinit var sizeController: IThumbnailSizeController

    private fun pruneUrl(uri: Uri): Pair<Uri, Boolean> {
        val pureUri = UrlUtil.purifyUrl(uri)
        return if (pureUri != null) {
            pureUri to true
        } else {
            uri to false
        }
    }

    /**
     * Matches only lowercase ".gif" or ".webp" endings.
     */
    protected fun isEnableFirstFrameExceptStaticImg(origin: String): Boolean {
        return origin.endsWith(".gif") || origin.endsWith(".webp")
    }

    override fun transform(param: ThumbnailUrlTransformationParam): Uri {
        val (realUri, shouldTransform) = pruneUrl(param.uri)
        return if (shouldTransform) {
            val adjusted = try {
                // The size controller gets the original uri, not the purified one.
                sizeController.adjust(
                    IThumbnailSizeController.Param(
                        param.uri,
                        param.width,
                        param.height,
                        param.definitionStep
                    )
                )
            } catch (e: Throwable) {
                // A failed adjustment is logged and replaced by 0x0, so the URL is still rebuilt
                // with zero width and height.
                ImageLog.e("ThumbUrlGetterImpl", "${sizeController::class.java.name} adjust size error: width:${param.width}, height:${param.height} ")
                Point(0, 0)
            }
            if (UrlUtil.isBfsUrl(realUri)) {
                doTransform(
                    realUri, param.copy(
                        width = adjusted.x,
                        height = adjusted.y
                    )
                )
            } else {
                UrlUtil.parseLegacyUrl(realUri, adjusted.x, adjusted.y)
            }
        } else {
            param.uri
        }
    }

    /**
     * builds the thumbnail url of a purified bfs uri
     */
    abstract fun doTransform(realUri: Uri, param: ThumbnailUrlTransformationParam): Uri
}

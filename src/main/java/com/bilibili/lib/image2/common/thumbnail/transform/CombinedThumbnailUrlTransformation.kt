/*
 * Delegates each transform to a strategy picked per request. The URI, width and height go to the
 * selector, the chosen strategy's tag is logged with the request's identityId, and that strategy
 * then receives the full original param.
 */
package com.bilibili.lib.image2.common.thumbnail.transform

import android.net.Uri
import com.bilibili.lib.image2.ImageLog
import com.bilibili.lib.image2.common.thumbnail.IThumbnailUrlTransformation
import com.bilibili.lib.image2.common.thumbnail.ThumbnailUrlTransformationParam

class CombinedThumbnailUrlTransformation(
    private val selector: ICombinedTransformationSelector
) : IThumbnailUrlTransformation {

    override fun transform(param: ThumbnailUrlTransformationParam): Uri {
        val selectParam = ICombinedTransformationSelector.Params(param.uri, param.width, param.height)
        val strategy = selector.select(selectParam).transformation
        ImageLog.i(tag(), "{${param.identityId}} select ${strategy.tag()}")
        return strategy.transform(param)
    }

    override fun tag(): String {
        return "CombinedThumbnailUrlTransformation"
    }
}

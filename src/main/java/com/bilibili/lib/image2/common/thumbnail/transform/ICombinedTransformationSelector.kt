/*
 * Picks a ThumbnailUrlTransformStrategy from an image URI and requested size; its transformation
 * then performs the URL rewrite.
 */
package com.bilibili.lib.image2.common.thumbnail.transform

import android.net.Uri
import com.bilibili.lib.image2.bean.ThumbnailUrlTransformStrategy

interface ICombinedTransformationSelector {

    data class Params(
        val url: Uri,
        val width: Int,
        val height: Int
    )

    fun select(params: Params): ThumbnailUrlTransformStrategy
}

package com.bilibili.lib.image2.common.thumbnail

import android.net.Uri

/**
 * Turns an image URL into the URL of a thumbnail of the wanted size and style.
 */
interface IThumbnailUrlTransformation {
    fun transform(param: ThumbnailUrlTransformationParam): Uri

    fun tag(): String
}

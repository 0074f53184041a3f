/*
 * transform gets its inputs bundled in one param object and must return a non-null Uri.
 */
package com.bilibili.lib.image2.common.thumbnail

import android.net.Uri

/**
 * Turns an image uri into the uri of its thumbnail for the requested size.
 */
interface IThumbnailUrlTransformation {
    fun transform(param: ThumbnailUrlTransformationParam): Uri
    fun tag(): String
}

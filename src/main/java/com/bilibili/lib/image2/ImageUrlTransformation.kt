/*
 * Contract for turning an image Uri and a target size into an ImageUri. The ImageUri holds the Uri
 * to request, optional Uris that may already be cached, and an optional first-frame Uri.
 */
package com.bilibili.lib.image2

import android.net.Uri
import com.bilibili.lib.image2.common.thumbnail.IThumbnailUrlTransformation

interface ImageUrlTransformation {

    fun transformThumbUri(
        uri: Uri,
        width: Int,
        height: Int,
        params: Params
    ): ImageUri

    data class ImageUri(
        val requestUri: Uri,
        val mayCachedUris: Array<Uri>?,
        val firstFrameUri: Uri?
    ) {

        /**
         * Written by hand because data-class equality would compare the array by reference. Here
         * arrays with equal contents match, two null arrays match, and null never matches
         * non-null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ImageUri) return false

            if (requestUri != other.requestUri) return false
            if (mayCachedUris != null) {
                if (other.mayCachedUris == null) return false
                if (!mayCachedUris.contentEquals(other.mayCachedUris)) return false
            } else if (other.mayCachedUris != null) {
                return false
            }
            if (firstFrameUri != other.firstFrameUri) return false

            return true
        }

        override fun hashCode(): Int {
            var result = requestUri.hashCode()
            // contentHashCode keeps the hash consistent with the content-based equals.
            result = 31 * result + (mayCachedUris?.contentHashCode() ?: 0)
            result = 31 * result + (firstFrameUri?.hashCode() ?: 0)
            return result
        }
    }

    data class Params(
        val identityId: String,
        var requiredFirstFrame: Boolean = false,
        var thumbnailUrlTransformation: IThumbnailUrlTransformation
    ) {
        /**
         * Sets identityId to the literal string "null" when no id is given.
         */
        constructor(requiredFirstFrame: Boolean, thumbnailUrlTransformation: IThumbnailUrlTransformation) : this(
            "null",
            requiredFirstFrame,
            thumbnailUrlTransformation
        )
    }

}

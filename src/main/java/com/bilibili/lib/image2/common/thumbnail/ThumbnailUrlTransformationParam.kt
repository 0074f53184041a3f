/*
 * Holds the inputs for one thumbnail request: an identity string, the source Uri, target width and
 * height, quality, format name, a definition step and a first-frame flag. resizeHalf derives a
 * smaller copy from it.
 */
package com.bilibili.lib.image2.common.thumbnail

import android.net.Uri

data class ThumbnailUrlTransformationParam(
        val identityId: String,
        val uri: Uri,
        val width: Int,
        val height: Int,
        val quality: Int,
        val imageFormat: String,
        val definitionStep: Int = 0,
        val isFirstFrame: Boolean = false
) {

        /**
         * Shifting right by one halves with truncation, so 135 becomes 67; zero or negative sizes
         * pass through unchanged, and every other field is kept.
         */
        fun resizeHalf(): ThumbnailUrlTransformationParam {
                return copy(
                        width = if (width > 0) {
                                width shr 1
                        } else width,
                        height = if (height > 0) {
                                height shr 1
                        } else height
                )
        }
}

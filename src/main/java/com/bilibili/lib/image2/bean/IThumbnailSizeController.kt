/*
 * Contract for choosing a thumbnail's target size: adjust gets the source URI, original width and
 * height and a definition step, and returns the size as a Point. The secondary Param constructor
 * fills in Uri.EMPTY for tests.
 */
package com.bilibili.lib.image2.bean

import android.graphics.Point
import android.net.Uri
import androidx.annotation.VisibleForTesting

interface IThumbnailSizeController {
    fun adjust(param: Param): Point

    fun tag(): String

    data class Param(
        val uri: Uri,
        val originWidth: Int,
        val originHeight: Int,
        val definitionStep: Int
    ) {
        @VisibleForTesting
        constructor(originWidth: Int, originHeight: Int, definitionStep: Int) : this(
            Uri.EMPTY,
            originWidth,
            originHeight,
            definitionStep
        )
    }
}

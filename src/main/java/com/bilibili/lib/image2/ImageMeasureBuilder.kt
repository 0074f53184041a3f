/*
 * First step of a fluent request chain. It records the context and lifecycle plus one sizing
 * choice: original size, a target view, or an explicit width and height. It then passes itself to
 * an ImageRequiredTypeBuilder.
 */
package com.bilibili.lib.image2

import android.content.Context
import android.view.View
import androidx.annotation.IntRange
import androidx.lifecycle.Lifecycle

class ImageMeasureBuilder(
    internal val context: Context,
    internal val lifecycle: Lifecycle
) {
    /**
     * Every with call writes to this same builder, so calling several of them keeps the values set
     * earlier.
     */
    internal var imageView: View? = null
    internal var overrideWidth: Int? = null
    internal var overrideHeight: Int? = null
    internal var useOrigin = false

    fun useOrigin(): ImageRequiredTypeBuilder {
        useOrigin = true
        return ImageRequiredTypeBuilder(this)
    }

    fun with(imageView: View): ImageRequiredTypeBuilder {
        this.imageView = imageView
        return ImageRequiredTypeBuilder(this)
    }

    fun with(
        @IntRange(from = 0) overrideWith: Int,
        @IntRange(from = 0) overrideHeight: Int
    ): ImageRequiredTypeBuilder {
        this.overrideWidth = overrideWith
        this.overrideHeight = overrideHeight
        return ImageRequiredTypeBuilder(this)
    }
}

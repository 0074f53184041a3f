/*
 * Collects the settings for one request that yields a decoded image: source uri, target size and
 * view, thumbnail url rule, bitmap transformation, resize and rotation options and cache strategy.
 * Each setter stores one value and returns the same builder, so calls chain in any order until
 * submit. submit hands the whole builder to ImageRequestFactory.createDecodedImageSource, starts
 * the request it gets back and gives the caller only the paired data source. Target size, view and
 * useOrigin are filled only by the ImageMeasureBuilder constructor, since no setter here writes
 * them.
 */
package com.bilibili.lib.image2

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.lifecycle.Lifecycle
import com.bilibili.lib.image2.bean.BitmapTransformation
import com.bilibili.lib.image2.bean.DecodedImageHolder
import com.bilibili.lib.image2.bean.ImageCacheStrategy
import com.bilibili.lib.image2.bean.ImageDataSource
import com.bilibili.lib.image2.bean.ResizeOption
import com.bilibili.lib.image2.bean.RotationOption
import com.bilibili.lib.image2.bean.ThumbnailUrlTransformStrategy
import com.bilibili.lib.image2.common.ImageRequestFactory
import com.bilibili.lib.image2.common.SmallImageCacheStrategy

class DecodedImageAcquireRequestBuilder {
    internal val context: Context
    internal val lifecycle: Lifecycle

    /**
     * Stays null until a url method runs; a string that fails to parse also leaves it null.
     */
    internal var uri: Uri? = null

    // overridden target width
    internal var overrideWidth: Int? = null

    // overridden target height
    internal var overrideHeight: Int? = null

    // target image view
    internal var imageView: View? = null

    /**
     * Copied from an ImageMeasureBuilder when built from one, otherwise false; no method here
     * changes it.
     */
    internal var useOrigin = false

    // thumbnail url processor
    internal var thumbnailUrlTransformStrategy: ThumbnailUrlTransformStrategy? = null

    // customize your bitmap pre-processor
    internal var bitmapTransformation: BitmapTransformation? = null

    // customizer strategy to resize image
    internal var resizeOption: ResizeOption? = null

    // customizer strategy to rotate image
    internal var rotationOption: RotationOption? = null

    // strategy for caching the image
    internal var imageCacheStrategy: ImageCacheStrategy? = null

    constructor(measureBuilder: ImageMeasureBuilder) {
        context = measureBuilder.context
        lifecycle = measureBuilder.lifecycle
        overrideWidth = measureBuilder.overrideWidth
        overrideHeight = measureBuilder.overrideHeight
        imageView = measureBuilder.imageView
        useOrigin = measureBuilder.useOrigin
    }

    /**
     * Leaves width, height and view null and useOrigin false, because nothing supplies them on
     * this path.
     */
    constructor(context: Context, lifecycle: Lifecycle) {
        this.context = context
        this.lifecycle = lifecycle
    }

    fun bitmapTransformation(transformation: BitmapTransformation?): DecodedImageAcquireRequestBuilder {
        bitmapTransformation = transformation
        return this
    }

    /**
     * Takes a non-null option, so once set the resize option cannot be cleared through this
     * method, unlike rotation and transformation, which accept null.
     */
    fun resizeOption(resizeOption: ResizeOption): DecodedImageAcquireRequestBuilder {
        this.resizeOption = resizeOption
        return this
    }

    fun rotationOption(rotationOption: RotationOption?): DecodedImageAcquireRequestBuilder {
        this.rotationOption = rotationOption
        return this
    }

    /**
     * Each call installs a fresh SmallImageCacheStrategy, replacing any earlier one; it is the
     * only method here that sets imageCacheStrategy.
     */
    fun smallCacheStrategy(): DecodedImageAcquireRequestBuilder {
        imageCacheStrategy = SmallImageCacheStrategy()
        return this
    }

    // submit the request and return its data source
    fun submit(): ImageDataSource<DecodedImageHolder<*>> {
        // The factory returns the request paired with its data source; the request is started here
        // and never reaches the caller.
        val (request, dataSource) = ImageRequestFactory.createDecodedImageSource(this)
        request.submit(null)
        return dataSource
    }

    fun thumbnailUrlTransformStrategy(strategy: ThumbnailUrlTransformStrategy): DecodedImageAcquireRequestBuilder {
        this.thumbnailUrlTransformStrategy = strategy
        return this
    }

    fun url(uri: Uri): DecodedImageAcquireRequestBuilder {
        this.uri = uri
        return this
    }

    fun url(url: String): DecodedImageAcquireRequestBuilder {
        var uri: Uri? = null
        try {
            // If parsing throws, the error is logged and uri becomes null, overwriting any uri set
            // earlier.
            uri = Uri.parse(url)
        } catch (e: Exception) {
            ImageLog.e("BiliDrawableAcquirer", "ImageRequestBuilder receive invalid url")
        }
        this.uri = uri
        return this
    }
}

/*
 * Builds a request whose result is a DrawableHolder: besides uri, target size and view, thumbnail
 * url rule, bitmap transformation, resize, rotation and cache strategy, it can carry a custom
 * drawable factory and an animation flag. Each setter stores one value and returns this builder
 * for chaining. submit hands the builder to ImageRequestFactory.createDrawableSource, starts the
 * request it gets back and returns the paired data source. Size, view and useOrigin arrive only
 * through the ImageMeasureBuilder constructor.
 */
package com.bilibili.lib.image2

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.lifecycle.Lifecycle
import com.bilibili.lib.image2.bean.BaseBitmapDrawableFactory
import com.bilibili.lib.image2.bean.BitmapTransformation
import com.bilibili.lib.image2.bean.DrawableHolder
import com.bilibili.lib.image2.bean.ImageCacheStrategy
import com.bilibili.lib.image2.bean.ImageDataSource
import com.bilibili.lib.image2.bean.ResizeOption
import com.bilibili.lib.image2.bean.RotationOption
import com.bilibili.lib.image2.bean.ThumbnailUrlTransformStrategy
import com.bilibili.lib.image2.common.DrawableFactory
import com.bilibili.lib.image2.common.ImageRequestFactory
import com.bilibili.lib.image2.common.SmallImageCacheStrategy

class DrawableAcquireRequestBuilder {
    internal val context: Context
    internal val lifecycle: Lifecycle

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

    //  thumbnail url processor
    internal var thumbnailUrlTransformStrategy: ThumbnailUrlTransformStrategy? = null

    // customize your bitmap pre-processor
    internal var bitmapTransformation: BitmapTransformation? = null

    // custom drawable factory
    internal var customDrawableFactory: DrawableFactory? = null

    // customizer strategy to resize image
    internal var resizeOption: ResizeOption? = null

    // customizer strategy to rotate image
    internal var rotationOption: RotationOption? = null

    // strategy for caching the image
    internal var imageCacheStrategy: ImageCacheStrategy? = null

    // whether enable animated image
    internal var isAnimatable = false

    /**
     * Copies context, lifecycle, target size, view and useOrigin; every other option keeps its
     * default until a setter runs.
     */
    constructor(measureBuilder: ImageMeasureBuilder) {
        context = measureBuilder.context
        lifecycle = measureBuilder.lifecycle
        overrideWidth = measureBuilder.overrideWidth
        overrideHeight = measureBuilder.overrideHeight
        imageView = measureBuilder.imageView
        useOrigin = measureBuilder.useOrigin
    }

    /**
     * Leaves width, height and view null and useOrigin false.
     */
    constructor(context: Context, lifecycle: Lifecycle) {
        this.context = context
        this.lifecycle = lifecycle
    }

    /**
     * Passing null clears a transformation set earlier.
     */
    fun bitmapTransformation(transformation: BitmapTransformation?): DrawableAcquireRequestBuilder {
        bitmapTransformation = transformation
        return this
    }

    /**
     * The parameter is the narrower BaseBitmapDrawableFactory, while the field holds any
     * DrawableFactory, and it cannot be reset to null through this method.
     */
    fun customDrawableFactory(customDrawableFactory: BaseBitmapDrawableFactory): DrawableAcquireRequestBuilder {
        this.customDrawableFactory = customDrawableFactory
        return this
    }

    // enable animated images
    internal fun enableAnimatable(): DrawableAcquireRequestBuilder {
        isAnimatable = true
        return this
    }

    /**
     * Non-null only, so a resize option once set cannot be removed through this method.
     */
    fun resizeOption(resizeOption: ResizeOption): DrawableAcquireRequestBuilder {
        this.resizeOption = resizeOption
        return this
    }

    /**
     * Passing null clears a rotation option set earlier.
     */
    fun rotationOption(rotationOption: RotationOption?): DrawableAcquireRequestBuilder {
        this.rotationOption = rotationOption
        return this
    }

    /**
     * Each call installs a new SmallImageCacheStrategy in place of any earlier strategy.
     */
    fun smallCacheStrategy(): DrawableAcquireRequestBuilder {
        imageCacheStrategy = SmallImageCacheStrategy()
        return this
    }

    // submit the request and return its data source
    fun submit(): ImageDataSource<DrawableHolder> {
        // The request is started here and dropped, and the caller keeps only the data source
        // paired with it.
        val  (request, dataSource) = ImageRequestFactory.createDrawableSource(this)
        request.submit(null)
        return dataSource
    }

    fun thumbnailUrlTransformStrategy(strategy: ThumbnailUrlTransformStrategy): DrawableAcquireRequestBuilder {
        this.thumbnailUrlTransformStrategy = strategy
        return this
    }

    fun url(uri: Uri): DrawableAcquireRequestBuilder {
        this.uri = uri
        return this
    }

    /**
     * If Uri.parse throws, the error is logged and uri becomes null, discarding any uri set by an
     * earlier call.
     */
    fun url(url: String): DrawableAcquireRequestBuilder {
        var uri: Uri? = null
        try {
            uri = Uri.parse(url)
        } catch (e: Exception) {
            ImageLog.e("BiliDrawableAcquirer", "ImageRequestBuilder receive invalid url")
        }
        this.uri = uri
        return this
    }
}

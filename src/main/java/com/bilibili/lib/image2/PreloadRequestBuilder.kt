/*
 * Collects preload settings through chained setters, then hands the whole builder to
 * ImageRequestFactory.createPreloadDataSource, which returns a request and a data source. The
 * request is submitted at once and only the data source is returned to the caller. Context and
 * lifecycle come from the primary constructor, while override size, target view and origin flag
 * can be copied from an ImageMeasureBuilder. Setters must run before a fetch method, because the
 * factory reads the fields at the moment of the fetch call.
 */
package com.bilibili.lib.image2

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.lifecycle.Lifecycle
import com.bilibili.lib.image2.bean.BitmapTransformation
import com.bilibili.lib.image2.bean.ImageCacheStrategy
import com.bilibili.lib.image2.bean.ImageDataSource
import com.bilibili.lib.image2.bean.ResizeOption
import com.bilibili.lib.image2.bean.RotationOption
import com.bilibili.lib.image2.bean.ThumbnailUrlTransformStrategy
import com.bilibili.lib.image2.common.ImageRequestFactory
import com.bilibili.lib.image2.common.SmallImageCacheStrategy

class PreloadRequestBuilder internal constructor(
    internal val context: Context,
    internal val lifecycle: Lifecycle
) {

    internal var uri: Uri? = null

    internal var resizeOption: ResizeOption? = null

    internal var rotationOption: RotationOption? = null

    internal var bitmapTransformation: BitmapTransformation? = null

    internal var imageCacheStrategy: ImageCacheStrategy? = null

    /**
     * Only fetchToDiskCache sets this, and nothing in this class sets it back to false, so it
     * stays true for any later fetch on the same builder.
     */
    internal var isDiskCache: Boolean = false

    internal var thumbnailUrlTransformStrategy: ThumbnailUrlTransformStrategy? = null

    internal var overrideWidth: Int? = null

    internal var overrideHeight: Int? = null

    internal var imageView: View? = null

    internal var useOrigin: Boolean = false

    internal var isHighPriority = false

    fun bitmapTransformation(transformation: BitmapTransformation?): PreloadRequestBuilder {
        bitmapTransformation = transformation
        return this
    }

    fun fetchToBitmapCache(): ImageDataSource<Unit> {
        val (request, dataSource) = ImageRequestFactory.createPreloadDataSource(this)
        // Submitted immediately with a null argument; the caller follows the outcome through the
        // returned data source.
        request.submit(null)
        return dataSource
    }

    fun fetchToDiskCache(): ImageDataSource<Unit> {
        // Set before the factory call, since the factory reads this builder's fields when it
        // builds the request.
        isDiskCache = true
        val (request, dataSource) = ImageRequestFactory.createPreloadDataSource(this)
        request.submit(null)
        return dataSource
    }

    fun resizeOption(resizeOption: ResizeOption): PreloadRequestBuilder {
        this.resizeOption = resizeOption
        return this
    }

    fun rotationOption(rotationOption: RotationOption?): PreloadRequestBuilder {
        this.rotationOption = rotationOption
        return this
    }

    fun smallCacheStrategy(): PreloadRequestBuilder {
        this.imageCacheStrategy = SmallImageCacheStrategy()
        return this
    }

    fun thumbnailUrlTransformStrategy(strategy: ThumbnailUrlTransformStrategy): PreloadRequestBuilder {
        this.thumbnailUrlTransformStrategy = strategy
        return this
    }

    fun url(url: String): PreloadRequestBuilder {
        // A parse exception is logged instead of thrown, and uri becomes null, replacing any value
        // set by an earlier url call.
        this.uri = try {
            Uri.parse(url)
        } catch (e: Exception) {
            ImageLog.e("BiliDrawableAcquirer", "ImageRequestBuilder receive invalid url")
            null
        }
        return this
    }

    fun useHighPriority(): PreloadRequestBuilder {
        this.isHighPriority = true
        return this
    }

    fun url(uri: Uri): PreloadRequestBuilder {
        this.uri = uri
        return this
    }

    /**
     * Copies override width and height, target view and origin flag from the measure builder;
     * every other option keeps its default until a setter changes it.
     */
    constructor(measureBuilder: ImageMeasureBuilder) : this(
        measureBuilder.context,
        measureBuilder.lifecycle
    ) {
        this.overrideWidth = measureBuilder.overrideWidth
        this.overrideHeight = measureBuilder.overrideHeight
        this.imageView = measureBuilder.imageView
        this.useOrigin = measureBuilder.useOrigin
    }

}

/*
 * Gathers settings for a request that only downloads an image and has no decode, transform, resize
 * or rotation options: uri, target size and view, thumbnail url rule, cache strategy and a
 * priority flag. Chained setters fill the builder, then submit passes it to
 * ImageRequestFactory.createDownloadOnlyDataSource, starts the returned request at once and gives
 * the caller only its data source of DownloadOnlyResponse.
 */
package com.bilibili.lib.image2

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.lifecycle.Lifecycle
import com.bilibili.lib.image2.bean.DownloadOnlyResponse
import com.bilibili.lib.image2.bean.ImageCacheStrategy
import com.bilibili.lib.image2.bean.ImageDataSource
import com.bilibili.lib.image2.bean.ThumbnailUrlTransformStrategy
import com.bilibili.lib.image2.common.ImageRequestFactory
import com.bilibili.lib.image2.common.SmallImageCacheStrategy

// use for download image only
class DownloadOnlyRequestBuilder {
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
     * Set only by the ImageMeasureBuilder constructor; otherwise it stays false.
     */
    internal var useOrigin = false

    // thumbnail url processor
    internal var thumbnailUrlTransformStrategy: ThumbnailUrlTransformStrategy? = null

    // strategy for caching the image
    internal var imageCacheStrategy: ImageCacheStrategy? = null
    // whether submit request as high priority
    internal var isHighPriority = false

    /**
     * Copies context, lifecycle, target size, view and useOrigin, while uri, cache strategy and
     * priority keep their defaults.
     */
    constructor(measureBuilder: ImageMeasureBuilder) {
        context = measureBuilder.context
        lifecycle = measureBuilder.lifecycle
        overrideWidth = measureBuilder.overrideWidth
        overrideHeight = measureBuilder.overrideHeight
        imageView = measureBuilder.imageView
        useOrigin = measureBuilder.useOrigin
    }

    constructor(context: Context, lifecycle: Lifecycle) {
        this.context = context
        this.lifecycle = lifecycle
    }

    /**
     * Creates a new SmallImageCacheStrategy on each call and overwrites any earlier strategy.
     */
    fun smallCacheStrategy(): DownloadOnlyRequestBuilder {
        imageCacheStrategy = SmallImageCacheStrategy()
        return this
    }

    // submit the request and return its data source
    fun submit(): ImageDataSource<DownloadOnlyResponse> {
        val (request, dataSource) = ImageRequestFactory.createDownloadOnlyDataSource(this)
        request.submit(null)
        return dataSource
    }

    fun thumbnailUrlTransformStrategy(strategy: ThumbnailUrlTransformStrategy): DownloadOnlyRequestBuilder {
        this.thumbnailUrlTransformStrategy = strategy
        return this
    }

    fun url(uri: Uri): DownloadOnlyRequestBuilder {
        this.uri = uri
        return this
    }

    /**
     * A null string skips parsing, so uri ends up null with no log entry; a string that throws is
     * logged and also leaves uri null, replacing any earlier value.
     */
    fun url(url: String?): DownloadOnlyRequestBuilder {
        var uri: Uri? = null
        try {
            if (url != null) {
                uri = Uri.parse(url)
            }
        } catch (e: Exception) {
            ImageLog.e("BiliDrawableAcquirer", "ImageRequestBuilder receive invalid url")
        }
        this.uri = uri
        return this
    }

    // submit request as high priority
    fun useHighPriority(): DownloadOnlyRequestBuilder {
        // Nothing here sets the flag back to false, so once chosen, high priority stays for this
        // builder.
        isHighPriority = true
        return this
    }
}

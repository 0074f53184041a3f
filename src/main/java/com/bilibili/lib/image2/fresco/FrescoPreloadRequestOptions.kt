/*
 * Holds the settings for one preload request, with the library's own option types converted to
 * Fresco types once, in create, so FrescoPreloadRequest.submit can pass them straight to the
 * pipeline. The private constructor makes create the only way to build an instance. create fills
 * in defaults for the thumbnail transformation and cache choice, and leaves processor, resize and
 * rotation null when they are not supplied.
 */
package com.bilibili.lib.image2.fresco

import android.net.Uri
import com.bilibili.lib.image2.bean.BitmapTransformation
import com.bilibili.lib.image2.bean.ImageCacheStrategy
import com.bilibili.lib.image2.bean.ResizeOption
import com.bilibili.lib.image2.bean.RotationOption
import com.bilibili.lib.image2.bean.ThumbUrlTransformStrategyUtils
import com.bilibili.lib.image2.bean.ThumbnailUrlTransformStrategy
import com.bilibili.lib.image2.common.thumbnail.IThumbnailUrlTransformation
import com.bilibili.lib.image2.fresco.delegate.PostProcessorDelegate
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.request.BasePostprocessor
import com.facebook.imagepipeline.request.ImageRequest

/**
 * Every property is a val set once by create, so an instance does not change after it is built.
 */
class FrescoPreloadRequestOptions private constructor(
    val uri: Uri,
    val dataSource: FrescoPreloadImageSource,
    val processor: BasePostprocessor?,
    val resizeOptions: ResizeOptions?,
    val thumbnailUrlTransformation: IThumbnailUrlTransformation,
    val imageCacheStrategy: ImageRequest.CacheChoice,
    val isDiskCache: Boolean,
    val rotationOptions: RotationOptions?,
    val isHighPriority: Boolean,
    val useOrigin: Boolean,
) {

    companion object {

        /**
         * The Boolean flags pass through unchanged: isDiskCache selects prefetchToDiskCache over
         * prefetchToBitmapCache, and useOrigin makes submit skip the global URL transformation.
         */
        fun create(
            uri: Uri,
            dataSource: FrescoPreloadImageSource,
            bitmapTransformation: BitmapTransformation?,
            resizeOption: ResizeOption?,
            isHighPriority: Boolean,
            thumbnailUrlTransformStrategy: ThumbnailUrlTransformStrategy?,
            imageCacheStrategy: ImageCacheStrategy?,
            isDiskCache: Boolean,
            rotationOption: RotationOption?,
            useOrigin: Boolean
        ): FrescoPreloadRequestOptions {
            // Width and height are copied as given; submit later discards this resize if either
            // side is non-positive or exceeds the target size.
            val resize = resizeOption?.run {
                ResizeOptions(this.width, this.height)
            }
            // bitmapTransformation is wrapped in PostProcessorDelegate to become the
            // postprocessor. A missing strategy falls back to the default strategy's
            // transformation, and a missing cache strategy to CacheChoice.DEFAULT.
            return FrescoPreloadRequestOptions(
                uri = uri,
                dataSource = dataSource,
                processor = bitmapTransformation?.run { PostProcessorDelegate(this) },
                resizeOptions = resize,
                thumbnailUrlTransformation = thumbnailUrlTransformStrategy?.transformation
                    ?: ThumbUrlTransformStrategyUtils.defaultStrategy().transformation,
                imageCacheStrategy = imageCacheStrategy?.toFresco()
                    ?: ImageRequest.CacheChoice.DEFAULT,
                isDiskCache = isDiskCache,
                rotationOptions = rotationOption?.toFresco(),
                isHighPriority = isHighPriority,
                useOrigin = useOrigin
            )
        }

    }
}

/*
 * Holds the Fresco-ready settings for one drawable request, and the private constructor means
 * instances come only from the companion create. create turns the library's own option beans into
 * Fresco types: a size becomes ResizeOptions, a bitmap transformation becomes a postprocessor
 * delegate, and cache and rotation beans go through toFresco. When the cache strategy or thumbnail
 * strategy is null, a default is filled in.
 */
package com.bilibili.lib.image2.fresco

import android.net.Uri
import com.bilibili.lib.image2.bean.BitmapTransformation
import com.bilibili.lib.image2.bean.ImageCacheStrategy
import com.bilibili.lib.image2.bean.ResizeOption
import com.bilibili.lib.image2.bean.RotationOption
import com.bilibili.lib.image2.bean.ThumbUrlTransformStrategyUtils
import com.bilibili.lib.image2.bean.ThumbnailUrlTransformStrategy
import com.bilibili.lib.image2.common.DrawableFactory
import com.bilibili.lib.image2.common.thumbnail.IThumbnailUrlTransformation
import com.bilibili.lib.image2.fresco.delegate.PostProcessorDelegate
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.request.BasePostprocessor
import com.facebook.imagepipeline.request.ImageRequest

class FrescoAcquireDrawableRequestOptions private constructor(
    val uri: Uri,
    val dataSource: FrescoAcquireDrawableDataSource,
    val processor: BasePostprocessor?,
    val resizeOptions: ResizeOptions?,
    val dontAnimate: Boolean,
    val thumbnailUrlTransformation: IThumbnailUrlTransformation,
    val imageCacheStrategy: ImageRequest.CacheChoice,
    val customDrawableFactory: DrawableFactory?,
    val rotationOptions: RotationOptions?,//旋转参数
    val useOrigin: Boolean //是否在此次请求中使用原图链接，不支持缩略图地址生成
) {
    companion object {

        /**
         * Null resize, transformation and rotation inputs stay null in the result. Cache and
         * thumbnail strategies never do, because both fall back to defaults.
         */
        fun create(
            uri: Uri,
            dataSource: FrescoAcquireDrawableDataSource,
            bitmapTransformation: BitmapTransformation?,
            resizeOption: ResizeOption?,
            dontAnimate: Boolean,
            thumbnailUrlTransformStrategy: ThumbnailUrlTransformStrategy?,
            imageCacheStrategy: ImageCacheStrategy?,
            customDrawableFactory: DrawableFactory?,
            rotationOption: RotationOption?,
            useOrigin: Boolean
        ): FrescoAcquireDrawableRequestOptions {
            // Width and height are copied straight into Fresco ResizeOptions with no range check
            // here.
            val resizeOptions = resizeOption?.let {
                ResizeOptions(it.width, it.height)
            }
            val processor = bitmapTransformation?.let {
                PostProcessorDelegate(it)
            }
            // With no strategy, Fresco's DEFAULT cache choice is used, so the imageCacheStrategy
            // field is never null.
            val cacheChoice = imageCacheStrategy?.toFresco() ?: ImageRequest.CacheChoice.DEFAULT
            // Only the transformation inside the strategy is kept. A null strategy is replaced by
            // the one from ThumbUrlTransformStrategyUtils.defaultStrategy().
            val thumbnailUrlGeneration = thumbnailUrlTransformStrategy?.transformation
                ?: ThumbUrlTransformStrategyUtils.defaultStrategy().transformation
            val rotationOptions = rotationOption?.toFresco()
            return FrescoAcquireDrawableRequestOptions(
                uri, dataSource,
                processor, resizeOptions, dontAnimate, thumbnailUrlGeneration,
                cacheChoice, customDrawableFactory, rotationOptions, useOrigin
            )
        }

    }
}

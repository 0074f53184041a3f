/*
 * Holds the fixed settings for one decoded-image request, already converted to Fresco types. The
 * private constructor forces callers to use create, which maps each library bean to its Fresco
 * counterpart and fills in defaults. FrescoAcquireDecodedImageRequest then reads these fields in
 * submit.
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
 * 获取Fresco解析后图片的请求参数
 */
class FrescoAcquireDecodedImageRequestOptions private constructor(
    val uri: Uri,
    val dataSource: FrescoAcquireDecodedImageSource,
    val processor: BasePostprocessor?,
    val resizeOptions: ResizeOptions?,
    val thumbnailUrlTransformation: IThumbnailUrlTransformation, //缩略图拼接规则

    /**
     * 用户自定义图片缓存策略
     */
    val imageCacheStrategy: ImageRequest.CacheChoice,

    /**
     * 设置旋转信息，自动或用户自定义
     */
    val rotationOptions: RotationOptions?,

    val useOrigin: Boolean, //原图
    ) {

    companion object {
        /**
         * Null inputs become null Fresco options, with two exceptions: the thumbnail
         * transformation falls back to the default strategy's, and the cache choice falls back to
         * CacheChoice.DEFAULT.
         */
        fun create(
            uri: Uri, dataSource: FrescoAcquireDecodedImageSource,
            bitmapTransformation: BitmapTransformation?,
            resizeOption: ResizeOption?,
            thumbnailUrlTransformStrategy: ThumbnailUrlTransformStrategy?,
            imageCacheStrategy: ImageCacheStrategy?,
            rotationOption: RotationOption?,
            useOrigin: Boolean
        ): FrescoAcquireDecodedImageRequestOptions {

            return FrescoAcquireDecodedImageRequestOptions(
                uri,
                dataSource,
                bitmapTransformation?.let { PostProcessorDelegate(it) },
                resizeOption?.let { ResizeOptions(it.width, it.height) },
                thumbnailUrlTransformStrategy?.transformation
                    ?: ThumbUrlTransformStrategyUtils.defaultStrategy().transformation,
                imageCacheStrategy?.let { it.toFresco() } ?: ImageRequest.CacheChoice.DEFAULT,
                rotationOption?.let { it.toFresco() },
                useOrigin,
            )
        }


    }


}

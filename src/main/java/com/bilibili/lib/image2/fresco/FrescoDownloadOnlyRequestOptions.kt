/*
 * Holds the fixed settings for a Fresco download-only request. The companion create turns optional
 * cache and thumbnail strategies into concrete values, so every instance has a non-null cache
 * choice and thumbnail transformation.
 */
package com.bilibili.lib.image2.fresco

import android.net.Uri
import com.bilibili.lib.image2.bean.ImageCacheStrategy
import com.bilibili.lib.image2.bean.ThumbUrlTransformStrategyUtils
import com.bilibili.lib.image2.bean.ThumbnailUrlTransformStrategy
import com.bilibili.lib.image2.common.thumbnail.IThumbnailUrlTransformation
import com.facebook.imagepipeline.request.ImageRequest

class FrescoDownloadOnlyRequestOptions private constructor(
        val uri: Uri,
        val dataSource: FrescoDownloadOnlyImageSource,
        val thumbnailUrlTransformation: IThumbnailUrlTransformation,
        val imageCacheStrategy: ImageRequest.CacheChoice,
        val isHighPriority: Boolean,
        val useOrigin: Boolean) {

    companion object {
        fun create(uri: Uri, dataSource: FrescoDownloadOnlyImageSource, isHighPriority: Boolean,
                   thumbnailUrlTransformStrategy: ThumbnailUrlTransformStrategy?, imageCacheStrategy: ImageCacheStrategy?, useOrigin: Boolean): FrescoDownloadOnlyRequestOptions {
            // When the caller gives no strategy, the cache choice is DEFAULT. Any strategy that is
            // not a SmallImageCacheStrategy also maps to DEFAULT inside toFresco.
            val finalImageCacheStrategy = imageCacheStrategy?.toFresco() ?: ImageRequest.CacheChoice.DEFAULT
            // When the caller gives no thumbnail strategy, the transformation comes from
            // ThumbUrlTransformStrategyUtils.defaultStrategy().
            val finalThumbnailUrlTransformation = thumbnailUrlTransformStrategy?.transformation
                    ?: ThumbUrlTransformStrategyUtils.defaultStrategy().transformation
            return FrescoDownloadOnlyRequestOptions(uri, dataSource, finalThumbnailUrlTransformation, finalImageCacheStrategy, isHighPriority, useOrigin)
        }
    }
}

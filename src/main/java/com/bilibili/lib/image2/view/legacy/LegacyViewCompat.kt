/*
 * Prepares an ImageRequestBuilder for a StaticImageView2. When the builder has no thumbnail URL
 * strategy it gets the default one. If the strategy is a DefaultTransformStrategy still using its
 * default size controller, that controller is replaced with one built from the view's thumb width,
 * height and ratio.
 */
@file:JvmName("LegacyViewCompat")

package com.bilibili.lib.image2.view.legacy

import com.bilibili.lib.image2.ImageRequestBuilder
import com.bilibili.lib.image2.bean.DefaultTransformStrategy
import com.bilibili.lib.image2.bean.ThumbUrlTransformStrategyUtils

internal fun StaticImageView2.compat(builder: ImageRequestBuilder) {
    if (builder.thumbnailUrlTransformStrategy == null || builder.thumbnailUrlTransformStrategy is DefaultTransformStrategy) {
        if (null == builder.thumbnailUrlTransformStrategy) {
            builder.thumbnailUrlTransformStrategy = ThumbUrlTransformStrategyUtils.defaultStrategy()
        }
        val strategy = builder.thumbnailUrlTransformStrategy as DefaultTransformStrategy
        // If the strategy already carries a custom size controller, takeIf yields null and that
        // controller is kept.
        strategy.takeIf {
            it.isDefaultThumbSizeController()
        }?.setThumbnailSizeController(
            StaticImageView2ThumbSizeController(mThumbWidth, mThumbHeight, mThumbRatio)
        )
    }
}

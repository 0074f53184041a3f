/*
 * Builds thumbnail URL strategies for images. Both functions start from the default strategy,
 * install a size controller that reports the given width and height under the tag "main", and turn
 * cropping off when shouldCrop is false. displayImage also attaches that strategy to a loader
 * request for the URL and binds the request to this view. getThumbnailUrlTransformStrategy only
 * returns the strategy so callers can use it themselves.
 */
@file:JvmName("MainImageExtension")

package com.bilibili.lib.homepage

import android.content.Context
import android.graphics.Point
import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.ImageRequestBuilder
import com.bilibili.lib.image2.bean.DefaultTransformStrategy
import com.bilibili.lib.image2.bean.IThumbnailSizeController
import com.bilibili.lib.image2.bean.ThumbUrlTransformStrategyUtils
import com.bilibili.lib.image2.bean.ThumbnailUrlTransformStrategy
import com.bilibili.lib.image2.view.BiliImageView
import kotlin.jvm.JvmOverloads

/**
 * Only width and height have defaults, so Java callers also get overloads that leave out height,
 * or both width and height, which then fall back to 0.
 */
@JvmOverloads
public fun BiliImageView.displayImage(
    context: Context, url: String,
    width: Int = 0, height: Int = 0,
    shouldCrop: Boolean
) {
    val builder: ImageRequestBuilder = BiliImageLoader.with(context)
        .url(url)
    //处理容器尺寸
    val strategy: DefaultTransformStrategy =
        ThumbUrlTransformStrategyUtils
            .defaultStrategy()
    strategy.setThumbnailSizeController(object : IThumbnailSizeController {
        override fun tag(): String {
            return "main"
        }

        // adjust ignores param, so the requested size is fixed to the arguments; with the defaults
        // it is always Point(0, 0).
        override fun adjust(param: IThumbnailSizeController.Param): Point {
            return Point(width, height)
        }

    })
    if (!shouldCrop) {
        //处理图片裁剪
        strategy.disableCrop()
    }

    builder
        .thumbnailUrlTransformStrategy(strategy)
        .into(this)
    return
}

@JvmOverloads
public fun getThumbnailUrlTransformStrategy(
    width: Int = 0,
    height: Int = 0,
    shouldCrop: Boolean
): ThumbnailUrlTransformStrategy {
    //处理容器尺寸
    val strategy: DefaultTransformStrategy =
        ThumbUrlTransformStrategyUtils
            .defaultStrategy()
    strategy.setThumbnailSizeController(object : IThumbnailSizeController {
        override fun tag(): String {
            return "main"
        }

        override fun adjust(param: IThumbnailSizeController.Param): Point {
            return Point(width, height)
        }

    })
    if (!shouldCrop) {
        //处理图片裁剪
        strategy.disableCrop()
    }

    return strategy
}

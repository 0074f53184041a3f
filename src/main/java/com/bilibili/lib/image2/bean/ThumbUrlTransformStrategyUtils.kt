/*
 * Builds each strategy around a new transformation instance. defaultStrategy and stylingStrategy
 * read the BiliImageLoader switch on every call, so changing the switch affects only strategies
 * created afterwards. combineStrategy wraps the caller's selector without building a
 * transformation.
 */
package com.bilibili.lib.image2.bean

import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.common.thumbnail.transform.AdvancedThumbnailUrlTransformation
import com.bilibili.lib.image2.common.thumbnail.transform.BlurParam
import com.bilibili.lib.image2.common.thumbnail.transform.BlurThumbnailUrlTransformation
import com.bilibili.lib.image2.common.thumbnail.transform.DefaultThumbnailUrlTransformation
import com.bilibili.lib.image2.common.thumbnail.transform.DefaultThumbnailUrlTransformation2
import com.bilibili.lib.image2.common.thumbnail.transform.ICombinedTransformationSelector
import com.bilibili.lib.image2.common.thumbnail.transform.StylingThumbnailUrlTransformation
import com.bilibili.lib.image2.common.thumbnail.transform.StylingThumbnailUrlTransformation2

object ThumbUrlTransformStrategyUtils {

    /**
     * forceFirstFrameIfSupport also uses this tag when it logs a strategy it cannot handle.
     */
    const val TAG = "ThumbUrlTransformStrategyUtils"

    @JvmStatic
    fun advancedStrategy() = AdvancedTransformStrategy(
        AdvancedThumbnailUrlTransformation()
    )

    /**
     * 添加模糊
     */
    @JvmStatic
    fun blurStrategy(blurParam: BlurParam) = BlurTransformStrategy(
        BlurThumbnailUrlTransformation(blurParam)
    )

    /**
     * 使用组合.由selector选择具体的转换.
     */
    @JvmStatic
    fun combineStrategy(selector: ICombinedTransformationSelector) = CombinedTransformStrategy(selector)

    /**
     * 展示图,
     * 开关开启时使用 DefaultThumbnailUrlTransformation2
     */
    @JvmStatic
    fun defaultStrategy() = if (BiliImageLoader.isEnableForrbiddenFirstFrameWithStaticImg) {
        // Both branches return a DefaultTransformStrategy, so forceFirstFrameIfSupport handles
        // either one. Only the transformation class changes.
        DefaultTransformStrategy(
            DefaultThumbnailUrlTransformation2()
        )
    } else {
        DefaultTransformStrategy(
            DefaultThumbnailUrlTransformation()
        )
    }

    /**
     * 展示图,自带style,[style]必填;
     * 开关开启时使用 StylingThumbnailUrlTransformation2
     */
    @JvmStatic
    fun stylingStrategy(style: String) = if (BiliImageLoader.isEnableForrbiddenFirstFrameWithStaticImg) {
        // StylingThumbnailUrlTransformation2 is accepted where a StylingThumbnailUrlTransformation
        // is expected, so StylingTransformStrategy's init gives it a style size controller too.
        StylingTransformStrategy(StylingThumbnailUrlTransformation2(style))
    } else {
        StylingTransformStrategy(StylingThumbnailUrlTransformation(style))
    }

}

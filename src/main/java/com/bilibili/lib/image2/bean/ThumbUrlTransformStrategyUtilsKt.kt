/*
 * Extension that forces the first frame on default and styling strategies. For any other strategy
 * it only logs the class name and changes nothing.
 */
@file:JvmName("ThumbUrlTransformStrategyUtilsKt")

package com.bilibili.lib.image2.bean

import com.bilibili.lib.image2.ImageLog
import com.bilibili.lib.image2.bean.ThumbUrlTransformStrategyUtils.TAG

fun ThumbnailUrlTransformStrategy.forceFirstFrameIfSupport() {
    when (this) {
        is DefaultTransformStrategy -> forceFirstFrame()
        is StylingTransformStrategy -> forceFirstFrame()
        else -> ImageLog.i(TAG, "${this::class.java.name} not support forceFirstFrame")
    }
}

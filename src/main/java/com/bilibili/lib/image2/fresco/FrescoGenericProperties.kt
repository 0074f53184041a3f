package com.bilibili.lib.image2.fresco

import android.annotation.TargetApi
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import com.bilibili.lib.image2.bean.ImageCacheStrategy
import com.bilibili.lib.image2.bean.RotationOption
import com.bilibili.lib.image2.bean.ScaleType
import com.bilibili.lib.image2.common.SmallImageCacheStrategy
import com.bilibili.lib.image2.fresco.delegate.ScaleTypeDelegate
import com.bilibili.lib.image2.view.BiliImageView
import com.facebook.drawee.drawable.FadeDrawable
import com.facebook.drawee.drawable.ForwardingDrawable
import com.facebook.drawee.drawable.RoundedBitmapDrawable
import com.facebook.drawee.drawable.getPaint
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RootDrawable
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.request.ImageRequest

// Turns on bitmap filtering for the actual image layer (index 2) of the hierarchy's fade drawable.
@TargetApi(Build.VERSION_CODES.P)
fun configFilterBitmap(biliImageView: BiliImageView) {
    // Any exception during the walk is swallowed, and filtering is left as it was.
    try {
        biliImageView.drawable
                ?.takeIf { it is RootDrawable }
                ?.current
                ?.let {
                    var drawable = it
                    // Unwraps nested ForwardingDrawable layers. The chain yields null unless the
                    // innermost drawable is a FadeDrawable.
                    while (drawable is ForwardingDrawable) drawable = drawable.drawable
                    drawable?.takeIf { it is FadeDrawable }
                }
                ?.let { it as FadeDrawable? }
                ?.takeIf { it.numberOfLayers > 2 }
                ?.let {
                    // Reached only when the fade drawable has at least three layers. Wrappers
                    // around layer 2 are unwrapped the same way.
                    it.getDrawable(2)
                            ?.let { drawable ->
                                var last = drawable
                                while (last is ForwardingDrawable) {
                                    last = last.drawable
                                }
                                last.takeIf { target -> target is android.graphics.drawable.Drawable }
                            }
                }
                ?.also {
                    // Only BitmapDrawable and RoundedBitmapDrawable get filtering turned on. Other
                    // drawable types are left as they are.
                    when (it) {
                        is BitmapDrawable -> it.paint.isFilterBitmap = true
                        is RoundedBitmapDrawable -> it.getPaint().isFilterBitmap = true
                    }
                }
    } catch (e: Exception) {
    }

}

/**
 * Follows ForwardingDrawable wrappers to the innermost drawable and casts it. Because T is
 * reified, a wrong T throws ClassCastException here.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun <reified T> Drawable.getTargetDrawable(): T {
    var self: Drawable = this
    while (self is ForwardingDrawable) self = self.drawable
    return self as T
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun ScalingUtils.ScaleType?.fromFresco(): ScaleType? = this?.let {
    when (it) {
        ScalingUtils.ScaleType.FIT_XY -> ScaleType.FIT_XY
        ScalingUtils.ScaleType.FIT_START -> ScaleType.FIT_START
        ScalingUtils.ScaleType.FIT_BOTTOM_START -> ScaleType.FIT_BOTTOM_START
        ScalingUtils.ScaleType.FIT_CENTER -> ScaleType.FIT_CENTER
        ScalingUtils.ScaleType.FIT_END -> ScaleType.FIT_END
        ScalingUtils.ScaleType.CENTER -> ScaleType.CENTER
        ScalingUtils.ScaleType.CENTER_INSIDE -> ScaleType.CENTER_INSIDE
        ScalingUtils.ScaleType.CENTER_CROP -> ScaleType.CENTER_CROP
        ScalingUtils.ScaleType.FOCUS_CROP -> ScaleType.FOCUS_CROP
        is ScaleTypeDelegate -> it.scaleType
        else -> null
    }
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun ScaleType?.toFresco(): ScalingUtils.ScaleType? = this?.let {
    when (it) {
        ScaleType.FIT_XY -> ScalingUtils.ScaleType.FIT_XY
        ScaleType.FIT_START -> ScalingUtils.ScaleType.FIT_START
        ScaleType.FIT_BOTTOM_START -> ScalingUtils.ScaleType.FIT_BOTTOM_START
        ScaleType.FIT_CENTER -> ScalingUtils.ScaleType.FIT_CENTER
        ScaleType.FIT_END -> ScalingUtils.ScaleType.FIT_END
        ScaleType.CENTER -> ScalingUtils.ScaleType.CENTER
        ScaleType.CENTER_INSIDE -> ScalingUtils.ScaleType.CENTER_INSIDE
        ScaleType.CENTER_CROP -> ScalingUtils.ScaleType.CENTER_CROP
        ScaleType.FOCUS_CROP -> ScalingUtils.ScaleType.FOCUS_CROP
        else -> ScaleTypeDelegate(it)
    }
}

@Suppress("NOTHING_TO_INLINE")
internal fun com.bilibili.lib.image2.bean.RoundingParams?.toFresco(): RoundingParams? = this?.let {
    val android = RoundingParams()

    it.cornersRadii?.let { cornersRadii -> android.setCornersRadii(cornersRadii) }

    // Negative padding is treated as unset, so Fresco's default padding is kept.
    val padding: Float? = it.padding.takeIf { it >= 0f }
    padding?.let { df -> android.setPadding(df) }

    android.setRoundAsCircle(it.roundAsCircle)
    android.setOverlayColor(it.overlayColor)
    android.setBorderWidth(it.borderWidth)
    android.setBorderColor(it.borderColor)
    android.setScaleDownInsideBorders(it.scaleDownInsideBorders)

    // This when must stay exhaustive over the bean's methods, so adding a method requires a branch
    // here.
    val roundingMethod = when (it.roundingMethod) {
        com.bilibili.lib.image2.bean.RoundingParams.RoundingMethod.OVERLAY_COLOR -> RoundingParams.RoundingMethod.OVERLAY_COLOR
        com.bilibili.lib.image2.bean.RoundingParams.RoundingMethod.BITMAP_ONLY -> RoundingParams.RoundingMethod.BITMAP_ONLY
    }
    android.setRoundingMethod(roundingMethod)
    android
}

@Suppress("NOTHING_TO_INLINE")
internal fun RoundingParams?.fromFresco(): com.bilibili.lib.image2.bean.RoundingParams? = this?.let {
    val android = com.bilibili.lib.image2.bean.RoundingParams()

    it.cornersRadii?.let { cornersRadii -> android.cornersRadii = cornersRadii }

    // Negative padding is skipped, and the bean keeps its own default.
    val padding: Float? = it.padding.takeIf { it >= 0f }
    padding?.let { df -> android.padding = df }

    android.roundAsCircle = it.roundAsCircle
    android.overlayColor = it.overlayColor
    android.borderWidth = it.borderWidth
    android.borderColor = it.borderColor
    android.scaleDownInsideBorders = it.scaleDownInsideBorders

    // A null method keeps the bean's default. Any method other than the two known ones maps to
    // BITMAP_ONLY.
    it.roundingMethod?.let { roundingMethod ->
        val method = when (roundingMethod) {
            RoundingParams.RoundingMethod.BITMAP_ONLY -> com.bilibili.lib.image2.bean.RoundingParams.RoundingMethod.BITMAP_ONLY
            RoundingParams.RoundingMethod.OVERLAY_COLOR -> com.bilibili.lib.image2.bean.RoundingParams.RoundingMethod.OVERLAY_COLOR
            else -> com.bilibili.lib.image2.bean.RoundingParams.RoundingMethod.BITMAP_ONLY
        }
        android.roundingMethod = method
    }

    android
}

/**
 * Only SmallImageCacheStrategy selects the small cache. Null and every other strategy use DEFAULT.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun ImageCacheStrategy?.toFresco(): ImageRequest.CacheChoice = when (this) {
    is SmallImageCacheStrategy -> ImageRequest.CacheChoice.SMALL
    else -> ImageRequest.CacheChoice.DEFAULT
}


@Suppress("NOTHING_TO_INLINE")
internal inline fun RotationOption?.toFresco(): RotationOptions? = this?.let {
    when {
        it.useImageMetadata() -> RotationOptions.autoRotate()
        !it.rotationEnabled() -> RotationOptions.disableRotation()
        else -> RotationOptions.forceRotation(it.forcedAngle)
    }
}

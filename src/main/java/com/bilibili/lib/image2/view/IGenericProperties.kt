package com.bilibili.lib.image2.view

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.bilibili.lib.image2.bean.BiliAnimatable
import com.bilibili.lib.image2.bean.RoundingParams
import com.bilibili.lib.image2.bean.ScaleType

/**
 * Display properties of a BiliImageView. The inflater stores 0 for an unset placeholder, retry,
 * failure or background id.
 */
interface IGenericProperties {

    /**
     * reference to roundingParams
     */
    val roundingParams: RoundingParams?

    fun setRoundingParams(roundingParams: RoundingParams?)


    /**
     * get the actual image scale type.
     *
     * @return The actual image scale type, or null if none specified
     */
    val actualImageScaleType: ScaleType?

    /**
     * get the placeholder image scale type.
     *
     * @return The placeholder image scale type, or null if none specified
     */
    val placeholderImageScaleType: ScaleType?

    /**
     * get the retry image scale type.
     *
     * @return The retry image scale type, or null if none specified
     */
    val retryImageScaleType: ScaleType?

    /**
     * get the failure image scale type.
     *
     * @return The failure image scale type, or null if none specified
     */
    val failureImageScaleType: ScaleType?

    /**
     * get the background drawable resource id
     *
     * @return The background drawable resource id
     */
    val backgroundId: Int?

    /**
     * get the placeholder resource id
     *
     * @return The placeholder resource id
     */
    val placeholderImageId: Int?

    /**
     * get the retry image resource id
     *
     * @return The retry image resource id
     */
    val retryImageId: Int?


    /**
     * get the failure resource id
     *
     * @return The failure resource id
     */
    val failureImageId: Int?


    val animatable: BiliAnimatable?

    val fadeDuration: Int

    fun setFadeDuration(durationMs: Int)

    val overlayImage: Drawable?

    fun setOverlayImage(drawable: Drawable?)

    fun setActualImageScaleType(scaleType: ScaleType)

    fun setImage(drawable: Drawable)

    // colorId：颜色资源id
    fun setActualImageColorFilter(@ColorRes colorId: Int, mode: PorterDuff.Mode = PorterDuff.Mode.SRC_ATOP)

    // color：根据颜色值设置filter,这里调用方需自己处理好颜色值
    fun setActualImageColorFilterByValue(@ColorInt color: Int, mode: PorterDuff.Mode = PorterDuff.Mode.SRC_ATOP)

    /**
     * The Drawable? overloads accept null. The overloads that also take a ScaleType require a
     * drawable.
     */
    fun setPlaceholderImage(drawable: Drawable?)

    fun setPlaceholderImage(
        drawable: Drawable,
        scaleType: ScaleType
    )

    fun setPlaceholderImage(
        @DrawableRes drawableId: Int,
        scaleType: ScaleType
    )

    fun setPlaceholderImage(
        @DrawableRes drawableId: Int
    )

    fun setRetryImage(drawable: Drawable?)

    fun setRetryImage(
        drawable: Drawable,
        scaleType: ScaleType
    )

    fun setRetryImage(
        @DrawableRes drawableId: Int
    )

    fun setRetryImage(
        @DrawableRes drawableId: Int,
        scaleType: ScaleType
    )
    fun setFailureImage(
        drawable: Drawable?
    )

    fun setFailureImage(
        drawable: Drawable,
        scaleType: ScaleType
    )

    fun setFailureImage(
        @DrawableRes drawableId: Int
    )

    fun setFailureImage(
        @DrawableRes drawableId: Int,
        scaleType: ScaleType
    )

    /**
     * The progress bar only has Drawable overloads here. XML reaches it as a resource id through
     * the builder.
     */
    fun setProgressBarImage(
        progressBarImage: Drawable?
    )

    fun setProgressBarImage(
        progressBarImage: Drawable,
        scaleType: ScaleType
    )

    fun setBackground(
        background: Drawable?
    )

    fun setBackground(
        @DrawableRes drawableId: Int
    )
}

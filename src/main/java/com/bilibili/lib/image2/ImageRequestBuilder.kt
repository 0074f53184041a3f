/*
 * Collects image-loading options in chained setters and submits them once to a BiliImageView
 * through `into`. Each setter stores its argument in an internal field and returns the same
 * builder, so calls can be chained. Setters that take a drawable or a resource id for the same
 * slot clear the other one, so the last call wins. Several animation setters go through
 * `enableAnimate` to clear `dontAnimate`. `into` hands the whole builder to
 * `ImageRequestFactory.create`, which, like the legacy `compat` path, reads these internal fields
 * directly.
 */
package com.bilibili.lib.image2

import com.bilibili.lib.image2.view.legacy.compat
import com.bilibili.lib.image2.tracker.reportEmptyLifecycle
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.lifecycle.Lifecycle

import com.bilibili.lib.image2.bean.AnimationListener
import com.bilibili.lib.image2.bean.BitmapTransformation
import com.bilibili.lib.image2.bean.ImageCacheStrategy
import com.bilibili.lib.image2.bean.ImageLoadingListener
import com.bilibili.lib.image2.bean.ResizeOption
import com.bilibili.lib.image2.bean.RotationOption
import com.bilibili.lib.image2.bean.RoundingParams
import com.bilibili.lib.image2.bean.ScaleType
import com.bilibili.lib.image2.bean.ThumbnailUrlTransformStrategy
import com.bilibili.lib.image2.common.EmptyDrawable
import com.bilibili.lib.image2.common.ImageRequestFactory
import com.bilibili.lib.image2.common.SmallImageCacheStrategy
import com.bilibili.lib.image2.view.BiliImageView
import com.bilibili.lib.image2.view.legacy.StaticImageView2

/**
 * A null `lifecycle` is allowed at construction and is only dealt with in `into`: debug builds
 * throw there, other builds report it and carry on.
 */
class ImageRequestBuilder(internal val lifecycle: Lifecycle?) {
    /**
     * Set on the first `into` call before any other check, so a call that returns early because
     * initialization is missing still uses up the builder.
     */
    private var isUsed: Boolean = false

    internal var uri: Uri? = null

    internal var useOrigin = false

    internal var backgroundImageDrawable: Drawable? = null
    internal var backgroundImageResId: Int? = null

    internal var fadeDuration = Builder.DEFAULT_FADE_DURATION
    internal var placeholderImageDrawable: Drawable? = null
    internal var placeholderImageResId: Int? = null
    internal var placeholderScaleType: ScaleType? = null

    internal var actualImageFocusPoint: PointF? = null
    internal var actualImageScaleType: ScaleType? = null

    /**
     * Starts as an `EmptyDrawable` rather than null, so passing null to `overlayImageDrawable` is
     * a different state from the default.
     */
    internal var overlayImageDrawable: Drawable? = EmptyDrawable()

    internal var failureImageDrawable: Drawable? = null
    internal var failureImageResId: Int? = null
    internal var failureImageScaleType: ScaleType? = null

    internal var retryImageDrawable: Drawable? = null
    internal var retryImageResId: Int? = null
    internal var retryImageScaleType: ScaleType? = null

    internal var actualImageColorFilterMode: PorterDuff.Mode? = null
    internal var actualImageColorFilterColor: Int? = null
    internal var actualImageColorFilterColorId: Int? = null

    internal var roundingParams: RoundingParams? = null

    internal var enableAutoPlayAnimation: Boolean = false
    /**
     * Used together with `dontAnimate`; `animationPlayLoopCount` overwrites this value and only
     * turns animation on for counts above zero.
     */
    internal var playAnimationLoopCount: Int = Int.MAX_VALUE
    /**
     * Animation is off by default and is turned on only by `enableAnimate(true)` or by a setter
     * that calls it.
     */
    internal var dontAnimate = true
    internal var requiredPreFirstFrame = true

    internal var imageLoadingListener: ImageLoadingListener? = null
    internal var animationListener: AnimationListener? = null

    internal var imageCacheStrategy: ImageCacheStrategy? = null

    internal var overrideWidth: Int? = null
    internal var overrideHeight: Int? = null

    internal var resizeOption: ResizeOption? = null
    internal var bitmapTransformation: BitmapTransformation? = null
    internal var rotationOption: RotationOption? = null

    internal var thumbnailUrlTransformStrategy: ThumbnailUrlTransformStrategy? = null

    fun uri(uri: Uri?): ImageRequestBuilder {
        this.uri = uri
        return this
    }

    /**
     * A null url gives a null uri. If parsing throws, the error is logged and `uri` becomes null,
     * which also discards any uri set earlier.
     */
    fun url(url: String?): ImageRequestBuilder {
        this.uri = try {
            url?.let { Uri.parse(it) }
        } catch (throwable: Exception) {
            ImageLog.e("BiliImageLoader", "ImageRequestBuilder receive invalid url")
            null
        }

        return this
    }

    fun useOrigin(): ImageRequestBuilder {
        this.useOrigin = true
        return this
    }

    fun backgroundImageDrawable(drawable: Drawable?): ImageRequestBuilder {
        this.backgroundImageDrawable = drawable
        return this
    }

    fun backgroundImageResId(backgroundResId: Int): ImageRequestBuilder {
        this.backgroundImageResId = backgroundResId
        return this
    }

    fun fadeDuration(durationMs: Int): ImageRequestBuilder {
        this.fadeDuration = durationMs
        return this
    }

    @JvmOverloads
    fun placeholderImageDrawable(
        drawable: Drawable?,
        scaleType: ScaleType? = null
    ): ImageRequestBuilder {
        // An omitted scale type is stored as null, so a later call without one drops the scale
        // type an earlier call set.
        this.placeholderImageDrawable = drawable
        this.placeholderScaleType = scaleType
        this.placeholderImageResId = null
        return this
    }

    @JvmOverloads
    fun placeholderImageResId(
        emptyResId: Int,
        scaleType: ScaleType? = null
    ): ImageRequestBuilder {
        // Clears the drawable, so only the resource id is used as the placeholder source.
        this.placeholderImageResId = emptyResId
        this.placeholderScaleType = scaleType
        this.placeholderImageDrawable = null
        return this
    }

    fun actualImageFocusPoint(point: PointF?): ImageRequestBuilder {
        this.actualImageFocusPoint = point
        return this
    }

    fun actualImageScaleType(scaleType: ScaleType): ImageRequestBuilder {
        this.actualImageScaleType = scaleType
        return this
    }

    fun overlayImageDrawable(drawable: Drawable?): ImageRequestBuilder {
        this.overlayImageDrawable = drawable
        return this
    }

    @JvmOverloads
    fun failureImageDrawable(
        drawable: Drawable?,
        scaleType: ScaleType? = null
    ): ImageRequestBuilder {
        this.failureImageDrawable = drawable
        this.failureImageScaleType = scaleType
        this.failureImageResId = null
        return this
    }

    @JvmOverloads
    fun failureImageResId(
        failResId: Int,
        scaleType: ScaleType? = null
    ): ImageRequestBuilder {
        // Same exclusion as the placeholder pair: a resource id replaces any failure drawable set
        // before.
        this.failureImageResId = failResId
        this.failureImageScaleType = scaleType
        this.failureImageDrawable = null
        return this
    }

    @JvmOverloads
    fun retryImageDrawable(
        drawable: Drawable?,
        scaleType: ScaleType? = null
    ): ImageRequestBuilder {
        this.retryImageDrawable = drawable
        this.retryImageScaleType = scaleType
        this.retryImageResId = null
        return this
    }

    @JvmOverloads
    fun retryImageResId(
        retryResId: Int,
        scaleType: ScaleType? = null
    ): ImageRequestBuilder {
        this.retryImageResId = retryResId
        this.retryImageScaleType = scaleType
        this.retryImageDrawable = null
        return this
    }

    @JvmOverloads
    fun actualImageColorFilter(
        @ColorInt color: Int,
        mode: PorterDuff.Mode = PorterDuff.Mode.SRC_ATOP
    ): ImageRequestBuilder {
        // The literal color and the color resource id exclude each other. The mode defaults to
        // SRC_ATOP when it is left out.
        this.actualImageColorFilterColor = color
        this.actualImageColorFilterMode = mode
        this.actualImageColorFilterColorId = null
        return this
    }

    @JvmOverloads
    fun actualImageColorFilterById(
        @ColorRes colorId: Int,
        mode: PorterDuff.Mode = PorterDuff.Mode.SRC_ATOP
    ): ImageRequestBuilder {
        this.actualImageColorFilterColorId = colorId
        this.actualImageColorFilterMode = mode
        this.actualImageColorFilterColor = null
        return this
    }

    fun roundingParams(roundingParams: RoundingParams): ImageRequestBuilder {
        this.roundingParams = roundingParams
        return this
    }

    fun smallCacheStrategy(): ImageRequestBuilder {
        this.imageCacheStrategy = SmallImageCacheStrategy()
        return this
    }

    /**
     * A null `requiredPreFirstFrame` leaves the current value unchanged. The other animation
     * setters pass null so they don't overwrite a choice made earlier. For example,
     * `enableAnimate(false)` from Kotlin still resets it to true because of the default argument.
     */
    @JvmOverloads
    fun enableAnimate(
        enableAnimate: Boolean,
        requiredPreFirstFrame: Boolean? = true
    ): ImageRequestBuilder {
        // Stored inverted: `enableAnimate(true)` makes `dontAnimate` false.
        this.dontAnimate = !enableAnimate
        if (requiredPreFirstFrame != null) {
            this.requiredPreFirstFrame = requiredPreFirstFrame
        }
        return this
    }

    fun animationListener(animationListener: AnimationListener?): ImageRequestBuilder {
        this.animationListener = animationListener
        // Only a non-null listener enables animation. Passing null clears the listener but leaves
        // `dontAnimate` as it was.
        animationListener?.let {
            this.enableAnimate(true, null)
        }
        return this
    }

    fun animationPlayLoopCount(animateLoopCount: Int): ImageRequestBuilder {
        this.playAnimationLoopCount = animateLoopCount
        // A count of 3 enables animation. A count of 0 or -1 is stored but doesn't disable
        // animation that is already on.
        if (animateLoopCount > 0) {
            this.enableAnimate(true, null)
        }
        return this
    }

    @JvmOverloads
    fun enableAutoPlayAnimation(
        enableAutoPlayAnimation: Boolean,
        requiredPreFirstFrame: Boolean = true
    ): ImageRequestBuilder {
        this.enableAutoPlayAnimation = enableAutoPlayAnimation
        // Unlike `enableAnimate`, this always assigns `requiredPreFirstFrame` (default true).
        // Passing false for `enableAutoPlayAnimation` doesn't turn animation back off.
        this.requiredPreFirstFrame = requiredPreFirstFrame
        if (enableAutoPlayAnimation) {
            this.enableAnimate(true, null)
        }
        return this
    }

    fun bitmapTransformation(bitmapTransformation: BitmapTransformation?): ImageRequestBuilder {
        this.bitmapTransformation = bitmapTransformation
        return this
    }

    fun rotationOption(rotationOption: RotationOption?): ImageRequestBuilder {
        this.rotationOption = rotationOption
        return this
    }

    fun thumbnailUrlTransformStrategy(strategy: ThumbnailUrlTransformStrategy): ImageRequestBuilder {
        this.thumbnailUrlTransformStrategy = strategy
        return this
    }

    fun overrideWidth(overrideWidth: Int): ImageRequestBuilder {
        this.overrideWidth = overrideWidth
        return this
    }

    fun overrideHeight(overrideHeight: Int): ImageRequestBuilder {
        this.overrideHeight = overrideHeight
        return this
    }

    fun resizeOption(resizeOption: ResizeOption?): ImageRequestBuilder {
        this.resizeOption = resizeOption
        return this
    }

    fun imageLoadingListener(listener: ImageLoadingListener?): ImageRequestBuilder {
        this.imageLoadingListener = listener
        return this
    }

    /**
     * Consumes the builder: runs the single-use guard, the initialization check, legacy compat and
     * the lifecycle check, in that order, then builds and submits the request.
     */
    fun into(imageView: BiliImageView) {
        if (isUsed) {
            // A second `into` on the same builder always throws, even if the first call returned
            // before submitting.
            throw IllegalStateException("This request has been submitted !!!")
        }
        isUsed = true
        if (!BiliImageInitializationConfig.isFrescoInit()) {
            ImageLog.e("BiliImageLoader", "please initialize BiliImageInitializationConfig first !!!")
            // Returns without submitting. Because `isUsed` is already true, the builder can't be
            // retried after initialization.
            return
        }
        // 兼容老的 view 操作
        if (imageView is StaticImageView2) {
            // Runs before the lifecycle check and before the request is created, so `compat` works
            // on the builder as configured by the caller.
            imageView.compat(this)
        }

        // check life-cycle
        lifecycle ?: run {
            // In debug builds a missing lifecycle throws `IllegalAccessException`. Otherwise it is
            // reported with the view class and uri, and the request still goes on to the factory.
            if (BiliImageInitializationConfig.imageConfig.isDebug) {
                throw IllegalAccessException("this image request is dropped, please guarantee the lifecycle is existing or alive !!: ${this.uri}")
            } else {
                reportEmptyLifecycle(imageView.javaClass.name, uri?.toString())
            }
        }
        // The factory may return null. That is logged as a dropped request, and nothing is
        // submitted.
        val request = ImageRequestFactory.create(this, imageView)
        if (request != null) {
            request.submit(null)
        } else {
            ImageLog.e("BiliImageLoader", "this image request is dropped, please guarantee the lifecycle is existing or alive !!:\n $uri")
        }
    }
}

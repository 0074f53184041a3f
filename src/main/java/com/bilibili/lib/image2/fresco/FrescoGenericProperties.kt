/*
 * Maps the library's image-view property model onto a Fresco GenericDraweeHierarchy. Top-level
 * converters translate scale types, rounding params, cache strategy and rotation options between
 * the library beans and Fresco types. configFilterBitmap walks a view's drawable tree to turn on
 * bitmap filtering. FrescoGenericProperties passes each setter on to the hierarchy and also
 * records resource ids, scale types, the color-filter resource and rounding params in its fields.
 * dayNightRefresh later re-resolves those records against a fresh context and applies them again.
 * updateHierarchy must run before any member that reads draweeHierarchy.
 */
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
import com.facebook.drawee.drawable.paint
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RootDrawable
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.request.ImageRequest
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.bilibili.lib.image2.bean.BiliAnimatable
import com.bilibili.lib.image2.view.IGenericProperties
import com.bilibili.lib.image2.view.isValidResId
import com.facebook.drawee.generic.GenericDraweeHierarchy

// Turns on bitmap filtering for the actual image layer (index 2) of the hierarchy's fade drawable.
@TargetApi(Build.VERSION_CODES.P)
fun configFilterBitmap(biliImageView: BiliImageView) {
    // Any exception thrown along the chain is swallowed, so a hierarchy with an unexpected shape
    // leaves the view unchanged.
    try {
        // The view's drawable must be a RootDrawable. Its current drawable is unwrapped through
        // ForwardingDrawable wrappers and must be a FadeDrawable with more than 2 layers. Layer 2
        // is then unwrapped the same way.
        biliImageView.drawable
                ?.takeIf { it is RootDrawable }
                ?.current
                ?.let {
                    var drawable: Drawable? = it
                    // Loops until the first drawable that is not a ForwardingDrawable, which may
                    // be null.
                    while (drawable is ForwardingDrawable) drawable = drawable.drawable
                    drawable?.takeIf { it is FadeDrawable }
                }
                ?.let { it as FadeDrawable? }
                ?.takeIf { it.numberOfLayers > 2 }
                ?.let {
                    it.getDrawable(2)
                            ?.let { drawable ->
                                var last: Drawable? = drawable
                                while (last is ForwardingDrawable) {
                                    last = last.drawable
                                }
                                last.takeIf { target -> target is android.graphics.drawable.Drawable }
                            }
                }
                ?.also {
                    // Only BitmapDrawable and RoundedBitmapDrawable have their paint changed. Any
                    // other innermost layer type is left as it is.
                    when (it) {
                        is BitmapDrawable -> it.paint.isFilterBitmap = true
                        is RoundedBitmapDrawable -> it.paint.isFilterBitmap = true
                    }
                }
    } catch (e: Exception) {
    }

}

/**
 * Unwraps ForwardingDrawable wrappers and casts the innermost drawable to T. The cast throws if
 * the innermost drawable is not a T.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun <reified T> Drawable.getTargetDrawable(): T {
    var self: Drawable? = this
    while (self is ForwardingDrawable) self = self.drawable
    return self as T
}

/**
 * Maps the nine built-in Fresco scale types one to one. A ScaleTypeDelegate yields its wrapped
 * library scale type, and any other custom Fresco scale type yields null.
 */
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

/**
 * Reverse of fromFresco. A library scale type outside the nine built-ins is wrapped in a
 * ScaleTypeDelegate, which is the case fromFresco unwraps.
 */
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

/**
 * Builds a new Fresco RoundingParams from the library bean, field by field. Null cornersRadii and
 * negative padding are skipped, so those values stay as the new object was constructed.
 */
@Suppress("NOTHING_TO_INLINE")
internal fun com.bilibili.lib.image2.bean.RoundingParams?.toFresco(): RoundingParams? = this?.let {
    val android = RoundingParams()

    it.cornersRadii?.let { cornersRadii -> android.setCornersRadii(cornersRadii) }

    // Negative padding is ignored. For example, -1f copies nothing, while 0f is copied.
    val padding: Float? = it.padding.takeIf { it >= 0f }
    padding?.let { df -> android.setPadding(df) }

    android.setRoundAsCircle(it.roundAsCircle)
    android.setOverlayColor(it.overlayColor)
    android.setBorderWidth(it.borderWidth)
    android.setBorderColor(it.borderColor)
    android.setScaleDownInsideBorders(it.scaleDownInsideBorders)

    // This is a when expression with no else branch, so it must cover every library rounding
    // method.
    val roundingMethod = when (it.roundingMethod) {
        com.bilibili.lib.image2.bean.RoundingParams.RoundingMethod.OVERLAY_COLOR -> RoundingParams.RoundingMethod.OVERLAY_COLOR
        com.bilibili.lib.image2.bean.RoundingParams.RoundingMethod.BITMAP_ONLY -> RoundingParams.RoundingMethod.BITMAP_ONLY
    }
    android.setRoundingMethod(roundingMethod)
    android
}

/**
 * Builds a library RoundingParams from Fresco's, copying the same fields with the same skip rules
 * for null radii and negative padding.
 */
@Suppress("NOTHING_TO_INLINE")
internal fun RoundingParams?.fromFresco(): com.bilibili.lib.image2.bean.RoundingParams? = this?.let {
    val android = com.bilibili.lib.image2.bean.RoundingParams()

    it.cornersRadii?.let { cornersRadii -> android.cornersRadii = cornersRadii }

    val padding: Float? = it.padding.takeIf { it >= 0f }
    padding?.let { df -> android.padding = df }

    android.roundAsCircle = it.roundAsCircle
    android.overlayColor = it.overlayColor
    android.borderWidth = it.borderWidth
    android.borderColor = it.borderColor
    android.scaleDownInsideBorders = it.scaleDownInsideBorders

    // A null Fresco method leaves the bean's own default. Any method other than the two known ones
    // falls back to BITMAP_ONLY.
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
 * Only SmallImageCacheStrategy selects Fresco's SMALL cache. Null and every other strategy use
 * DEFAULT.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun ImageCacheStrategy?.toFresco(): ImageRequest.CacheChoice = when (this) {
    is SmallImageCacheStrategy -> ImageRequest.CacheChoice.SMALL
    else -> ImageRequest.CacheChoice.DEFAULT
}


/**
 * Checks in order: using image metadata gives autoRotate, disabled rotation comes next, and
 * otherwise rotation is forced. For example, with rotation enabled, no metadata and forcedAngle
 * 90, the result is forceRotation(90).
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun RotationOption?.toFresco(): RotationOptions? = this?.let {
    when {
        it.useImageMetadata() -> RotationOptions.autoRotate()
        !it.rotationEnabled() -> RotationOptions.disableRotation()
        else -> RotationOptions.forceRotation(it.forcedAngle)
    }
}

/**
 * Implements IGenericProperties over a replaceable GenericDraweeHierarchy. The callback supplies
 * the controller for animatable and is told whenever rounding params are set.
 */
internal class FrescoGenericProperties(
    private val context: Context,
    private val callback: OnDraweeHolderCallback
) : IGenericProperties {

    /**
     * Assigned only in updateHierarchy. Any member that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var draweeHierarchy: GenericDraweeHierarchy

    /**
     * Keeps the last non-null rounding params passed in. A null never clears it, so
     * dayNightRefresh can still apply the earlier value again.
     */
    private var recordedRoundingParams: com.bilibili.lib.image2.bean.RoundingParams? = null
    // Pair <ResId, ScaleType>
    private var retryDrawableResPair: Pair<Int, ScalingUtils.ScaleType?>? = null
    /**
     * Like the retry pair, this becomes null when the image is set from a Drawable, because the
     * record call then uses id 0.
     */
    private var failureDrawableResPair: Pair<Int, ScalingUtils.ScaleType?>? = null
    private var placeholderDrawableResPair: Pair<Int, ScalingUtils.ScaleType?>? = null
    /**
     * Holds a color resource id, not a color value. Setting a filter by literal color clears it.
     */
    private var actualDrawableColorFilterPair: Pair<Int, PorterDuff.Mode>? = null
    /**
     * Zero is the default. The getter exposes the value only when isValidResId accepts it.
     */
    private var backgroundDrawableId: Int = 0
    private var overlayDrawable: Drawable? = null

    override val fadeDuration: Int
        get() = draweeHierarchy.fadeDuration

    /**
     * Read from the hierarchy, so a custom Fresco scale type that is not a ScaleTypeDelegate reads
     * as null.
     */
    override val actualImageScaleType: ScaleType?
        get() = draweeHierarchy.actualImageScaleType.fromFresco()

    /**
     * Comes only from the record. A retry image set from a Drawable leaves no record, so this
     * returns null even if the hierarchy holds a scale type.
     */
    override val retryImageScaleType: ScaleType?
        get() = retryDrawableResPair?.second?.fromFresco()

    override val failureImageScaleType: ScaleType?
        get() = failureDrawableResPair?.second?.fromFresco()

    override val placeholderImageScaleType: ScaleType?
        get() = placeholderDrawableResPair?.second?.fromFresco()

    override val overlayImage: Drawable?
        get() = overlayDrawable

    override val backgroundId: Int?
        get() {
            val backgroundId = backgroundDrawableId
            return if (backgroundId.isValidResId()) backgroundId else null
        }

    override val retryImageId: Int?
        get() = retryDrawableResPair?.first?.takeIf { it.isValidResId() }

    override val placeholderImageId: Int?
        get() = placeholderDrawableResPair?.first?.takeIf { it.isValidResId() }

    override val failureImageId: Int?
        get() = failureDrawableResPair?.first?.takeIf { it.isValidResId() }

    /**
     * Read back from the hierarchy and converted, not taken from recordedRoundingParams.
     */
    override val roundingParams: com.bilibili.lib.image2.bean.RoundingParams?
        get() = draweeHierarchy.roundingParams?.fromFresco()

    /**
     * Creates a new FrescoAnimatable wrapper on every read. Returns null when there is no
     * controller or no animatable.
     */
    override val animatable: BiliAnimatable?
        get() = callback.getController()?.animatable?.let {
            FrescoAnimatable(it)
        }

    override fun setFadeDuration(durationMs: Int) {
        draweeHierarchy.fadeDuration = durationMs
    }

    /**
     * Records first, then applies the change to the hierarchy, then passes the original params
     * (possibly null) to the callback.
     */
    override fun setRoundingParams(roundingParams: com.bilibili.lib.image2.bean.RoundingParams?) {
        recordRoundParams(roundingParams)
        draweeHierarchy.roundingParams = roundingParams.toFresco()
        callback.setRoundParamsCallback(roundingParams)
    }

    override fun setOverlayImage(drawable: Drawable?) {
        overlayDrawable = drawable
        draweeHierarchy.setOverlayImage(drawable)
    }

    override fun setImage(drawable: Drawable) {
        // Shows the drawable at full alpha at once, with no fade.
        draweeHierarchy.setImage(drawable, /*alpha=*/1.0f, /*immediate=*/true)
    }

    override fun setBackground(backgroundId: Int) {
        recordBackgroundImageRes(backgroundId)
        // The resource is resolved against the stored context now. dayNightRefresh resolves the
        // recorded id again later.
        draweeHierarchy.setBackgroundImage(ContextCompat.getDrawable(context, backgroundId))
    }

    override fun setBackground(drawable: Drawable?) {
        // Setting a Drawable clears the recorded id, so a later refresh cannot replace this
        // drawable with an older resource.
        recordBackgroundImageRes()
        draweeHierarchy.setBackgroundImage(drawable)
    }

    override fun setPlaceholderImage(resId: Int) {
        recordPlaceholderImageRes(resId)
        draweeHierarchy.setPlaceholderImage(resId)
    }

    /**
     * The scale type is converted once, so the record and the hierarchy get the same Fresco
     * instance, a delegate for custom types.
     */
    override fun setPlaceholderImage(resId: Int, scaleType: ScaleType) {
        val frescoScaleType = scaleType.toFresco()
        recordPlaceholderImageRes(resId, frescoScaleType)
        draweeHierarchy.setPlaceholderImage(resId, frescoScaleType)
    }

    override fun setPlaceholderImage(drawable: Drawable?) {
        recordPlaceholderImageRes()
        draweeHierarchy.setPlaceholderImage(drawable)
    }

    override fun setPlaceholderImage(drawable: Drawable, scaleType: ScaleType) {
        // Recording with the default arguments clears the placeholder pair, so dayNightRefresh
        // leaves this drawable alone.
        recordPlaceholderImageRes()
        draweeHierarchy.setPlaceholderImage(drawable, scaleType.toFresco())
    }

    override fun setRetryImage(resId: Int) {
        recordRetryImageRes(resId)
        draweeHierarchy.setRetryImage(resId)
    }

    override fun setRetryImage(resId: Int, scaleType: ScaleType) {
        val frescoScaleType = scaleType.toFresco()
        recordRetryImageRes(resId, frescoScaleType)
        draweeHierarchy.setRetryImage(resId, frescoScaleType)
    }

    override fun setRetryImage(drawable: Drawable?) {
        recordRetryImageRes()
        draweeHierarchy.setRetryImage(drawable)
    }

    override fun setRetryImage(drawable: Drawable, scaleType: ScaleType) {
        recordRetryImageRes()
        draweeHierarchy.setRetryImage(drawable, scaleType.toFresco())
    }

    override fun setFailureImage(resId: Int) {
        recordFailureImageRes(resId)
        draweeHierarchy.setFailureImage(resId)
    }

    override fun setFailureImage(resId: Int, scaleType: ScaleType) {
        val frescoScaleType = scaleType.toFresco()
        recordFailureImageRes(resId, frescoScaleType)
        draweeHierarchy.setFailureImage(resId, frescoScaleType)
    }

    override fun setFailureImage(drawable: Drawable?) {
        recordFailureImageRes()
        draweeHierarchy.setFailureImage(drawable)
    }

    override fun setFailureImage(drawable: Drawable, scaleType: ScaleType) {
        recordFailureImageRes()
        draweeHierarchy.setFailureImage(drawable, scaleType.toFresco())
    }

    /**
     * Progress bar images are neither recorded nor refreshed.
     */
    override fun setProgressBarImage(drawable: Drawable?) {
        draweeHierarchy.setProgressBarImage(drawable)
    }

    override fun setProgressBarImage(drawable: Drawable, scaleType: ScaleType) {
        draweeHierarchy.setProgressBarImage(drawable, scaleType.toFresco())
    }

    override fun setActualImageColorFilter(color: Int, mode: PorterDuff.Mode) {
        recordActualDrawableColorFilter(color, mode)
        // Here color is a color resource id. It is resolved now and recorded so that a refresh can
        // resolve it again.
        draweeHierarchy.setActualImageColorFilter(PorterDuffColorFilter(context.resources.getColor(color), mode))
    }

    override fun setActualImageColorFilterByValue(@ColorInt color: Int, mode: PorterDuff.Mode) {
        // A literal color has nothing to re-resolve, so any recorded resource filter is cleared.
        recordActualDrawableColorFilter()
        draweeHierarchy.setActualImageColorFilter(PorterDuffColorFilter(color, mode))
    }

    override fun setActualImageScaleType(scaleType: ScaleType) {
        // The actual image scale type is not recorded, and dayNightRefresh does not touch it.
        draweeHierarchy.setActualImageScaleType(scaleType.toFresco())
    }

    /**
     * Runs the block only for an id that isValidResId accepts.
     */
    private inline fun setDrawable(id: Int, block: (drawableId: Int) -> Unit) {
        if (id.isValidResId()) {
            block(id)
        }
    }

    /**
     * Skips a null pair or an invalid id. The scale type handed to the block may be null.
     */
    private inline fun setDrawableWithScaleType(pair: Pair<Int, ScalingUtils.ScaleType?>?, block: (drawableId: Int, scaleType: ScalingUtils.ScaleType?) -> Unit) {
        pair?.let {
            val drawableId = it.first
            val scaleType = it.second
            if (drawableId.isValidResId()) {
                block(drawableId, scaleType)
            }
        }
    }

    /**
     * Replacing the hierarchy does not apply the recorded values to it. Call dayNightRefresh to do
     * that.
     */
    internal fun updateHierarchy(newHierarchy: GenericDraweeHierarchy) {
        draweeHierarchy = newHierarchy
    }

    /**
     * Inside the with block, context means this parameter, not the field. Only values that are
     * still recorded are applied again. Values set as Drawables or literal colors have had their
     * records cleared, so they stay as they are.
     */
    internal fun dayNightRefresh(context: Context) {
        with(draweeHierarchy) {
            // placeholder
            setDrawableWithScaleType(placeholderDrawableResPair) { drawableId, scaleType ->
                if (scaleType == null) {
                    setPlaceholderImage(drawableId)
                } else {
                    setPlaceholderImage(drawableId, scaleType)
                }
            }
            // retry
            setDrawableWithScaleType(retryDrawableResPair) { drawableId, scaleType ->
                if (scaleType == null) {
                    setRetryImage(drawableId)
                } else {
                    setRetryImage(drawableId, scaleType)
                }
            }
            // failure
            setDrawableWithScaleType(failureDrawableResPair) { drawableId, scaleType ->
                if (scaleType == null) {
                    setFailureImage(drawableId)
                } else {
                    setFailureImage(drawableId, scaleType)
                }
            }
            // actual image color filter
            actualDrawableColorFilterPair?.let {
                val color = it.first
                val mode = it.second
                // The recorded value is a color resource id, resolved against the refresh context.
                setActualImageColorFilter(PorterDuffColorFilter(context.resources.getColor(color), mode))
            }
            // background
            setDrawable(backgroundDrawableId) {
                setBackgroundImage(ContextCompat.getDrawable(context, it))
            }
            // roundingParams
            recordedRoundingParams?.takeIf { it.isTintable(context) }?.let {
                setRoundingParams(it.toFresco())
            }
        }
    }

    /**
     * 属性值变更时记录属性和值，以便夜间模式刷新
     */
    internal fun recordRetryImageRes(drawableId: Int = 0, scaleType: ScalingUtils.ScaleType? = null) {
        // -1 leaves the current record untouched, 0 (the default) clears it, and any other id is
        // stored with its scale type. For example, a Drawable setter calls this with no arguments,
        // which sets the pair to null.
        if (drawableId == -1) return
        retryDrawableResPair = if (drawableId == 0) {
            null
        } else {
            drawableId to scaleType
        }
    }

    /**
     * Same rules as the retry record: -1 keeps it, 0 clears it, and any other id is stored.
     */
    internal fun recordPlaceholderImageRes(drawableId: Int = 0, scaleType: ScalingUtils.ScaleType? = null) {
        if (drawableId == -1) return
        placeholderDrawableResPair = if (drawableId == 0) {
            null
        } else {
            drawableId to scaleType
        }
    }

    /**
     * Same rules as the retry record, applied to the failure pair.
     */
    internal fun recordFailureImageRes(drawableId: Int = 0, scaleType: ScalingUtils.ScaleType? = null) {
        if (drawableId == -1) return
        failureDrawableResPair = if (drawableId == 0) {
            null
        } else {
            drawableId to scaleType
        }
    }

    internal fun recordActualDrawableColorFilter(@ColorRes colorResId: Int = 0, mode: PorterDuff.Mode? = null) {
        if (colorResId == -1) return
        // A record needs both a nonzero color id and a non-null mode. If either is missing, the
        // record is cleared.
        actualDrawableColorFilterPair = if (colorResId == 0 || mode == null) null else colorResId to mode
    }

    internal fun recordBackgroundImageRes(drawableId: Int = 0) {
        // Unlike the pair records, 0 is stored as it is. It counts as absent only where
        // isValidResId rejects it.
        if (drawableId == -1) return
        backgroundDrawableId = drawableId
    }

    internal fun recordRoundParams(params: com.bilibili.lib.image2.bean.RoundingParams?) {
        // A null is ignored, so setRoundingParams(null) keeps the old record for dayNightRefresh.
        params?.let {
            recordedRoundingParams = it
        }
    }
}

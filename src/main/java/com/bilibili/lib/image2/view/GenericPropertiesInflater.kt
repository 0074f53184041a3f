/*
 * Turns the XML attributes of a BiliImageView into a GenericPropertiesBuilder. inflate logs and
 * calls parseProperties, which visits only the attributes present in the AttributeSet and writes
 * scale types, drawables, resource ids, fade and progress settings straight into the builder.
 * Rounding and aspect-ratio attributes are first gathered into local variables, then combined once
 * the TypedArray is recycled: corner flags are merged with their start/end counterparts by layout
 * direction, and width/height parts become a ratio only when no explicit ratio was given. An
 * optional interceptor gets the finished builder last and may replace it.
 */
package com.bilibili.lib.image2.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.bilibili.lib.image.R
import com.bilibili.lib.image2.ImageLog
import com.bilibili.lib.image2.bean.RoundingParams
import com.bilibili.lib.image2.bean.ScaleType

internal object GenericPropertiesInflater {
    private const val TAG = "GenericPropertiesInflater"

    /**
     * Resolves the referenced drawable at once; a missing reference reads as id 0, which
     * getCompatDrawable rejects, so the result is then null.
     */
    private fun getDrawable(
        context: Context,
        gdhAttrs: TypedArray,
        attrId: Int,
    ): Drawable? = context.getCompatDrawable(gdhAttrs.getResourceId(attrId, 0))

    /**
     * Returns the referenced resource id, or 0 when isValidResId rejects it, so -1 and 0 both come
     * out as 0.
     */
    private fun getResourceId(
        gdhAttrs: TypedArray,
        attrId: Int
    ): Int {
        return gdhAttrs.getResourceId(attrId, 0).run {
            if (isValidResId()) {
                this
            } else {
                0
            }
        }
    }

    /**
     * Creates the builder's RoundingParams on first use and reuses it afterwards, so circle,
     * border, padding, overlay colour and corner radii from separate attributes all accumulate in
     * one object; when no rounding attribute is set and the radius stays 0, roundingParams is left
     * null.
     */
    private fun getRoundingParams(builder: GenericPropertiesBuilder): RoundingParams {
        if (builder.roundingParams == null) {
            builder.roundingParams = RoundingParams()
        }
        return builder.roundingParams!!
    }

    private fun getScaleTypeFromXml(
        gdhAttrs: TypedArray,
        attrId: Int
    ): ScaleType? {
        // Maps the stored enum value to a ScaleType; -1 gives null silently, while any other
        // unmapped value, including the -2 returned when the attribute holds no value, is logged
        // and also gives null.
        return when (gdhAttrs.getInt(attrId, -2)) {
            -1 -> null
            0 -> ScaleType.FIT_XY
            1 -> ScaleType.FIT_START
            2 -> ScaleType.FIT_CENTER
            3 -> ScaleType.FIT_END
            4 -> ScaleType.CENTER
            5 -> ScaleType.CENTER_INSIDE
            6 -> ScaleType.CENTER_CROP
            7 -> ScaleType.FOCUS_CROP
            8 -> ScaleType.FIT_BOTTOM_START
            else -> {
                ImageLog.e(
                    TAG,
                    "XML attribute not specified for scale type!!!"
                )
                null
            }
        }
    }

    private fun parseProperties(
        context: Context,
        attrs: AttributeSet?,
        inflaterInterceptor: IGenericPropertiesInflaterInterceptor?
    ): GenericPropertiesBuilder {
        val builder = GenericPropertiesBuilder(context)
        // Corner radius in pixels; it stays 0 when attrs is null or the attribute is absent, and
        // the radii step below is then skipped.
        var radiusOffset = 0
        // Each corner starts rounded; a corner ends up rounded only if both its left/right flag
        // and its start/end flag are still true after parsing.
        var roundTopLeft = true
        var roundTopRight = true
        var roundBottomLeft = true
        var roundBottomRight = true
        var roundTopStart = true
        var roundTopEnd = true
        var roundBottomStart = true
        var roundBottomEnd = true

        // Aspect ratio parts, combined into desiredAspectRatio only if both end up positive.
        var ratioWidth = 0
        var ratioHeight = 0

        if (attrs != null) {
            val gdhAttrs = context.obtainStyledAttributes(
                attrs,
                R.styleable.BiliImageView
            )
            // recycle runs in finally so the TypedArray is released even when reading an attribute
            // throws.
            try {
                // Only indices actually set in XML are visited, so absent attributes leave the
                // builder's own defaults untouched.
                for (i in 0 until gdhAttrs.indexCount) {
                    val attr = gdhAttrs.getIndex(i)
                    if (attr == R.styleable.BiliImageView_actualImageScaleType) {
                        builder.actualImageScaleType =
                            getScaleTypeFromXml(gdhAttrs, attr)
                    } else if (attr == R.styleable.BiliImageView_placeholderImage) {
                        builder.placeholderImage(getResourceId(gdhAttrs, attr))
                    } else if (attr == R.styleable.BiliImageView_pressedStateOverlayImage) {
                        // Unlike most image attributes, the pressed-state overlay and the overlay
                        // image are resolved to Drawables here rather than passed as ids.
                        builder.pressedStateOverlay(getDrawable(context, gdhAttrs, attr))
                    } else if (attr == R.styleable.BiliImageView_progressBarImage) {
                        builder.progressBarImage(
                            getResourceId(gdhAttrs, attr)
                        )
                    } else if (attr == R.styleable.BiliImageView_fadeDuration) {
                        builder.fadeDuration =
                            gdhAttrs.getInt(attr, 0)
                    } else if (attr == R.styleable.BiliImageView_viewAspectRatio) {
                        // An explicit ratio set here wins over viewAspectRadioWidth/Height, which
                        // are used below only while this stays at or below 0.
                        builder.desiredAspectRatio = gdhAttrs.getFloat(
                            attr,
                            0.0f
                        )
                    } else if (attr == R.styleable.BiliImageView_viewAspectRadioWidth) {
                        ratioWidth = gdhAttrs.getInt(attr, 0)
                    } else if (attr == R.styleable.BiliImageView_viewAspectRadioHeight) {
                        ratioHeight = gdhAttrs.getInt(attr, 0)
                    } else if (attr == R.styleable.BiliImageView_placeholderImageScaleType) {
                        builder.placeholderImageScaleType =
                            getScaleTypeFromXml(gdhAttrs, attr)
                    } else if (attr == R.styleable.BiliImageView_retryImage) {
                        builder.retryImage(getResourceId(gdhAttrs, attr))
                    } else if (attr == R.styleable.BiliImageView_retryImageScaleType) {
                        builder.retryImageScaleType =
                            getScaleTypeFromXml(gdhAttrs, attr)
                    } else if (attr == R.styleable.BiliImageView_failureImage) {
                        builder.failureImage(getResourceId(gdhAttrs, attr))
                    } else if (attr == R.styleable.BiliImageView_failureImageScaleType) {
                        builder.failureImageScaleType =
                            getScaleTypeFromXml(gdhAttrs, attr)
                    } else if (attr == R.styleable.BiliImageView_progressBarImageScaleType) {
                        builder.progressBarImageScaleType =
                            getScaleTypeFromXml(gdhAttrs, attr)
                    } else if (attr == R.styleable.BiliImageView_progressBarAutoRotateInterval) {
                        builder.progressBarAutoRotateInterval =
                            gdhAttrs.getInteger(attr, 0)
                    } else if (attr == R.styleable.BiliImageView_backgroundImage) {
                        builder.background(getResourceId(gdhAttrs, attr))
                    } else if (attr == R.styleable.BiliImageView_overlayImage) {
                        builder.overlay(getDrawable(context, gdhAttrs, attr))
                    } else if (attr == R.styleable.BiliImageView_roundAsCircle) {
                        getRoundingParams(builder).setRoundAsCircle(
                            gdhAttrs.getBoolean(
                                attr,
                                false
                            )
                        )
                    } else if (attr == R.styleable.BiliImageView_roundedCornerRadius) {
                        // Kept in a local rather than applied to RoundingParams, because the
                        // per-corner flags may be visited after it and must be known before radii
                        // are set.
                        radiusOffset =
                            gdhAttrs.getDimensionPixelSize(attr, radiusOffset)
                    } else if (attr == R.styleable.BiliImageView_roundTopLeft) {
                        roundTopLeft = gdhAttrs.getBoolean(attr, roundTopLeft)
                    } else if (attr == R.styleable.BiliImageView_roundTopRight) {
                        roundTopRight = gdhAttrs.getBoolean(attr, roundTopRight)
                    } else if (attr == R.styleable.BiliImageView_roundBottomLeft) {
                        roundBottomLeft =
                            gdhAttrs.getBoolean(attr, roundBottomLeft)
                    } else if (attr == R.styleable.BiliImageView_roundBottomRight) {
                        roundBottomRight =
                            gdhAttrs.getBoolean(attr, roundBottomRight)
                    } else if (attr == R.styleable.BiliImageView_roundTopStart) {
                        roundTopStart =
                            gdhAttrs.getBoolean(attr, roundTopStart)
                    } else if (attr == R.styleable.BiliImageView_roundTopEnd) {
                        roundTopEnd = gdhAttrs.getBoolean(attr, roundTopEnd)
                    } else if (attr == R.styleable.BiliImageView_roundBottomStart) {
                        roundBottomStart =
                            gdhAttrs.getBoolean(attr, roundBottomStart)
                    } else if (attr == R.styleable.BiliImageView_roundBottomEnd) {
                        roundBottomEnd =
                            gdhAttrs.getBoolean(attr, roundBottomEnd)
                    } else if (attr == R.styleable.BiliImageView_roundWithOverlayColor) {
                        // Overlay and border colours are passed as resource ids together with the
                        // context, and an invalid reference arrives as 0.
                        getRoundingParams(builder).setOverlayColorId(
                            context,
                            getResourceId(gdhAttrs, attr)
                        )
                    } else if (attr == R.styleable.BiliImageView_roundingBorderWidth) {
                        getRoundingParams(builder).setBorderWidth(
                            gdhAttrs.getDimensionPixelSize(
                                attr,
                                0
                            )
                        )
                    } else if (attr == R.styleable.BiliImageView_roundingBorderColor) {
                        getRoundingParams(builder).setBorderId(
                            context,
                            getResourceId(gdhAttrs, attr)
                        )
                    } else if (attr == R.styleable.BiliImageView_roundingBorderPadding) {
                        getRoundingParams(builder).setPadding(
                            gdhAttrs.getDimensionPixelSize(
                                attr,
                                0
                            )
                        )
                    }
                }
            } finally {
                gdhAttrs.recycle()
            }

            //配置roundTopLeft rounding的四个角补齐
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
            ) {
                roundTopLeft = roundTopLeft && roundTopEnd
                roundTopRight = roundTopRight && roundTopStart
                roundBottomLeft = roundBottomLeft && roundBottomEnd
                roundBottomRight = roundBottomRight && roundBottomStart
            } else {
                // Left-to-right, or below API 17: start matches left and end matches right, so
                // roundTopStart=false clears the top-left corner.
                roundTopLeft = roundTopLeft && roundTopStart
                roundTopRight = roundTopRight && roundTopEnd
                roundBottomLeft = roundBottomLeft && roundBottomStart
                roundBottomRight = roundBottomRight && roundBottomEnd
            }
        }
        //根据roundedCornerRadius上面每个横向位置 配置 对应角否radius
        if (radiusOffset > 0) {
            getRoundingParams(builder).setCornersRadii(
                if (roundTopLeft) radiusOffset else 0,
                if (roundTopRight) radiusOffset else 0,
                if (roundBottomRight) radiusOffset else 0,
                if (roundBottomLeft) radiusOffset else 0
            )
        }
        //计算desiredAspectRatio
        if (builder.desiredAspectRatio <= 0f) {
            // Width 16 and height 9 give 16 / 9 ≈ 1.78, the toFloat keeping integer division from
            // truncating it to 1; if either part is 0 or negative, the ratio stays unset.
            if (ratioHeight > 0 && ratioWidth > 0) {
                //计算 aspectRadio
                builder.desiredAspectRatio = ratioWidth.toFloat() / ratioHeight
            }
        }
        // The interceptor sees the fully built builder and may return another one; a null result
        // keeps the parsed builder.
        return inflaterInterceptor?.proceed(builder) ?: builder
    }

    /**
     * Public entry point; it only logs and delegates, so all attribute handling lives in
     * parseProperties.
     */
    fun inflate(
        context: Context,
        attrs: AttributeSet?,
        inflaterInterceptor: IGenericPropertiesInflaterInterceptor?
    ): GenericPropertiesBuilder {
        ImageLog.i(
            TAG,
            "inflate generic properties"
        )
        return parseProperties(context, attrs, inflaterInterceptor)
    }
}

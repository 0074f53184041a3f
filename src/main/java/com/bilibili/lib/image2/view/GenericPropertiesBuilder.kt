/*
 * Collects display settings for an image view through chained setters that each return the
 * builder. These cover fade duration, aspect ratio, scale types, overlays, rounding, and the
 * resource ids of the background, placeholder, failure, retry and progress images. Image resources
 * are kept as ids and turned into drawables through the given context each time the matching
 * property is read. Construction and reset() both restore the defaults of every setting except
 * those ids.
 */
package com.bilibili.lib.image2.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

import com.bilibili.lib.image2.bean.RoundingParams
import com.bilibili.lib.image2.bean.ScaleType

class GenericPropertiesBuilder(internal val context: Context) {

    /**
     * Resource ids start at 0 and reset() does not touch them, so a builder reused after reset
     * keeps the images set before.
     */
    internal var backgroundId = 0
        private set
    internal var fadeDuration = 0
    internal var desiredAspectRatio = 0f

    internal var failureImageId = 0
        private set

    /**
     * Returns fetched failure drawable.
     *
     * @return drawable or null if no drawable is associated with given resource id
     */
    val failureImage: Drawable?
        get() = getDrawable(failureImageId)
    internal var failureImageScaleType: ScaleType? = null

    internal var placeholderImageId = 0
        private set

    /**
     * Returns fetched placeholder drawable.
     *
     * @return drawable or null if no drawable is associated with given resource id
     */
    val placeholderImage: Drawable?
        get() = getDrawable(placeholderImageId)
    internal var placeholderImageScaleType: ScaleType? = null

    internal var progressBarImageId = 0
        private set

    /**
     * Returns fetched progress drawable.
     *
     * @return drawable or null if no drawable is associated with given resource id
     */
    val progressBarImage: Drawable?
        get() = getDrawable(progressBarImageId)
    internal var progressBarImageScaleType: ScaleType? = null

    internal var retryImageId = 0
        private set

    /**
     * Returns fetched retry drawable.
     *
     * @return drawable or null if no drawable is associated with given resource id
     */
    val retryImage: Drawable?
        get() = getDrawable(retryImageId)
    internal var retryImageScaleType: ScaleType? = null
    internal var actualImageScaleType: ScaleType? = null
    internal var overlays: List<Drawable>? = null
        private set
    internal var pressedStateOverlay: Drawable? = null
        private set
    internal var roundingParams: RoundingParams? = null
    internal var progressBarAutoRotateInterval = 0

    /**
     * Every read of a drawable property runs this lookup again; nothing is cached in the builder.
     */
    private fun getDrawable(resourceId: Int): Drawable? {
        return context.getCompatDrawable(resourceId)
    }

    /**
     * Defaults are a fade duration of 300 and no aspect ratio. Placeholder, retry, failure and
     * progress images use CENTER_INSIDE and the actual image uses CENTER_CROP. There are no
     * overlays, no rounding and no progress auto-rotation.
     */
    private fun init() {
        fadeDuration = DEFAULT_FADE_DURATION
        desiredAspectRatio = 0f
        placeholderImageScaleType = DEFAULT_SCALE_TYPE
        retryImageScaleType = DEFAULT_SCALE_TYPE
        failureImageScaleType = DEFAULT_SCALE_TYPE
        progressBarImageScaleType = DEFAULT_SCALE_TYPE
        actualImageScaleType = DEFAULT_ACTUAL_IMAGE_SCALE_TYPE
        overlays = null
        pressedStateOverlay = null
        roundingParams = null
        progressBarAutoRotateInterval = 0
    }

    fun background(resourceId: Int): GenericPropertiesBuilder {
        backgroundId = resourceId
        return this
    }

    fun failureImage(resourceId: Int): GenericPropertiesBuilder {
        failureImageId = resourceId
        return this
    }

    val background: Drawable?
        get() = getDrawable(backgroundId)

    /**
     * Replaces rather than appends: the list holds at most one drawable, and null clears it.
     */
    fun overlay(overlay: Drawable?): GenericPropertiesBuilder {
        if (overlay == null) {
            overlays = null
        } else {
            overlays = listOf(overlay)
        }
        return this
    }

    fun placeholderImage(resourceId: Int): GenericPropertiesBuilder {
        placeholderImageId = resourceId
        return this
    }

    fun pressedStateOverlay(drawable: Drawable?): GenericPropertiesBuilder {
        if (drawable == null) {
            pressedStateOverlay = null
        } else {
            // With only the pressed state registered, the StateListDrawable shows the given
            // drawable while pressed and nothing otherwise.
            val stateListDrawable = StateListDrawable()
            stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), drawable)
            pressedStateOverlay = stateListDrawable
        }
        return this
    }

    fun progressBarImage(resourceId: Int): GenericPropertiesBuilder {
        progressBarImageId = resourceId
        return this
    }

    fun reset(): GenericPropertiesBuilder {
        init()
        return this
    }

    fun retryImage(resourceId: Int): GenericPropertiesBuilder {
        retryImageId = resourceId
        return this
    }

    companion object {
        private const val DEFAULT_FADE_DURATION = 300
        private val DEFAULT_SCALE_TYPE = ScaleType.CENTER_INSIDE
        private val DEFAULT_ACTUAL_IMAGE_SCALE_TYPE = ScaleType.CENTER_CROP
    }

    /**
     * This block sits after every property initializer, so its values win. For example,
     * fadeDuration is first set to 0 by its initializer and then to 300 here.
     */
    init {
        init()
    }
}

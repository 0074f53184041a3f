/*
 * Wraps an ImageView so that image loading, attach and detach events and touch handling go to a
 * FrescoImageViewImpl, while this view handles rounding, aspect-ratio measuring, tinting and
 * drawable visibility itself. Every public setter first calls init(context), which builds the
 * implementation and the RoundingParamsHelper once. The setImage* overrides offer their input to
 * the implementation first. Only when it returns false do they clear rounding and fall back to
 * plain ImageView behaviour. Attach, detach and temporary detach are all forwarded, so the
 * implementation gets matching onAttach and onDetach calls.
 */
package com.bilibili.lib.image2.view

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.annotation.CallSuper
import androidx.annotation.ColorRes

import com.bilibili.lib.image2.bean.ImageTintableCallback
import com.bilibili.lib.image2.common.helper.ImageTintHelper
import com.bilibili.lib.image2.common.helper.RoundingParamsHelper
import com.bilibili.lib.image2.fresco.FrescoImageViewImpl
import com.bilibili.magicasakura.widgets.Tintable
import com.facebook.drawee.view.AspectRatioMeasure

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

@SuppressLint("AppCompatCustomView")
open class BiliImageView : InnerInsulateImageView, Tintable {

    /**
     * Guards init() so the implementation and the rounding helper are built once, however many
     * entry points call it.
     */
    private var initialised = false

    /**
     * Width-to-height ratio applied in onMeasure; at 0 AspectRatioMeasure leaves the incoming
     * specs unchanged. Setting the value it already holds skips the relayout.
     */
    var aspectRatio = 0f
        set(value) {
            if (value == field) return
            field = value
            requestLayout()
        }

    private lateinit var imageViewImpl: IImageView

    /**
     * Whether or not this view is currently detached from its window.
     */
    private var isDetached = false

    /**
     * When true, the drawable's visibility follows the view's on attach, detach, temporary detach
     * and visibility changes. init() seeds it from the global flag, but only for apps targeting
     * API 24 or higher, and setLegacyVisibilityHandlingEnabled can change it per view afterwards.
     */
    private var legacyVisibilityHandlingEnabled = false

    internal lateinit var roundingParamsHelper: RoundingParamsHelper
        private set

    private val measureSpec = AspectRatioMeasure.Spec()
    private var tintableCallback: ImageTintableCallback? = null
    private val imageTintHelper = ImageTintHelper(this)

    /**
     * Order matters: the implementation receives this view as its host before its own init runs.
     * On Lollipop and later, the default colour of an image tint already set on the view is
     * applied as a colour filter.
     */
    private fun init(context: Context) {
        if (initialised) return
        initialised = true
        imageViewImpl = FrescoImageViewImpl(context)
        imageViewImpl.setHost(this)
        imageViewImpl.init()
        roundingParamsHelper = RoundingParamsHelper()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val imageTintList = imageTintList
            if (imageTintList != null) setColorFilter(imageTintList.defaultColor)
        }
        legacyVisibilityHandlingEnabled = sGlobalLegacyVisibilityHandlingEnabled &&
                context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.N
    }

    /**
     * The drawable is visible only while the view is VISIBLE. The false argument asks the drawable
     * not to restart from its first frame.
     */
    private fun maybeOverrideVisibilityHandling() {
        if (legacyVisibilityHandlingEnabled) {
            drawable?.setVisible((visibility == View.VISIBLE), false)
        }
    }

    /**
     * Lets subclasses turn off the helper's clipping for this view.
     */
    protected fun disableRoundingParamsHelper() {
        roundingParamsHelper.isDisable = true
    }

    @CallSuper
    override fun draw(canvas: Canvas) {
        // Runs before super.draw, so whatever the helper does to the canvas applies to all content
        // drawn afterwards.
        roundingParamsHelper.drawClipPathIfNeed(canvas, width, height)
        super.draw(canvas)
    }

    /** Obtains generic properties of the underlying image implementation.  */
    fun getGenericProperties(): IGenericProperties {
        init(context)
        return imageViewImpl.getGenericProperties()
    }

    internal val imageImpl: IImageView
        get() = imageViewImpl

    @CallSuper
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        maybeOverrideVisibilityHandling()
        isDetached = false
        imageViewImpl.onAttach()
    }

    @CallSuper
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        maybeOverrideVisibilityHandling()
        isDetached = true
        imageViewImpl.onDetach()
    }

    @CallSuper
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Fills the reused spec with the incoming values, and updateMeasureSpec may rewrite one of
        // them from the ratio. Example: ratio 2, an exact width of 200, a wrap_content height and
        // no padding give an exact height of 100.
        measureSpec.also {
            it.width = widthMeasureSpec
            it.height = heightMeasureSpec
        }
        AspectRatioMeasure.updateMeasureSpec(
                measureSpec,
                aspectRatio,
                layoutParams,
                paddingLeft + paddingRight,
                paddingTop + paddingBottom
        )
        super.onMeasure(measureSpec.width, measureSpec.height)
    }

    @CallSuper
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The helper is told about size changes because draw() passes it the current width and
        // height.
        roundingParamsHelper.onSizeChanged()
    }

    @SuppressLint("ClickableViewAccessibility")
    @CallSuper
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The implementation sees the event first, and ImageView's own handling runs only if the
        // implementation did not consume it.
        return imageViewImpl.onTouchEvent(event) || super.onTouchEvent(event)
    }

    @CallSuper
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        maybeOverrideVisibilityHandling()
    }

    /**
     * Day/night re-tint runs in this order: the implementation, then the optional callback, then
     * the tint helper.
     */
    final override fun tint() {
        imageViewImpl.dayNightTint()
        tintableCallback?.tint()
        imageTintHelper.tint()
    }

    fun resetImageTint() {
        init(context)
        imageTintHelper.resetColorFilter()
    }

    @Deprecated("Use {@link #setController(DraweeController)} instead.")
    final override fun setImageBitmap(bm: Bitmap) {
        init(context)
        // A false return means the implementation did not take the bitmap, so rounding is cleared
        // and ImageView shows the bitmap directly.
        if (!imageViewImpl.setImageBitmap(bm)) {
            roundingParamsHelper.setRoundCorner(this, null)
            super.setImageBitmap(bm)
        }
    }

    @Deprecated("Use {@link #setController(DraweeController)} instead.")
    final override fun setImageDrawable(drawable: Drawable?) {
        init(context)
        // Same fallback as setImageBitmap, applied to a drawable.
        if (!imageViewImpl.setImageDrawable(drawable)) {
            roundingParamsHelper.setRoundCorner(this, null)
            super.setImageDrawable(drawable)
        }
    }

    /**
     * Skips the override above. Calling setImageDrawable from the implementation would route back
     * into imageViewImpl.setImageDrawable.
     */
    internal fun setSuperImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
    }


    @Deprecated("Use {@link #setController(DraweeController)} instead.")
    final override fun setImageResource(resId: Int) {
        init(context)
        if (!imageViewImpl.setImageResource(resId)) {
            roundingParamsHelper.setRoundCorner(this, null)
            super.setImageResource(resId)
        }
    }

    final override fun setImageURI(uri: Uri?) {
        init(context)
        if (!imageViewImpl.setImageURI(uri)) {
            roundingParamsHelper.setRoundCorner(this, null)
            super.setImageURI(uri)
        }
    }


    @JvmOverloads
    fun setImageTint(@ColorRes colorId: Int, mode: PorterDuff.Mode? = null) {
        init(context)
        imageTintHelper.setColorFilter(colorId, mode)
    }

    fun setTintableCallback(callback: ImageTintableCallback) {
        this.tintableCallback = callback
    }

    /**
     * @param legacyVisibilityHandlingEnabled set to true to enable the legacy behavior
     */
    fun setLegacyVisibilityHandlingEnabled(legacyVisibilityHandlingEnabled: Boolean) {
        // Overrides the value init() derived from the global flag. It takes effect at the next
        // attach, detach or visibility change.
        this.legacyVisibilityHandlingEnabled = legacyVisibilityHandlingEnabled
    }

    /**
     * A temporary detach is treated as a full detach, and its finish as an attach, so the
     * implementation's onAttach and onDetach stay paired.
     */
    final override fun onStartTemporaryDetach() {
        super.onStartTemporaryDetach()
        maybeOverrideVisibilityHandling()
        isDetached = true
        imageViewImpl.onDetach()
    }

    final override fun onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach()
        maybeOverrideVisibilityHandling()
        isDetached = false
        imageViewImpl.onAttach()
    }

    override fun toString(): String {
        // Before init() has run, imageViewImpl is not yet assigned, so a fixed name is returned
        // instead.
        return if (initialised) imageViewImpl.tag() else "BiliImageView"
    }

    /**
     * Hook for subclasses. Both constructors call it after the implementation has inflated its own
     * attributes.
     */
    open fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {}

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        init(context)
        imageViewImpl.inflate(context, attrs)
        applyAttributes(attrs, defStyleAttr, 0)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
        imageViewImpl.inflate(context, attrs)
        applyAttributes(attrs, defStyleAttr, defStyleRes)
    }

    companion object {

        /**
         * Starts false, so legacy handling stays off unless it is enabled here or per view.
         */
        private var sGlobalLegacyVisibilityHandlingEnabled = false

        /**
         * Sets whether views created afterwards keep their drawable's visibility in sync with
         * the view's own visibility.
         */
        @JvmStatic
        fun setGlobalLegacyVisibilityHandlingEnabled(legacyVisibilityHandlingEnabled: Boolean) {
            sGlobalLegacyVisibilityHandlingEnabled = legacyVisibilityHandlingEnabled
        }
    }
}

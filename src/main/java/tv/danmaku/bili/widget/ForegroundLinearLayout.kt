/*
 * A LinearLayout subclass that paints one optional drawable over its children after the normal
 * draw pass. The drawable comes from the android:foreground attribute in init or from
 * setForeground, which makes this view its callback and keeps its state and hotspot in step with
 * the view. Size changes and layout passes raise a flag, so the next draw recomputes the
 * drawable's bounds to fill the view in the resolved layout direction. The drawable also takes
 * part in transparent-region gathering through a View method found by reflection and cached in the
 * companion.
 */
package tv.danmaku.bili.widget

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Region
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import com.bilibili.lib.widget.R
import com.bilibili.magicasakura.widgets.TintLinearLayout
import java.lang.reflect.Method

/**
 * LinearLayout that draws a foreground drawable over its content.
 */
class ForegroundLinearLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : TintLinearLayout(context, attrs, defStyleAttr) {

    private var foreground: Drawable? = null
    /**
     * Set by onSizeChanged and onLayout and cleared by drawForeground once bounds are recomputed,
     * so the bounds math runs only after a size or layout change.
     */
    private var needsBoundsUpdate = false
    /**
     * Scratch rectangles reused on every bounds update so drawing allocates nothing; selfBounds is
     * the view's own area from 0,0 and overlayBounds is the result handed to the drawable.
     */
    private val selfBounds = Rect()
    private val overlayBounds = Rect()

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ForegroundLayout, defStyleAttr, 0)
        val drawable = array.getDrawable(R.styleable.ForegroundLayout_android_foreground)
        // A missing attribute leaves foreground null and willNotDraw untouched.
        drawable?.let { setForeground(it) }
        array.recycle()
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        // Accepting the foreground here lets its invalidateSelf and scheduled animations reach
        // this view.
        return super.verifyDrawable(who) || who === foreground
    }

    /**
     * Applies the specified `drawable` as an overlay for this view.
     *
     * @param drawable the drawable to be drawn over this view, or null to remove it
     */
    override fun setForeground(drawable: Drawable?) {
        if (foreground !== drawable) {
            if (foreground != null) {
                // Clearing the old drawable's callback and its scheduled runnables stops it from
                // invalidating or animating this view after it is replaced.
                foreground!!.callback = null
                unscheduleDrawable(foreground)
            }

            foreground = drawable
            if (drawable != null) {
                // Without clearing willNotDraw, a layout with no background would skip draw and
                // the foreground would never paint.
                setWillNotDraw(false)
                drawable.callback = this
                if (drawable.isStateful) {
                    drawable.state = drawableState
                }
            } else {
                setWillNotDraw(true)
            }
            // Layout is requested so onLayout raises needsBoundsUpdate and the new drawable gets
            // bounds before its first draw.
            requestLayout()
            invalidate()
        }
    }

    /**
     * Calls the hidden View#applyDrawableToTransparentRegion(Drawable, Region) via reflection,
     * ignoring any failure.
     */
    private fun applyForegroundToTransparentRegion(drawable: Drawable, region: Region) {
        try {
            // The Method is looked up once and cached in the companion for all instances; any
            // failure, lookup included, is swallowed and the region stays as super left it.
            if (Companion.applyRegionMethod == null) {
                Companion.applyRegionMethod = View::class.java
                        .getDeclaredMethod("applyDrawableToTransparentRegion", Drawable::class.java, Region::class.java)
            }
            Companion.applyRegionMethod!!.invoke(this, drawable, region)
        } catch (e: Exception) {
        }

    }


    @TargetApi(11)
    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        if (foreground != null) foreground!!.jumpToCurrentState()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        if (foreground != null && foreground!!.isStateful) {
            foreground!!.state = drawableState
        }
    }

    @TargetApi(21)
    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)
        // The SDK check guards setHotspot, which drawables only have from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && foreground != null) {
            foreground!!.setHotspot(x, y)
        }
    }

    // ------------------------------
    // Layout Direction
    // ------------------------------

    /**
     * Return the resolved layout direction.
     *
     * @return the view's layout direction, or [ViewCompat.LAYOUT_DIRECTION_LTR] if it
     * cannot be resolved on this platform.
     */
    @TargetApi(17)
    private fun getLayoutDirectionCompat(): Int {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return layoutDirection
            }
        } catch (e: NoSuchMethodError) {
        }

        // Reached below API 17 or when the method is missing.
        return ViewCompat.LAYOUT_DIRECTION_LTR
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        needsBoundsUpdate = true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Every layout pass, changed or not, marks the bounds stale.
        needsBoundsUpdate = true
        super.onLayout(changed, left, top, right, bottom)
    }

    private fun drawForeground(canvas: Canvas) {
        val selfBounds = selfBounds
        val overlayBounds = overlayBounds

        if (foreground != null) {
            val foreground = foreground!!
            if (needsBoundsUpdate) {
                needsBoundsUpdate = false
                // Bounds are relative to the view: left 10 and right 110 give selfBounds
                // 0,0,100,height.
                selfBounds.set(0, 0, right - left, bottom - top)
                val ld = getLayoutDirectionCompat()
                // With Gravity.FILL the intrinsic size is ignored and overlayBounds is stretched
                // over all of selfBounds.
                GravityCompat.apply(
                        Gravity.FILL,
                        foreground.intrinsicWidth,
                        foreground.intrinsicHeight,
                        selfBounds,
                        overlayBounds,
                        ld
                )
                foreground.bounds = overlayBounds
            }

            foreground.draw(canvas)
        }
    }

    override fun draw(canvas: Canvas) {
        // Calling super first paints background and children, so the foreground lands on top.
        super.draw(canvas)
        drawForeground(canvas)
    }

    override fun gatherTransparentRegion(region: Region?): Boolean {
        val ret = super.gatherTransparentRegion(region)
        if (region != null && foreground != null) {
            applyForegroundToTransparentRegion(foreground!!, region)
        }
        // The super result is returned unchanged; the foreground only edits the region.
        return ret
    }

    companion object {
        private var applyRegionMethod: Method? = null
    }

}

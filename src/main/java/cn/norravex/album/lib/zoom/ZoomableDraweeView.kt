/*
 * Feeds every touch event to a ScaleGestureDetector and a GestureDetector, which drive
 * zoomableController through pinch, drag and tap callbacks. The controller's change callback
 * invalidates the view, and onDraw concatenates the controller's matrix before the drawee draws,
 * so each change shows on the next frame. onLayout gives the controller the view and image
 * rectangles it clamps against.
 */
package cn.norravex.album.lib.zoom

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.DraweeView

/**
 * A DraweeView whose image can be pinched, dragged and double-tapped; the zoom lives in
 * zoomableController and is applied when the view draws.
 */
open class ZoomableDraweeView : DraweeView<GenericDraweeHierarchy> {

    val zoomableController = AnimatedZoomableController { invalidate() }

    /**
     * Tap, double-tap and long-press events go here; null turns them off.
     */
    private var tapListener: SimpleGestureListener? = SimpleGestureListener(this)

    private val scaleDetector: ScaleGestureDetector
    private val gestureDetector: GestureDetector

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        hierarchy = GenericDraweeHierarchyBuilder(resources).build()
    }

    constructor(context: Context, hierarchy: GenericDraweeHierarchy) : super(context) {
        setHierarchy(hierarchy)
    }

    /**
     * Runs before either constructor body, so both constructors get the detectors.
     */
    init {
        scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                zoomableController.zoomBy(detector.scaleFactor, detector.focusX, detector.focusY)
                return true
            }
        })
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                // Drags do nothing at the initial scale.
                if (zoomableController.isAtInitialScale) return false
                // GestureDetector reports distance as previous minus current position, so it is
                // negated to move the image with the finger.
                zoomableController.panBy(-distanceX, -distanceY)
                return true
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean = tapListener?.onSingleTapConfirmed(e) ?: false

            override fun onDoubleTap(e: MotionEvent): Boolean = tapListener?.onDoubleTap(e) ?: false

            override fun onLongPress(e: MotionEvent) {
                tapListener?.onLongPress(e)
            }
        })
    }

    fun setTapListener(listener: SimpleGestureListener?) {
        tapListener = listener
    }

    fun setIsLongpressEnabled(enabled: Boolean) {
        gestureDetector.setIsLongpressEnabled(enabled)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val viewBounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
        zoomableController.setViewBounds(viewBounds)
        val imageBounds = RectF()
        hierarchy.getActualImageBounds(imageBounds)
        // Falls back to the whole view when the hierarchy reports empty image bounds.
        zoomableController.setImageBounds(if (imageBounds.isEmpty) viewBounds else imageBounds)
    }

    override fun onDraw(canvas: Canvas) {
        val saveCount = canvas.save()
        // Applying the matrix before super.onDraw scales and moves everything the drawee paints;
        // restoreToCount then undoes it.
        canvas.concat(zoomableController.transform)
        super.onDraw(canvas)
        canvas.restoreToCount(saveCount)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return false
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // Always true, so the view keeps the whole gesture whatever the detectors handled.
        return true
    }
}

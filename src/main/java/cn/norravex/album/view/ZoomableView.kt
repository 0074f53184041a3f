/*
 * A zoomable Drawee view that decides during each gesture whether its parent may take over the
 * touch. On ACTION_DOWN it stops parent interception and resets the per-gesture state: touch
 * point, starting scale and whether the image is at a horizontal edge. On ACTION_MOVE, if the
 * scale is unchanged and the finger has moved more than 50px, it decides once. It gives the
 * gesture back to the parent only when the drag pushes past the edge the image already sits at.
 * Every event still reaches super.onTouchEvent.
 */
package cn.norravex.album.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import cn.norravex.album.lib.zoom.AnimatedZoomableController
import cn.norravex.album.lib.zoom.ZoomableDraweeView
import com.facebook.drawee.generic.GenericDraweeHierarchy
import kotlin.math.abs

class ZoomableView : ZoomableDraweeView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)

    constructor(context: Context, hierarchy: GenericDraweeHierarchy) : super(context, hierarchy)

    private var touchDownX = 0F
    private var touchDownY = 0F
    private var canScrollHorizontally = false
    private var interceptHandled = false
    private var initialScale = 0f

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let { me ->
            val controller = zoomableController as AnimatedZoomableController
            val pageWidth = controller.computeHorizontalScrollExtent()
            val scrollRange = controller.computeHorizontalScrollRange()
            val scrollOffset = controller.computeHorizontalScrollOffset()
            // For example, with range 2000, offset 1000 and extent 1000, 1000 <= 1000 holds, so
            // endLimited is true.
            val startLimited = scrollOffset <= 0
            val endLimited = (scrollRange - scrollOffset) <= pageWidth

            when (me.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownX = me.x
                    touchDownY = me.y
                    parent.requestDisallowInterceptTouchEvent(true)
                    interceptHandled = false
                    // The parent can get the gesture later only if the image was at an edge when
                    // the touch began.
                    canScrollHorizontally = startLimited || endLimited
                    initialScale = controller.getScaleFactor()
                }
                MotionEvent.ACTION_MOVE -> {
                    // A scale change of more than 0.02 since the down event means a pinch, and
                    // this locks the gesture so the parent never gets it.
                    if (abs(controller.getScaleFactor() - initialScale) > 0.02) {
                        interceptHandled = true
                    } else {
                        val dY = me.y - touchDownY
                        val dX = me.x - touchDownX
                        val hMoved = abs(dX) > 50f
                        val vMoved = abs(dY) > 50f
                        // interceptHandled makes the choice only once per gesture, so a purely
                        // vertical move also locks it without releasing the parent.
                        if (!interceptHandled && canScrollHorizontally && (hMoved || vMoved)) {
                            interceptHandled = true
                            if (hMoved) {
                                // A positive dX means the finger is moving right, past the start
                                // edge.
                                if (startLimited && dX > 0) {
                                    parent.requestDisallowInterceptTouchEvent(false)
                                }
                                else if (endLimited && dX < 0) {
                                    parent.requestDisallowInterceptTouchEvent(false)
                                }
                            }
                        }
                    }
                }
            }
    }
        return super.onTouchEvent(event)
    }
}

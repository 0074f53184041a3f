/*
 * Default gesture callbacks that ZoomableDraweeView forwards to; subclasses override them, and a
 * double tap toggles zoom through the view's controller.
 */
package cn.norravex.album.lib.zoom

import android.view.MotionEvent

/**
 * Tap listener of a ZoomableDraweeView: a double tap zooms in or out at the tap point; single tap
 * and long press do nothing unless a subclass overrides them.
 */
open class SimpleGestureListener(private val zoomableView: ZoomableDraweeView) {

    open fun onSingleTapConfirmed(e: MotionEvent?): Boolean = false

    open fun onDoubleTap(e: MotionEvent?): Boolean {
        // A null event is not handled.
        e ?: return false
        zoomableView.zoomableController.toggleZoom(e.x, e.y)
        return true
    }

    open fun onLongPress(e: MotionEvent?) {
    }
}

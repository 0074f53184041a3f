/*
 * A zoom gesture listener that passes confirmed single taps and long presses to optional
 * callbacks.
 */
package cn.norravex.album.view

import android.view.MotionEvent
import cn.norravex.album.lib.zoom.SimpleGestureListener
import cn.norravex.album.util.Action2

class ZoomGestureListener(zoomableView: ZoomableView, private val singleTapListener: (() -> Boolean?)? = null, private val longPressListener: Action2? = null) : SimpleGestureListener(zoomableView) {

    /**
     * The tap counts as consumed only if the callback returns true; a missing callback or a null
     * result gives false.
     */
    override fun onSingleTapConfirmed(e: MotionEvent?) = singleTapListener?.invoke() ?: false

    override fun onLongPress(e: MotionEvent?) {
        longPressListener?.invoke()
    }
}

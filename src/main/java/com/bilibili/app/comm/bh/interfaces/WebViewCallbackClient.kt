/*
 * Hook interface that receives a web view's scroll, over-scroll, redraw and touch calls. Each call
 * passes the view, so one client can act on or call back into the view that forwards to it.
 */
package com.bilibili.app.comm.bh.interfaces

import android.view.MotionEvent
import android.view.View

interface WebViewCallbackClient {
    fun computeScroll(webView: View?)
    /**
     * l, t, oldl and oldt are the new and old horizontal and vertical scroll origins, as in
     * View.onScrollChanged.
     */
    fun onScrollChanged(
        l: Int,
        t: Int,
        oldl: Int,
        oldt: Int,
        webView: View?,
    );
    /**
     * Parameters match View.overScrollBy: per-axis delta, current scroll, scroll range and maximum
     * over-scroll, plus whether a touch event caused it.
     */
    fun overScrollBy(
        deltaX: Int,
        deltaY: Int,
        scrollX: Int,
        scrollY: Int,
        scrollRangeX: Int,
        scrollRangeY: Int,
        maxOverScrollX: Int,
        maxOverScrollY: Int,
        isTouchEvent: Boolean,
        webView: View?,
    ): Boolean
    fun invalidate()
    /**
     * clampedX and clampedY tell whether the scroll hit the over-scroll bound on that axis, as in
     * View.onOverScrolled.
     */
    fun onOverScrolled(
        scrollX: Int,
        scrollY: Int,
        clampedX: Boolean,
        clampedY: Boolean,
        view: View?,
    )
    fun dispatchTouchEvent(event: MotionEvent?,view: View?): Boolean
    fun onInterceptTouchEvent(event: MotionEvent?,view: View?): Boolean
    fun onTouchEvent(event: MotionEvent?,view: View?): Boolean
}

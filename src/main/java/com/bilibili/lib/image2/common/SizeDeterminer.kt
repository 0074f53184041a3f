/*
 * Works out the pixel size at which an image should be loaded for a view, and reports it through a
 * SizeReadyCallback. The report comes either at once or after a later pre-draw pass yields valid
 * dimensions. getSize tries the current size first unless forceMeasure is set. Otherwise it stores
 * the callback and registers a pre-draw listener, plus an attach-state listener when the view is
 * not yet attached. Each pre-draw calls checkCurrentDimens, which reports the first valid width
 * and height and then tears down the listeners, while detaching the view cancels the pending
 * request through onCancel.
 */
package com.bilibili.lib.image2.common

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager

import androidx.core.view.ViewCompat

import com.bilibili.lib.image2.ImageLog

import kotlin.math.max

class SizeDeterminer(
    private var view: View,
    private val forceMeasure:Boolean = false,
    private val identityId: String
) {
    private var waitForLayout: Boolean = false
    private var cb: SizeReadyCallback? = null
    private var attachStateListener: SizeDeterminerAttachStateListener? = null
    private var layoutListener: SizeDeterminerLayoutListener? = null
    /**
     * Captured once from the view's hash code and used only to label log lines and the listeners.
     */
    private var viewTag: Int = view.hashCode()

    /**
     * Resolves one dimension in priority order: a positive layout-param size minus padding, then
     * the measured size minus padding, then the screen's longest side for WRAP_CONTENT once layout
     * is done, else PENDING_SIZE. Example: layout width 300 with padding 20 gives 280;
     * MATCH_PARENT (-1) minus 20 is negative, so a measured width of 500 gives 480.
     */
    private fun getTargetDimen(viewSize: Int, paramSize: Int, paddingSize: Int): Int {
        val adjustedParamSize = paramSize - paddingSize
        if (adjustedParamSize > 0) {
            return adjustedParamSize
        }

        if (waitForLayout && view.isLayoutRequested) {
            return PENDING_SIZE
        }

        val adjustedViewSize = viewSize - paddingSize
        if (adjustedViewSize > 0) {
            return adjustedViewSize
        }

        // WRAP_CONTENT without a measured size falls back to the screen's longest side
        if (!view.isLayoutRequested && paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            ImageLog.i(
                TAG, "{${identityId}} Glide treats LayoutParams.WRAP_CONTENT as a request for an image the size of"
                        + " this device's screen dimensions. If you want to load the original image and are" +
                        " ok with the corresponding memory cost and OOMs (depending on the input size), use" +
                        " .override(Target.SIZE_ORIGINAL). Otherwise, use LayoutParams.MATCH_PARENT, set" +
                        " layout_width and layout_height to fixed dimension, or use .override() with fixed" +
                        " dimensions.(${viewTag})"
            )
            // The length is cached in the companion, so every instance shares the value after the
            // first lookup.
            return getMaxDisplayLength(view.context)
        }

        return PENDING_SIZE
    }

    private val targetHeight: Int
        get() {
            val horizontalPadding = view.paddingTop + view.paddingBottom
            val layoutParams =
                view.layoutParams //kotlin view.getLayoutParams() java 返回类型是可空的
            // Missing layout params count as 0, which makes getTargetDimen fall through to the
            // measured height.
            val layoutParamSize = layoutParams?.height ?: 0
            return getTargetDimen(view.height, layoutParamSize, horizontalPadding)
        }

    private val targetWidth: Int
        get() {
            val verticalPadding = view.paddingLeft + view.paddingRight
            val layoutParams =
                view.layoutParams //kotlin view.getLayoutParams() java 返回类型是可空的
            // As for height, missing params fall through to the measured width.
            val layoutParamSize = layoutParams?.width ?: 0
            return getTargetDimen(view.width, layoutParamSize, verticalPadding)
        }

    /**
     * @param width 宽
     * @param height 高
     */
    private fun notifyCbs(width: Int, height: Int) {
        cb?.onSizeReady(width, height) //cb可能为空，所以需要判空
    }

    /**
     * PENDING_SIZE (0) fails this check, so a size still waiting on layout is never reported.
     */
    private fun isViewStateAndSizeValid(width: Int, height: Int): Boolean {
        return isDimensionValid(width) && isDimensionValid(height)
    }

    /**
     * Runs on each pre-draw; it does nothing without a pending callback and leaves the listeners
     * in place while either dimension is still pending, so the wait continues to the next pass.
     */
    fun checkCurrentDimens() {
        if (cb == null) {
            return
        }

        val currentWidth = targetWidth
        val currentHeight = targetHeight

        if (!isViewStateAndSizeValid(currentWidth, currentHeight)) {
            return
        }
        notifyCbs(currentWidth, currentHeight)

        // Tearing down right after reporting keeps later pre-draw passes from notifying the same
        // callback again.
        clearCallbacksAndListener()
    }

    /**
     * The pre-draw listener is removed only while the observer is alive, and the attach listener
     * is always removed. Fields and the callback are reset only when the layout listener's clear
     * succeeds; otherwise they are kept.
     */
    fun clearCallbacksAndListener() {
        val observer = view.viewTreeObserver
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(layoutListener)
            ImageLog.i(
                TAG,
                "{${identityId}} remove preDrawListener:(view:${viewTag})"
            )
        }
        view.removeOnAttachStateChangeListener(attachStateListener)
        // With no layout listener the comparison is false, so nothing is reset.
        if (layoutListener?.clear() == true) {
            ImageLog.i(
                TAG,
                "{${identityId}} final check to remove preDrawListener:(view:${viewTag})"
            )
            attachStateListener?.clear()
            layoutListener = null
            attachStateListener = null
            cb = null
        }

    }

    /**
     * Without forceMeasure a valid current size is reported synchronously and nothing is
     * registered or stored.
     */
    fun getSize(cb: SizeReadyCallback) {
        //view大小准备就绪查询

        if (!forceMeasure) {
            val currentWidth = targetWidth
            val currentHeight = targetHeight
            if (isViewStateAndSizeValid(currentWidth, currentHeight)) {
                ImageLog.i(
                    TAG,
                    "{${identityId}} no measure size ready:(view:${viewTag})"
                )
                cb.onSizeReady(currentWidth, currentHeight)
                return
            }
        }

        // A later call replaces any earlier callback, which then never hears a result.
        this.cb = cb //存入成员变量
        // Listeners are added only when none exist, so repeated calls do not stack pre-draw
        // listeners.
        if (layoutListener == null) {
            // The attached state at this moment is handed to the layout listener, letting its
            // clear succeed later even if the view has since detached.
            val attachedWindow = ViewCompat.isAttachedToWindow(view)
            if (!attachedWindow) {
                //没有依附到window
                val attachStateListener =
                    SizeDeterminerAttachStateListener(this, viewTag, identityId).also {
                        this.attachStateListener = it
                    }
                view.addOnAttachStateChangeListener(attachStateListener)

            }

            val layoutListener =
                SizeDeterminerLayoutListener(this, viewTag, identityId, attachedWindow).also {
                    this.layoutListener = it
                }
            view.viewTreeObserver.addOnPreDrawListener(layoutListener)
            ImageLog.i(
                TAG,
                "{${identityId}} add preDrawListener:(view:${viewTag} is Attached ${if (attachedWindow) "true" else "false"})"
            )
        }
    }

    /**
     * Only acts while a callback is pending: the callback is told to cancel first, then listeners
     * are removed.
     */
    fun onCancel() {
        if (cb == null) {
            return
        }
        notifyCancel()
        clearCallbacksAndListener()
    }

    private fun notifyCancel() {
        cb?.onCancel()
    }

    // Int.MIN_VALUE stands for the original size
    private fun isDimensionValid(size: Int): Boolean {
        return (size > 0 || size == Int.MIN_VALUE)
    }

    /**
     * Holds a nullable back reference; once clear drops it, onPreDraw only logs the view as
     * cleared.
     */
    private class SizeDeterminerLayoutListener(
        var sizeDeterminer: SizeDeterminer?,
        val tag: Int,
        val identityId: String,
        val isBeforeAttachedWindow: Boolean
    ) :
        ViewTreeObserver.OnPreDrawListener {
        /**
         * Drops the back reference and returns true when the listener was created while attached
         * or the view is attached now; a view that was never attached and still is not keeps the
         * reference and returns false.
         */
        fun clear(): Boolean {
            if (isBeforeAttachedWindow || (sizeDeterminer != null && ViewCompat.isAttachedToWindow(sizeDeterminer!!.view))) {
                sizeDeterminer = null
                return true
            }
            return false
        }

        override fun onPreDraw(): Boolean {
            val view = sizeDeterminer?.view
            val attachedState = view?.let { ViewCompat.isAttachedToWindow(it) }
            val viewState =
                if (attachedState == null) "cleared" else if (attachedState.not()) "detached" else "attached"
            if (attachedState == true) {
                ImageLog.i(
                    TAG,
                    "{${identityId}} onGlobalLayoutListener called preDraw:(view:${tag} is ${viewState}"
                )
            } else {
                ImageLog.w(
                    TAG,
                    "{${identityId}} onGlobalLayoutListener called preDraw:(view:${tag} is ${viewState}"
                )
            }
            sizeDeterminer?.checkCurrentDimens()

            // Returning true lets the current drawing pass proceed in every case.
            return true
        }

    }

    /**
     * Only the detach event acts, by cancelling the pending request; attaching is just logged.
     */
    private class SizeDeterminerAttachStateListener(
        var sizeDeterminer: SizeDeterminer?,
        val tag: Int,
        val identityId: String
    ) :
        View.OnAttachStateChangeListener {
        fun clear() {
            sizeDeterminer = null
        }

        override fun onViewAttachedToWindow(v: View?) {
            ImageLog.i(
                TAG,
                "{${identityId}} OnAttachStateChangeListener is attached:(view:${tag})"
            )
        }

        override fun onViewDetachedFromWindow(v: View?) {
            ImageLog.i(
                TAG,
                "{${identityId}} OnAttachStateChangeListener is detached:(view:${tag})"
            )
            sizeDeterminer?.onCancel()
        }
    }

    companion object {
        private const val TAG = "ImageRequestSizeDeterminer"
        private const val PENDING_SIZE = 0
        /**
         * Computed once from the default display and shared by all instances; taking the larger of
         * width and height gives the same value in either orientation.
         */
        private var maxDisplayLength: Int? = null

        private fun getMaxDisplayLength(context: Context): Int {
            if (maxDisplayLength == null) {
                val windowManager =
                    Util.checkNotNull(context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                val display = windowManager.defaultDisplay
                val point = Point()
                display.getSize(point)
                maxDisplayLength = max(point.x, point.y)
            }

            // Safe to unwrap here because the branch above fills the cache on the first call.
            return maxDisplayLength!!
        }

    }
}

/*
 * Works out the pixel width and height an image should be loaded at for a view and reports them
 * once to a SizeReadyCallback2. getSize answers at once when the padding-adjusted layout params or
 * the current view size already give valid sizes. Otherwise it stores the callback and waits: a
 * detached view gets an attach-state listener, an attached one a pre-draw listener. Each pre-draw
 * pass calls checkCurrentDimens, which on valid sizes notifies the callback and then removes every
 * listener and the stored callback. The nested listeners hold only a nullable back-reference,
 * which clear() nulls so a listener left on an observer stops reaching this object.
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

/**
 * 专门用于测量 view 的 size, 该测量会自动延时 windows drawing 的时机延时
 */
internal class SizeDeterminer2(
        private var view: View,
        private val forceMeasure: Boolean = false,
        private val identityId: String
) {

    companion object {
        private const val TAG = "ImageRequestSizeDeterminer"
        private const val PENDING_SIZE = 0

        /**
         * Computed on first use and then shared by every instance; the display size is never read
         * again afterwards.
         */
        private var maxDisplayLength: Int? = null

        /**
         * Returns the maximum of the screen width and height.
         */
        private fun getMaxDisplayLength(context: Context): Int {
            if (maxDisplayLength == null) {
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = Util.checkNotNull(windowManager).defaultDisplay
                val displayDimensions = Point()
                display.getSize(displayDimensions)
                // The longer side is kept whatever the orientation, e.g. 2400 for a 1080 x 2400
                // display.
                maxDisplayLength = max(displayDimensions.x, displayDimensions.y)
            }
            return maxDisplayLength!!
        }
    }

    private var layoutListener: SizeDeterminerLayoutListener? = null
    private var attachStateListener: SizeDeterminerAttachStateListener? = null
    /**
     * The single pending callback; while it is non-null, a getSize call that has to wait is
     * ignored.
     */
    private var cb: SizeReadyCallback2? = null
    private var waitForLayout = false
    /**
     * Hash of the view, used only to tag log lines.
     */
    private var viewTag = view.hashCode()

    private fun addPreDrawListener() {
        // The null check keeps repeated attach events from registering a second pre-draw listener.
        if (layoutListener == null) {
            layoutListener = SizeDeterminerLayoutListener(this, tag = viewTag, identityId = identityId)
            view.viewTreeObserver.addOnPreDrawListener(layoutListener!!)
        }
    }

    /**
     * Returns the content size for one axis, or 0 when it is not yet known. Example: a param of
     * 300 with 20 px padding gives 280, while WRAP_CONTENT (-2) or MATCH_PARENT (-1) fall through
     * to the measured size, e.g. 500 - 20 = 480.
     */
    private fun getTargetDimen(viewSize: Int, paramSize: Int, paddingSize: Int): Int {
        val paramDimens = paramSize - paddingSize
        if (paramDimens > 0) {
            return paramDimens
        }

        // Since a View's LayoutParams' size might be set to WRAP_CONTENT we can't rely on an explicit layout param size
        // being available. If the layout is still in a layout pass, we just ignore the params and try the
        // view's current dimens to see if they have been set.
        if (waitForLayout && view.isLayoutRequested) {
            // isDimensionValid treats 0 as not ready, so the caller keeps waiting.
            return 0
        }

        // Use the view's dimensions if they're available.
        val viewDimens = viewSize - paddingSize
        if (viewDimens > 0) {
            return viewDimens
        }

        // Finally, if the view doesn't have an assigned dimension, layout hasn't happened yet, and the layout param size
        // is set to wrap_content, just use the screen size. If the layout param is a fixed pixel size, we've already
        // used it above.
        if (!view.isLayoutRequested && paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            ImageLog.i(TAG, "{$identityId} Glide treats LayoutParams.WRAP_CONTENT as a request for an image the size of"
                    + " this device's screen dimensions. If you want to load the original"
                    + " image and are ok with the corresponding memory cost and OOMs (depending"
                    + " on the input size), use .override(Target.SIZE_ORIGINAL). Otherwise,"
                    + " use LayoutParams.MATCH_PARENT, set layout_width and layout_height"
                    + " to fixed dimension, or use .override() with fixed dimensions."
                    + "(${viewTag})")
            // Reached only for WRAP_CONTENT with no pending layout and no measured size; the axis
            // then gets the longer screen side.
            return getMaxDisplayLength(view.context)
        }
        // Covers an unmeasured MATCH_PARENT view, a pending layout and missing layout params.
        return 0
    }

    private fun getTargetHeight(): Int {
        val padding = view.paddingTop + view.paddingBottom
        val layoutParams = view.layoutParams
        // Missing layout params become 0, which skips the params branch in getTargetDimen.
        val layoutParamSize = layoutParams?.height ?: 0
        return getTargetDimen(view.height, layoutParamSize, padding)
    }

    private fun getTargetWidth(): Int {
        val padding = view.paddingLeft + view.paddingRight
        val layoutParams = view.layoutParams
        val layoutParamSize = layoutParams?.width ?: 0
        return getTargetDimen(view.width, layoutParamSize, padding)
    }

    private fun isViewStateAndSizeValid(width: Int, height: Int): Boolean {
        return isDimensionValid(width) && isDimensionValid(height)
    }

    /**
     * Calls only the stored callback; the immediate path in getSize calls its argument directly
     * instead.
     */
    private fun notifyCbs(width: Int, height: Int) {
        cb?.onSizeReady(width, height)
    }

    private fun removePreDrawableListener() {
        val viewTreeObserver = view.viewTreeObserver
        // Removing a listener from a ViewTreeObserver that is no longer alive throws, so removal
        // is skipped then; clear() still cuts the listener's link back here.
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnPreDrawListener(layoutListener)
        }
        layoutListener?.clear()
        layoutListener = null
    }

    /**
     * Runs on every pre-draw pass. It does nothing once cb is cleared, and it leaves the listeners
     * in place while either axis is not valid, so the next pass tries again.
     */
    fun checkCurrentDimens() {
        if (cb == null) {
            return
        }
        val currentWidth = getTargetWidth()
        val currentHeight = getTargetHeight()
        if (!isViewStateAndSizeValid(currentWidth, currentHeight)) {
            return
        }

        notifyCbs(currentWidth, currentHeight)
        // Comes after notifying, so a later pre-draw pass finds cb null and cannot report a second
        // time.
        clearCallbacksAndListener()
    }

    fun clearCallbacksAndListener() {
        removePreDrawableListener()
        view.removeOnAttachStateChangeListener(attachStateListener)
        attachStateListener?.clear()
        attachStateListener = null
        cb = null
        ImageLog.i(TAG, "{$identityId} clearCallbacksAndListener:(view:${viewTag})")
    }

    fun getSize(cb: SizeReadyCallback2) {
        // With forceMeasure the current size is never used directly; the result can only come from
        // a later pre-draw pass.
        if (!forceMeasure) {
            val currentWidth = getTargetWidth()
            val currentHeight = getTargetHeight()
            if (isViewStateAndSizeValid(currentWidth, currentHeight)) {
                ImageLog.i(TAG, "{$identityId} no measure size ready:(view:${viewTag})")
                // The immediate answer stores nothing and adds no listener, so nothing needs
                // clearing.
                cb.onSizeReady(currentWidth, currentHeight)
                return
            }
        }


        if (this.cb == null) {
            this.cb = cb
        } else {
            // A second caller arriving while one is pending is neither stored nor called back.
            return
        }

        val isAttached = ViewCompat.isAttachedToWindow(view)
        // A detached view waits for attachment first; the attach listener then adds the pre-draw
        // listener.
        if (!isAttached) {
            attachStateListener = SizeDeterminerAttachStateListener(this, tag = viewTag, identityId = identityId)
            view.addOnAttachStateChangeListener(attachStateListener)
        } else {
            addPreDrawListener()
        }
        ImageLog.i(TAG, "{$identityId} getSize:(view:${viewTag} is Attached ${if (isAttached) "true" else "false"})")
    }

    private class SizeDeterminerAttachStateListener(
            var sizeDeterminer: SizeDeterminer2?,
            val tag: Int,
            val identityId: String
    ) : View.OnAttachStateChangeListener {
        fun clear() {
            sizeDeterminer = null
        }

        override fun onViewAttachedToWindow(view: View?) {
            ImageLog.i(TAG, "{$identityId} OnAttachStateChangeListener is attached:(view:${tag})")
            sizeDeterminer?.addPreDrawListener()
        }

        override fun onViewDetachedFromWindow(view: View?) {
            ImageLog.i(TAG, "{$identityId} OnAttachStateChangeListener is detached:(view:${tag})")
            // Only the pre-draw listener is removed here; the attach listener and cb stay, so a
            // later re-attach resumes waiting.
            sizeDeterminer?.removePreDrawableListener()
        }

    }

    private class SizeDeterminerLayoutListener(
            var sizeDeterminer: SizeDeterminer2?,
            val tag: Int,
            val identityId: String
    ) : ViewTreeObserver.OnPreDrawListener {

        fun clear() {
            sizeDeterminer = null
        }

        override fun onPreDraw(): Boolean {
            // The status feeds only the log line; "cleared" means the back-reference has been
            // nulled.
            val status = when (sizeDeterminer?.let {
                ViewCompat.isAttachedToWindow(it.view)
            }) {
                null -> "cleared"
                true -> "attached"
                false -> "detached"
            }
            ImageLog.i(TAG, "{$identityId} onGlobalLayoutListener called preDraw:(view:${tag} is $status)")
            sizeDeterminer?.checkCurrentDimens()
            // Returning true lets the current draw go ahead rather than cancelling it.
            return true
        }
    }

    private fun isDimensionValid(size: Int): Boolean {
        // Accepts positive sizes or exactly Int.MIN_VALUE; 0 and any other negative value mean not
        // ready.
        return size > 0 || size == Int.MIN_VALUE
    }
}

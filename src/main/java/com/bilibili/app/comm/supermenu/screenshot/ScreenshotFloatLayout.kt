/*
 * Shows a screenshot thumbnail in a floating frame that can be tapped to share or dragged right to
 * dismiss. update stores the path and listener, then posts updateImage and updateButton.
 * updateImage decodes a downscaled bitmap, sizes the image view and fades the hidden layout in. A
 * ViewDragHelper handles touches: its callback allows only horizontal motion and, on release,
 * settles the view back or slides it off screen, which computeScroll animates.
 */
package com.bilibili.app.comm.supermenu.screenshot

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import com.bilibili.app.comm.supermenu.R
import com.bilibili.droid.ScreenUtil
import java.io.File
import kotlin.math.roundToInt

/**
 * Left offset that puts the window against the right edge: screen width minus window size, right
 * margin and padding, e.g. 1080 - 300 - 30 - 10 = 740; a null context gives 0.
 */
fun getViewX(context: Context?): Int =
        context?.run {
            val width: Int = ScreenUtil.getScreenWidth(this)
            val floatWidth: Int = resources.getDimension(R.dimen.bili_share_float_window_size).toInt()
            val marginRight: Int = resources.getDimension(R.dimen.bili_share_float_window_margin_right).toInt()
            val padding: Int = resources.getDimension(R.dimen.bili_share_float_window_padding).toInt()
            width - floatWidth - marginRight - padding
        } ?: 0

class ScreenshotFloatLayout(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val mDragHelper by lazy { ViewDragHelper.create(this, 1f, DragHelperCallback()) }
    private val mImageView by lazy { findViewById<ImageView>(R.id.screenshot_image) }
    private val mContentView by lazy { findViewById<View>(R.id.share_float_window_root) }
    private var mFilePath: String? = null

    private var mFloatViewListener: FloatViewListener? = null


    init {
        inflate(context, R.layout.bili_share_screenshot_float_window, this)
        clipChildren = false
        // Stays hidden until an image has been decoded; showInAnimation makes it visible.
        visibility = View.GONE
    }

    private fun showInAnimation() {
        ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    this@ScreenshotFloatLayout.visibility = View.VISIBLE
                    // Sets the layout's alpha to 0 at start so the fade begins from fully
                    // transparent.
                    alpha = 0f
                }
            })
        }.start()
    }

    private fun updateButton() {
        mContentView.setOnClickListener { mFloatViewListener?.onShareClick(it) }
    }

    private fun updateImage() {
        // Without an existing file the layout is never shown.
        if (mFilePath == null || !File(mFilePath).exists()) {
            return
        }
        val options: BitmapFactory.Options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(mFilePath, options)
        val outWidth = options.outWidth
        val outHeight = options.outHeight

        val bigWindowSize = context.resources.getDimension(R.dimen.bili_share_float_window_size)
        val bigWindowPadding = context.resources.getDimension(R.dimen.bili_share_float_window_padding)

        val bigInnerSize = bigWindowSize - 2 * bigWindowPadding
        options.inJustDecodeBounds = false
        // Sample size is the width ratio, e.g. a 1080 px wide image into a 280 px inner area gives
        // 3.86, rounded to 4; a result of 0 or 1 decodes at full size.
        options.inSampleSize = (outWidth / bigInnerSize).roundToInt()


        val bitmap = BitmapFactory.decodeFile(mFilePath, options)
        mImageView.setImageBitmap(bitmap)
        mImageView.layoutParams?.apply { width = bigInnerSize.toInt() }
        // Height keeps the aspect ratio at the fixed inner width, e.g. 1920 * 280 / 1080 = 497.
        mImageView.layoutParams?.apply { height = (outHeight * bigInnerSize / outWidth).toInt() }
        showInAnimation()
    }

    override fun computeScroll() {
        // Advances the settle started in onViewReleased and requests the next frame until it
        // finishes.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    fun getLeftInner(): Int = resources.getDimension(R.dimen.bili_share_float_window_padding).toInt()

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // On finger up or cancel the drag is abandoned and the event is not intercepted, so a tap
        // still reaches the content view's click listener.
        if (ev.actionMasked == MotionEvent.ACTION_CANCEL || ev.actionMasked == MotionEvent.ACTION_UP) {
            mDragHelper.cancel()
            return false
        }
        return mDragHelper.shouldInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        mDragHelper.processTouchEvent(event)
        return true
    }

    internal fun update(filePath: String?, floatViewListener: FloatViewListener) {
        // A null path keeps the previously stored one.
        filePath?.run { mFilePath = this }
        mFloatViewListener = floatViewListener

        // Deferred with post so the work runs from the view's message queue rather than inside the
        // caller.
        post(Runnable {
            updateImage()
            updateButton()
        })
    }

    inner class DragHelperCallback : ViewDragHelper.Callback() {

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return true
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            val outSize = ScreenUtil.getScreenWidth(child.context)
            // Keeps the left edge between the inner padding and the screen width, so the view can
            // slide right off screen but not left of its resting spot.
            return Math.min(Math.max(left, getLeftInner()), outSize)
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // Pins the vertical position, making the drag horizontal only.
            return mContentView.top
        }


        override fun getViewHorizontalDragRange(child: View): Int {
            return child.width
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {

        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val innerLeft = getLeftInner()
            // Dismisses when not flung leftward and dragged more than 60 px right of the resting
            // left, e.g. x = 100 with padding 10 gives 90 > 60.
            var shouldDismiss = xvel >= 0 && releasedChild.x - innerLeft > 60

            val finalLeft = if (shouldDismiss) ScreenUtil.getScreenWidth(releasedChild.context) else innerLeft
            mDragHelper.settleCapturedViewAt(finalLeft, releasedChild.top)
            invalidate()
            if (shouldDismiss) {
                // Waits for the slide-out to play before reporting the dismissal.
                postDelayed({ mFloatViewListener?.onDragDismiss(this@ScreenshotFloatLayout) }, 500)
            }

        }
    }
}

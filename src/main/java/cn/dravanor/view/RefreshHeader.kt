/*
 * Shows a Lottie animation centred in a 75dp-tall pull-to-refresh header for SmartRefreshLayout.
 * While the user drags, onMoving sets the animation progress from the pull offset. Once the header
 * is released, onStateChanged loops the tail of the animation. The mCanUpdate flag, set in
 * onStateChanged and read in onMoving, keeps drag updates from overwriting that loop. When the
 * header is detached, it stops the animation and drops its child view.
 */
package cn.dravanor.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import cn.dravanor.utils.DensityUtils
import com.airbnb.lottie.LottieAnimationView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader as SmartRefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

@SuppressLint("RestrictedApi")
class RefreshHeader : FrameLayout, SmartRefreshHeader {
    private val mLottieView: LottieAnimationView

    /**
     * True only while the pull offset may drive the animation progress. It is false in the
     * released and refreshing states.
     */
    private var mCanUpdate = false

    override fun getView(): RefreshHeader = this

    /**
     * FixedBehind keeps the header still behind the content while the content slides down over it.
     */
    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.FixedBehind

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun isSupportHorizontalDrag(): Boolean = false

    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // A width of -1 means MATCH_PARENT; the height is 75dp converted to pixels.
        layoutParams = SmartRefreshLayout.LayoutParams(-1, DensityUtils.dipToPx(context, 75F))
        mLottieView = LottieAnimationView(context)
        mLottieView.layoutParams = LayoutParams(DensityUtils.dipToPx(context, 100F), DensityUtils.dipToPx(context, 100F), Gravity.CENTER)
        // The animation is loaded by name from the app's assets.
        mLottieView.setAnimation("data.json")
        addView(mLottieView)
    }

    override fun onDetachedFromWindow() {
        mLottieView.cancelAnimation()
        mLottieView.clearAnimation()
        removeAllViews()
        super.onDetachedFromWindow()
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // Returning 0 asks the layout to close the header after finishing with no added delay.
        return 0
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        if (mCanUpdate) {
            // The progress is the offset divided by a fixed 1000. For example, a 550px pull
            // reaches 0.55, the same frame where the refresh loop begins.
            mLottieView.progress = offset.toFloat() / 1000F
        }
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        mCanUpdate = when (newState) {
            RefreshState.Refreshing -> {
                false
            }
            // Clearing the minimum progress back to 0 lets the next pull scrub from the very start
            // of the animation.
            RefreshState.RefreshFinish -> {
                mLottieView.cancelAnimation()
                mLottieView.setMinProgress(0F)
                true
            }
            RefreshState.RefreshReleased -> {
                mLottieView.repeatCount = ValueAnimator.INFINITE
                // The loop replays only the part from 0.55 to the end, and repeats indefinitely
                // until RefreshFinish cancels it.
                mLottieView.setMinProgress(0.55F)
                mLottieView.playAnimation()
                false
            }
            else -> true
        }
    }
}

/*
 * Keeps a single Matrix that the owning view draws with, plus the view and image rectangles it
 * must respect. Gesture methods change the matrix directly, clamp it with limitTranslation and
 * call onTransformChanged. setTransform instead interpolates toward a target on a ValueAnimator.
 * Any direct change first cancels a running animation, so gestures always win over animations.
 */
package cn.norravex.album.lib.zoom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.RectF
import android.view.animation.DecelerateInterpolator

/**
 * Holds the zoom/pan matrix of one ZoomableDraweeView: pinch and drag change it within the image
 * bounds, and setTransform animates it to a target matrix.
 */
class AnimatedZoomableController(private val onTransformChanged: () -> Unit) {

    val transform = Matrix()
    private val viewBounds = RectF()
    private val imageBounds = RectF()
    /**
     * Scratch buffers reused by every call; transformedImageBounds returns tmpRect itself, which
     * is valid only until the next call.
     */
    private val tmpRect = RectF()
    private val tmpValues = FloatArray(9)
    private var animator: ValueAnimator? = null

    var maxScaleFactor = 3f

    fun setViewBounds(bounds: RectF) {
        viewBounds.set(bounds)
    }

    fun setImageBounds(bounds: RectF) {
        imageBounds.set(bounds)
    }

    fun isAnimating(): Boolean = animator?.isRunning == true

    fun getScaleFactor(): Float {
        transform.getValues(tmpValues)
        // Reads only the x scale, which matches the overall scale while the matrix holds uniform
        // scale and translation.
        return tmpValues[Matrix.MSCALE_X]
    }

    val isAtInitialScale: Boolean
        get() = transform.isIdentity

    private fun transformedImageBounds(): RectF {
        transform.mapRect(tmpRect, imageBounds)
        return tmpRect
    }

    fun computeHorizontalScrollRange(): Int = transformedImageBounds().width().toInt()

    /**
     * How far the view's left edge is past the image's left edge; an image 2000 wide whose left is
     * at -500 gives 500.
     */
    fun computeHorizontalScrollOffset(): Int = (viewBounds.left - transformedImageBounds().left).toInt()

    fun computeHorizontalScrollExtent(): Int = viewBounds.width().toInt()

    /** Pinch: scales about the focus point, kept between 1 and maxScaleFactor. */
    fun zoomBy(factor: Float, focusX: Float, focusY: Float) {
        cancelAnimation()
        val current = getScaleFactor()
        // Example: at scale 2, a factor of 2 aims for 4, is capped to 3, and postScale applies
        // 1.5.
        val target = (current * factor).coerceIn(1f, maxScaleFactor)
        transform.postScale(target / current, target / current, focusX, focusY)
        // Scaling about the focus can expose an edge, so the translation is clamped again.
        limitTranslation()
        onTransformChanged()
    }

    /** Drag: moves the image, never past its own edges. */
    fun panBy(dx: Float, dy: Float) {
        cancelAnimation()
        transform.postTranslate(dx, dy)
        limitTranslation()
        onTransformChanged()
    }

    /** Double tap: zooms to twice the size at the tap point, or back when already zoomed in. */
    fun toggleZoom(x: Float, y: Float) {
        val target = Matrix()
        if (isAtInitialScale) {
            target.setScale(2f, 2f, x, y)
        }
        // The target stays the identity when already zoomed, which returns to the initial scale.
        setTransform(target, 300L, null)
    }

    private fun limitTranslation() {
        val bounds = transformedImageBounds()
        transform.postTranslate(limitOffset(bounds.left, bounds.right, viewBounds.left, viewBounds.right),
            limitOffset(bounds.top, bounds.bottom, viewBounds.top, viewBounds.bottom))
    }

    /** Centres an image smaller than the view, else keeps the view covered. */
    private fun limitOffset(start: Float, end: Float, limitStart: Float, limitEnd: Float): Float {
        return when {
            // Example in a view from 0 to 1000: an image from 100 to 400 gets 250 to centre it,
            // and a wider one from 50 to 1200 gets -50 to close the gap at the left.
            end - start < limitEnd - limitStart -> (limitStart + limitEnd) / 2 - (start + end) / 2
            start > limitStart -> limitStart - start
            end < limitEnd -> limitEnd - end
            else -> 0f
        }
    }

    fun reset() {
        cancelAnimation()
        transform.reset()
        onTransformChanged()
    }

    fun resetWithAnimation() {
        setTransform(Matrix(), 300L, null)
    }

    /** Moves to newTransform over durationMs; onFinished runs once the animation ends. */
    fun setTransform(newTransform: Matrix, durationMs: Long, onFinished: (() -> Unit)?) {
        cancelAnimation()
        val start = FloatArray(9).also { transform.getValues(it) }
        val end = FloatArray(9).also { newTransform.getValues(it) }
        val current = FloatArray(9)
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMs
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                val fraction = it.animatedValue as Float
                // Each of the nine matrix values moves linearly with the decelerating fraction.
                for (i in 0 until 9) current[i] = start[i] + (end[i] - start[i]) * fraction
                transform.setValues(current)
                onTransformChanged()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Snaps to the exact target at the end, then notifies before onFinished runs.
                    transform.set(newTransform)
                    onTransformChanged()
                    onFinished?.invoke()
                }
            })
            start()
        }
    }

    private fun cancelAnimation() {
        animator?.let {
            animator = null
            // Listeners are removed before cancel, because cancelling a ValueAnimator also calls
            // onAnimationEnd, which would snap to the target and run onFinished.
            it.removeAllListeners()
            it.cancel()
        }
    }
}

/*
 * ConstraintLayout that clips its own drawing to a rectangle anchored at the top-left corner. The
 * rectangle is sized either as fractions of the canvas or as fixed bounds. The setters store the
 * values and choose the mode, and onDraw rebuilds the rectangle from the current mode on each draw
 * before calling the superclass. Neither setter invalidates the view, so a new clip shows on the
 * next redraw.
 */
package cn.dravanor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class ClipConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * 0 selects percent mode and 1 selects fixed bounds. Mode 0 with both percents still 0 gives a
     * zero-size rectangle until a setter is called.
     */
    private var mClipMode = 0
    private var mClipWidthPercent = 0f
    private var mClipHeightPercent = 0f
    private var mClipWidth = 0f
    private var mClipHeight = 0f
    private val mRect = RectF()

    override fun onDraw(canvas: Canvas?) {
        canvas?.let { cvs ->
            if (mClipMode == 0) {
                mRect.set(0f, 0f, cvs.width * mClipWidthPercent, cvs.height * mClipHeightPercent)
            } else if (mClipMode == 1) {
                // In bound mode a width or height of 0 means the full canvas size in that
                // direction. For example, setClipBound(200f, 0f) on a 500x300 canvas clips to
                // 200x300.
                mRect.set(0f, 0f, if (mClipWidth == 0f) cvs.width.toFloat() else mClipWidth, if (mClipHeight == 0f) cvs.height.toFloat() else mClipHeight)
            }

            cvs.clipRect(mRect)
        }
        super.onDraw(canvas)
    }

    fun setClipBound(width: Float, height: Float) {
        mClipWidth = width
        mClipHeight = height
        mClipMode = 1
    }

    fun setClipPercent(widthPercent: Float, heightPercent: Float) {
        // A percent of 0 is stored as 1, meaning full size. For example, setClipPercent(0.5f, 0f)
        // on a 400x200 canvas clips to 200x200.
        mClipWidthPercent = if (widthPercent == 0f) 1f else widthPercent
        mClipHeightPercent = if (heightPercent == 0f) 1f else heightPercent
        mClipMode = 0
    }

    init {
        // ViewGroups skip onDraw by default, so this call is needed for the clip above to run at
        // all.
        setWillNotDraw(false)
    }
}

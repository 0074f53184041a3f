package com.bilibili.lib.image2.bean

import android.graphics.Matrix
import android.graphics.Rect

abstract class AbstractScaleType : ScaleType {

    override fun getTransform(
        outTransform: Matrix,
        parentRect: Rect,
        childWidth: Int,
        childHeight: Int,
        focusX: Float,
        focusY: Float
    ): Matrix {
        // Float division, so a zero child size gives Infinity or NaN rather than throwing. For
        // example, a 200 px parent and a 100 px child give scaleX 2.0.
        val scaleX = parentRect.width().toFloat() / childWidth
        val scaleY = parentRect.height().toFloat() / childHeight
        getTransformImpl(
            outTransform,
            parentRect,
            childWidth,
            childHeight,
            focusX,
            focusY,
            scaleX,
            scaleY
        )
        // Returns the matrix that was passed in, now filled by the subclass.
        return outTransform
    }

    /**
     * @param outTransform Matrix to configure
     * @param parentRect Bounds of the parent
     * @param childWidth Width
     * @param childHeight Height
     * @param focusX Focus point x
     * @param focusY Focus point y
     * @param scaleX parentRect.width() / childWidth, pre-computed
     * @param scaleY parentRect.height() / childHeight, pre-computed
     */
    abstract fun getTransformImpl(
        outTransform: Matrix,
        parentRect: Rect,
        childWidth: Int,
        childHeight: Int,
        focusX: Float,
        focusY: Float,
        scaleX: Float,
        scaleY: Float
    )

}

package com.bilibili.lib.image2.bean

import android.graphics.Matrix
import android.graphics.Rect
import com.facebook.drawee.drawable.ScalingUtils

/**
 * How an image is placed in its view: the transform from the child's size to the parent's rect.
 */
interface ScaleType {
    fun getTransform(
        outTransform: Matrix,
        parentRect: Rect,
        childWidth: Int,
        childHeight: Int,
        focusX: Float,
        focusY: Float
    ): Matrix

    private class Standard(private val fresco: ScalingUtils.ScaleType) : ScaleType {
        override fun getTransform(
            outTransform: Matrix, parentRect: Rect, childWidth: Int, childHeight: Int, focusX: Float, focusY: Float
        ): Matrix = fresco.getTransform(outTransform, parentRect, childWidth, childHeight, focusX, focusY)

        override fun toString(): String = fresco.toString()
    }

    companion object {
        @JvmField val FIT_XY: ScaleType = Standard(ScalingUtils.ScaleType.FIT_XY)
        @JvmField val FIT_START: ScaleType = Standard(ScalingUtils.ScaleType.FIT_START)
        @JvmField val FIT_BOTTOM_START: ScaleType = Standard(ScalingUtils.ScaleType.FIT_BOTTOM_START)
        @JvmField val FIT_CENTER: ScaleType = Standard(ScalingUtils.ScaleType.FIT_CENTER)
        @JvmField val FIT_END: ScaleType = Standard(ScalingUtils.ScaleType.FIT_END)
        @JvmField val CENTER: ScaleType = Standard(ScalingUtils.ScaleType.CENTER)
        @JvmField val CENTER_INSIDE: ScaleType = Standard(ScalingUtils.ScaleType.CENTER_INSIDE)
        @JvmField val CENTER_CROP: ScaleType = Standard(ScalingUtils.ScaleType.CENTER_CROP)
        @JvmField val FOCUS_CROP: ScaleType = Standard(ScalingUtils.ScaleType.FOCUS_CROP)
    }
}

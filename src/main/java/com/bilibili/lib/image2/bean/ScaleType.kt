/*
 * Each constant wraps one Fresco scale type and delegates getTransform to it, so it computes the
 * same matrix Fresco would. toString returns the lower-case name given when the constant was
 * created.
 */
package com.bilibili.lib.image2.bean

import android.graphics.Matrix
import android.graphics.Rect
import com.facebook.drawee.drawable.ScalingUtils

/**
 * How an image is scaled into its bounds. The constants use the matrices of Fresco's scale types.
 */
interface ScaleType {

    fun getTransform(
        outTransform: Matrix,
        parentBounds: Rect,
        childWidth: Int,
        childHeight: Int,
        focusX: Float,
        focusY: Float
    ): Matrix

    /**
     * Private, so outside code gets instances only through the companion constants; since it
     * overrides no equals, two constants compare by identity.
     */
    private class Standard(private val name: String, private val fresco: ScalingUtils.ScaleType) : ScaleType {
        /**
         * Returns what Fresco returns, which is outTransform filled in; focusX and focusY matter
         * only to FOCUS_CROP.
         */
        override fun getTransform(
            outTransform: Matrix,
            parentBounds: Rect,
            childWidth: Int,
            childHeight: Int,
            focusX: Float,
            focusY: Float
        ): Matrix = fresco.getTransform(outTransform, parentBounds, childWidth, childHeight, focusX, focusY)

        override fun toString(): String = name
    }

    companion object {
        @JvmField val FIT_XY: ScaleType = Standard("fit_xy", ScalingUtils.ScaleType.FIT_XY)
        @JvmField val FIT_START: ScaleType = Standard("fit_start", ScalingUtils.ScaleType.FIT_START)
        @JvmField val FIT_CENTER: ScaleType = Standard("fit_center", ScalingUtils.ScaleType.FIT_CENTER)
        @JvmField val FIT_END: ScaleType = Standard("fit_end", ScalingUtils.ScaleType.FIT_END)
        @JvmField val CENTER: ScaleType = Standard("center", ScalingUtils.ScaleType.CENTER)
        @JvmField val CENTER_INSIDE: ScaleType = Standard("center_inside", ScalingUtils.ScaleType.CENTER_INSIDE)
        @JvmField val CENTER_CROP: ScaleType = Standard("center_crop", ScalingUtils.ScaleType.CENTER_CROP)
        @JvmField val FOCUS_CROP: ScaleType = Standard("focus_crop", ScalingUtils.ScaleType.FOCUS_CROP)
        @JvmField val FIT_BOTTOM_START: ScaleType = Standard("fit_bottom_start", ScalingUtils.ScaleType.FIT_BOTTOM_START)
    }
}

/*
 * Lets a library ScaleType act as a Fresco ScalingUtils.ScaleType by passing each getTransform
 * argument straight through, so the library type alone decides how a childWidth by childHeight
 * child maps into parentBounds.
 */
package com.bilibili.lib.image2.fresco.delegate

import android.graphics.Matrix
import android.graphics.Rect

import com.bilibili.lib.image2.bean.ScaleType
import com.facebook.drawee.drawable.ScalingUtils

class ScaleTypeDelegate(internal val scaleType: ScaleType) : ScalingUtils.ScaleType {
    override fun getTransform(
        outTransform: Matrix,
        parentBounds: Rect,
        childWidth: Int,
        childHeight: Int,
        focusX: Float,
        focusY: Float
    ): Matrix {
        return scaleType.getTransform(
            outTransform = outTransform,
            parentBounds = parentBounds,
            childWidth = childWidth,
            childHeight = childHeight,
            focusX = focusX,
            focusY = focusY
        )
    }
}

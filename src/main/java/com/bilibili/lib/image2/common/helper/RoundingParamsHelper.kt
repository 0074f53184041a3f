package com.bilibili.lib.image2.common.helper

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import com.bilibili.lib.image2.bean.RoundingParams

/**
 * Rounds what the view draws by clipping the canvas, for images (animations) that the hierarchy
 * can't round itself. Null params draw unclipped.
 */
internal class RoundingParamsHelper {

    var isDisable = false

    private var roundingParams: RoundingParams? = null
    private var path: Path? = null

    fun setRoundCorner(view: View, params: RoundingParams?) {
        if (isDisable) return
        roundingParams = params
        path = null
        view.invalidate()
    }

    /**
     * Applies new params only while rounding is in use.
     */
    fun refreshRoundCorner(view: View, params: RoundingParams?) {
        if (roundingParams != null) setRoundCorner(view, params)
    }

    fun onSizeChanged() {
        path = null
    }

    fun drawClipPathIfNeed(canvas: Canvas, width: Int, height: Int) {
        val params = roundingParams ?: return
        if (isDisable || width <= 0 || height <= 0) return
        val clip = path ?: Path().also { p ->
            val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val radii = params.cornersRadii
            when {
                params.roundAsCircle -> p.addOval(rect, Path.Direction.CW)
                radii != null -> p.addRoundRect(rect, radii, Path.Direction.CW)
                else -> p.addRect(rect, Path.Direction.CW)
            }
            path = p
        }
        canvas.clipPath(clip)
    }
}

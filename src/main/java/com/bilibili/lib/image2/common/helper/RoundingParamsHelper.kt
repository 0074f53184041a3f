/*
 * Per-view state: the params, an isDisable switch and a cached clip path tied to the size it was
 * built for. setRoundCorner and onSizeChanged drop the cache. drawClipPathIfNeed rebuilds it only
 * when the drawing size differs from the cached one, so a steady size reuses one Path.
 */
package com.bilibili.lib.image2.common.helper

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import com.bilibili.lib.image2.bean.RoundingParams
import com.bilibili.lib.image2.view.BiliImageView

/**
 * Rounds what the hierarchy can't round itself (animated images, drawables set directly) by
 * clipping the view's canvas to the circle or corner radii of the rounding params.
 */
internal class RoundingParamsHelper {

    var isDisable = false

    private var roundingParams: RoundingParams? = null
    private val path = Path()
    /**
     * -1 never equals a positive size, so it forces a rebuild on the next draw.
     */
    private var pathWidth = -1
    private var pathHeight = -1

    /**
     * Null turns the clip off.
     */
    fun setRoundCorner(view: BiliImageView, params: RoundingParams?) {
        // Compared by identity: passing the same instance again neither resets the path nor
        // invalidates.
        if (roundingParams === params) return
        roundingParams = params
        onSizeChanged()
        view.invalidate()
    }

    /**
     * New params from the hierarchy replace those of a clip that is on; an off clip stays off.
     */
    fun refreshRoundCorner(view: BiliImageView, params: RoundingParams?) {
        if (roundingParams == null) return
        setRoundCorner(view, params)
    }

    fun onSizeChanged() {
        pathWidth = -1
        pathHeight = -1
    }

    fun drawClipPathIfNeed(canvas: Canvas, width: Int, height: Int) {
        val params = roundingParams ?: return
        if (isDisable || width <= 0 || height <= 0) return
        if (width != pathWidth || height != pathHeight) {
            path.reset()
            val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val radii = params.cornersRadii
            if (params.roundAsCircle) {
                // The circle fits the shorter side: 200 by 100 gives centre (100, 50) and radius
                // 50.
                path.addCircle(width / 2f, height / 2f, minOf(width, height) / 2f, Path.Direction.CW)
            } else if (radii != null) {
                path.addRoundRect(rect, radii, Path.Direction.CW)
            } else {
                path.addRect(rect, Path.Direction.CW)
            }
            pathWidth = width
            pathHeight = height
        }
        canvas.clipPath(path)
    }
}

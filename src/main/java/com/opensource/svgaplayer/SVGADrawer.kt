/*
 * Draws a video entity onto a Canvas. The base drawFrame ignores frameIndex and only calls
 * drawScaled, which passes the canvas size and scale type to the shared helper held in drawer.
 * getImageFrames picks the entity's entries that have a frame at the given index and pairs each
 * entry's key with its frame entity.
 */
package com.opensource.svgaplayer

import android.graphics.Canvas
import android.widget.ImageView.ScaleType

open class SVGADrawer(
        private val videoItem: SVGAVideoEntity
) {

    open fun drawFrame (canvas: Canvas, frameIndex: Int, scaleType: ScaleType) {
        drawScaled(canvas, scaleType)
    }

    private val drawer: u = u()
    fun getDrawer(): u = drawer
    fun getVideoItem(): SVGAVideoEntity = videoItem

    open fun drawScaled (canvas: Canvas, scaleType: ScaleType) {
        // Passes the canvas width and height, two float dimensions read from the entity, and the
        // scale type to the helper.
        drawer.g(canvas.width, canvas.height, videoItem.l().b().toFloat(), videoItem.l().a().toFloat(), scaleType)
    }

    // Keeps sprites that have a frame at this index whose alpha is not zero or below
    fun getImageFrames (frameIndex: Int): List<ImageFrame> = mutableListOf<ImageFrame>().apply {
        videoItem.k().forEach {
            // An entry with 10 frames is skipped when frameIndex is 10, so short frame lists cause
            // no index error.
            if (frameIndex >= it.a().size) {
                return@forEach
            }
            (it.a()[frameIndex]).takeIf { !(it.a() <= 0.0) }?.let { frameEntity ->
                add(ImageFrame(it.b(), frameEntity))
            }
        }
    }

    inner class ImageFrame(
        private val imageKey: String?,
        private val frameEntity: s
    ) {
        fun getFrameEntity(): s = frameEntity

        fun getImageKey(): String? = imageKey
    }
}

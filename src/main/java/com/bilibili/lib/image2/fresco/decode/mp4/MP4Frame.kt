/*
 * Adapts a frame from the ijk MP4 decoder to Fresco's AnimatedImageFrame, passing size, offset,
 * duration, dispose and render calls straight through to the wrapped frame.
 */
package com.bilibili.lib.image2.fresco.decode.mp4

import android.graphics.Bitmap
import com.facebook.imagepipeline.animated.base.AnimatedImageFrame
import tv.danmaku.ijk.media.player.utils.IIjkMp4Frame

class MP4Frame(private val ijkMp4ImageFrame: IIjkMp4Frame) : AnimatedImageFrame {

    override fun dispose() {
        ijkMp4ImageFrame.dispose()
    }

    override fun getDurationMs(): Int {
        // The decoder's duration is converted with toInt before it is returned.
        return ijkMp4ImageFrame.durationMs.toInt()
    }

    override fun getHeight(): Int {
        return ijkMp4ImageFrame.height
    }

    override fun getWidth(): Int {
        return ijkMp4ImageFrame.width
    }

    override fun getXOffset(): Int {
        return ijkMp4ImageFrame.xOffset
    }

    override fun getYOffset(): Int {
        return ijkMp4ImageFrame.yOffset
    }

    override fun renderFrame(width: Int, height: Int, bitmap: Bitmap) {
        // Fills the caller-supplied bitmap at the requested width and height; nothing is returned.
        ijkMp4ImageFrame.getRenderFrame(width, height, bitmap)
    }
}

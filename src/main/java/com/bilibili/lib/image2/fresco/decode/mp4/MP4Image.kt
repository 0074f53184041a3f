package com.bilibili.lib.image2.fresco.decode.mp4

import com.bilibili.lib.image2.BiliImageInitializationConfig
import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.ImageLog
import com.bilibili.lib.image2.tracker.reportMP4Frame
import com.facebook.common.internal.Preconditions
import com.facebook.imagepipeline.animated.base.AnimatedDrawableFrameInfo
import com.facebook.imagepipeline.animated.base.AnimatedImage
import com.facebook.imagepipeline.animated.base.AnimatedImageFrame
import com.facebook.imagepipeline.animated.factory.AnimatedImageDecoder
import java.nio.ByteBuffer
import tv.danmaku.ijk.media.player.utils.IIjkMp4Image
import tv.danmaku.ijk.media.player.utils.IjkMp4Image

/**
 * Fresco AnimatedImage backed by an ijk MP4 decoder. It is built only through the companion create
 * calls.
 */
class MP4Image private constructor(private val ijkMp4Image: IIjkMp4Image) : AnimatedImage {

    /**
     * These counters feed the skip report: frameQuery counts frames asked for, and frameHit counts
     * frames that were ready.
     */
    private var frameQuery = 0
    private var frameHit = 0

    /**
     * The argument is the ijk enum ordinal. Unknown values fall back to BLEND_WITH_PREVIOUS.
     */
    private fun fromMP4BlendOperation(blendOperation: Int) =
        when (blendOperation) {
            0 -> AnimatedDrawableFrameInfo.BlendOperation.BLEND_WITH_PREVIOUS
            1 -> AnimatedDrawableFrameInfo.BlendOperation.NO_BLEND
            else -> AnimatedDrawableFrameInfo.BlendOperation.BLEND_WITH_PREVIOUS
        }

    /**
     * Codes 0 and 1 both map to DISPOSE_DO_NOT, as does any unknown code.
     */
    private fun fromMP4DisposalMethod(disposalMethod: Int): AnimatedDrawableFrameInfo.DisposalMethod {
        return when (disposalMethod) {
            0 -> AnimatedDrawableFrameInfo.DisposalMethod.DISPOSE_DO_NOT
            1 -> AnimatedDrawableFrameInfo.DisposalMethod.DISPOSE_DO_NOT
            2 -> AnimatedDrawableFrameInfo.DisposalMethod.DISPOSE_TO_BACKGROUND
            3 -> AnimatedDrawableFrameInfo.DisposalMethod.DISPOSE_TO_PREVIOUS
            else -> AnimatedDrawableFrameInfo.DisposalMethod.DISPOSE_DO_NOT
        }
    }

    // 计算丢帧率并上报
    private fun report() {
        if (!BiliImageLoader.isEnableMP4FrameSkipReport()) {
            return
        }
        reportMP4Frame(frameQuery, frameHit, frameCount, width, height)
    }

    /**
     * The report runs first, so frameCount, width and height are read before the native image is
     * disposed.
     */
    override fun dispose() {
        report()
        ijkMp4Image.dispose()
    }

    override fun doesRenderSupportScaling(): Boolean {
        return ijkMp4Image.doesRenderSupportScaling()
    }

    override fun getDuration(): Int {
        return ijkMp4Image.duration.toInt()
    }

    /**
     * Every call counts as a query, and only returned frames count as hits. For example, 10
     * queries with 7 hits means 3 frames were skipped.
     */
    override fun getFrame(frameNumber: Int): AnimatedImageFrame {
        frameQuery++
        val internalFrame = ijkMp4Image.getFrame(frameNumber)
        return if (internalFrame != null) {
            frameHit++
            MP4Frame(internalFrame)
        } else {
            // A frame that is not ready throws instead of returning null. Only frame 0 is logged
            // as an error.
            val message = "The NO.$frameNumber MP4 frame is not ready, try drawing last frame"
            if (frameNumber == 0) {
                ImageLog.e(TAG, message)
            } else {
                ImageLog.w(TAG, message)
            }
            throw IllegalStateException(message)
        }
    }

    override fun getFrameCount(): Int {
        return ijkMp4Image.frameCount
    }

    override fun getFrameDurations(): IntArray {
        // Each duration is narrowed to Int with toInt.
        return ijkMp4Image.frameDurations.map { it.toInt() }.toIntArray()
    }

    override fun getFrameInfo(frameNumber: Int): AnimatedDrawableFrameInfo {
        val info = ijkMp4Image.getFrameInfo(frameNumber)
        return AnimatedDrawableFrameInfo(
            info.frameNumber,
            info.xOffset,
            info.yOffset,
            info.width,
            info.height,
            fromMP4BlendOperation(info.blendOperation.ordinal),
            fromMP4DisposalMethod(info.disposalMethod.ordinal)
        )
    }

    override fun getHeight(): Int {
        return ijkMp4Image.height
    }

    override fun getLoopCount(): Int {
        return ijkMp4Image.loopCount
    }

    override fun getSizeInBytes(): Int {
        return ijkMp4Image.sizeInBytes
    }

    override fun getWidth(): Int {
        return ijkMp4Image.width
    }

    class MP4AnimatedImageDecoder : AnimatedImageDecoder {

        override fun decode(nativePtr: Long, sizeInBytes: Int): AnimatedImage {
            return create(nativePtr, sizeInBytes)
        }

        override fun decode(byteBuffer: ByteBuffer): AnimatedImage {
            return create(byteBuffer)
        }

    }

    companion object {
        private const val TAG = "MP4Image"

        /**
         * These defaults apply when no MP4DecoderStrategy is configured or its size value is null.
         */
        private const val CACHE_SIZE = 5

        private const val PREFETCH_SIZE = 3

        private fun getMP4DecoderStrategy(): BiliImageInitializationConfig.BiliFrescoConfig.MP4DecoderStrategy? {
            return BiliImageInitializationConfig.getFrescoConfig().mp4DecoderStrategy
        }

        private fun create(byteBuffer: ByteBuffer): MP4Image {
            // Rewinding makes decoding start at position 0 even if the buffer was read before.
            byteBuffer.rewind()
            val strategy = getMP4DecoderStrategy()
            val internalImg = IjkMp4Image.IjkMp4ImageBuilder()
                .decode(byteBuffer)
                .setCacheSize(strategy?.getCacheBitmapSize ?: CACHE_SIZE)
                .setPrefetchSize(strategy?.getPrefetchBitmapSize ?: PREFETCH_SIZE)
                .enableCopyDataSource(true)
                .build()
            ImageLog.i(TAG, "create mp4 player buffer")
            return MP4Image(internalImg)
        }

        private fun create(nativePtr: Long, sizeInBytes: Int): MP4Image {
            // A zero pointer is rejected with IllegalArgumentException before any decoding.
            Preconditions.checkArgument(nativePtr != 0L)
            val strategy = getMP4DecoderStrategy()
            val internalImg = IjkMp4Image.IjkMp4ImageBuilder()
                .decode(nativePtr, sizeInBytes)
                .setCacheSize(strategy?.getCacheBitmapSize ?: CACHE_SIZE)
                .setPrefetchSize(strategy?.getPrefetchBitmapSize ?: PREFETCH_SIZE)
                .enableCopyDataSource(true)
                .build()
            ImageLog.i(TAG, "create mp4 player nativePtr")
            return MP4Image(internalImg)
        }
    }
}

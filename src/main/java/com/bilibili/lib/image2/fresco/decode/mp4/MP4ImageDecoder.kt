/*
 * Decodes encoded MP4 data into a Fresco CloseableImage. decode reads the pooled byte buffer and
 * passes either its ByteBuffer or its native pointer and size to the MP4 animated-image decoder.
 * getCloseableImage then wraps the decoded image either as one static bitmap or as an animated
 * result with an optional preview frame. Preview frames are drawn by an AnimatedImageCompositor,
 * over a backend from animatedDrawableBackendProvider, onto a transparent bitmap from the
 * pipeline's PlatformBitmapFactory. The pipeline config is read lazily through reflection and
 * supplies the bitmap config and the downscale flag; when it cannot be read, ARGB_8888 and false
 * are used.
 */
package com.bilibili.lib.image2.fresco.decode.mp4

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import com.bilibili.lib.image2.ImageLog
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.animated.base.AnimatedImage
import com.facebook.imagepipeline.animated.base.AnimatedImageResult
import com.facebook.imagepipeline.animated.factory.AnimatedImageDecoder
import com.facebook.imagepipeline.animated.impl.AnimatedDrawableBackendImpl
import com.facebook.imagepipeline.animated.impl.AnimatedDrawableBackendProvider
import com.facebook.imagepipeline.animated.impl.AnimatedImageCompositor
import com.facebook.imagepipeline.animated.util.AnimatedDrawableUtil
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.decoder.ImageDecoder
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.image.ImmutableQualityInfo
import com.facebook.imagepipeline.image.QualityInfo

/**
 * The pipeline calls decode for each encoded image, and the lazy fields and the decoder below are
 * shared by every call on this instance.
 */
class MP4ImageDecoder : ImageDecoder {

    companion object {
        private const val TAG = "MP4ImageDecoder"
    }

    /**
     * Created once per MP4ImageDecoder and reused for every decode.
     */
    private val animateDecoder: AnimatedImageDecoder = MP4Image.MP4AnimatedImageDecoder()

    /**
     * Lazy, so the reflective lookup runs only on first use and its result, possibly null, is kept
     * for every later call.
     */
    private val config: Lazy<ImagePipelineConfig?> = lazy {
        getImageConfig()
    }

    /**
     * Resolved at the first bitmap creation, so ImagePipelineFactory must already be initialized
     * by then.
     */
    private val bitmapFactory: Lazy<PlatformBitmapFactory> = lazy {
        val factory = ImagePipelineFactory.getInstance()
        factory.platformBitmapFactory
    }

    private val animatedDrawableBackendProvider =
        object : AnimatedDrawableBackendProvider {
            // Builds a new backend on every call, reading the downscale flag from the config at
            // that moment.
            override fun get(
                animatedImageResult: AnimatedImageResult,
                rect: Rect?,
            ): AnimatedDrawableBackendImpl {
                return AnimatedDrawableBackendImpl(
                    AnimatedDrawableUtil(),
                    animatedImageResult,
                    rect,
                    shouldDownscaleFrameToDrawableDimensions(),
                )
            }
        }

    @SuppressLint("NewApi")
    private fun createBitmap(
        width: Int,
        height: Int,
        bitmapConfig: Bitmap.Config,
    ): CloseableReference<Bitmap> {
        // A pooled bitmap can hold old pixels, so it is erased to transparent and marked as having
        // alpha before frames are composited onto it.
        val bitmap = bitmapFactory.value.createBitmapInternal(width, height, bitmapConfig)
        bitmap.get().eraseColor(Color.TRANSPARENT)
        bitmap.get().setHasAlpha(true)
        return bitmap
    }

    private fun createPreviewBitmap(
        animatedImage: AnimatedImage,
        bitmapConfig: Bitmap.Config,
        frameForPreview: Int,
    ): CloseableReference<Bitmap>? {
        // Sized to the whole animated image, so any frame can be rendered into it at its full
        // dimensions.
        val previewBitmap = createBitmap(animatedImage.width, animatedImage.height, bitmapConfig)
        val imageResult = AnimatedImageResult.forAnimatedImage(animatedImage)
        val animated = animatedDrawableBackendProvider.get(imageResult, null)
        val imageCompositor =
            AnimatedImageCompositor(
                animated,
                object : AnimatedImageCompositor.Callback {
                    // Returning null means no earlier frame is offered from a cache, so the
                    // compositor has to draw whatever the target frame depends on itself.
                    override fun getCachedBitmap(frameNumber: Int): CloseableReference<Bitmap>? {
                        return null
                    }

                    override fun onIntermediateResult(
                        frameNumber: Int,
                        bitmap: Bitmap,
                    ) {
                    }
                },
            )
        // Rendering can throw IllegalStateException when the frame data is not ready; the bitmap
        // is then closed and the caller gets null instead of a preview.
        try {
            imageCompositor.renderFrame(frameForPreview, previewBitmap.get())
            return previewBitmap
        } catch (e: IllegalStateException) {
            ImageLog.w(TAG, "MP4 preview bitmap error for not ready")
            CloseableReference.closeSafely(previewBitmap)
        }
        return null
    }

    @Suppress("UNUSED")
    private fun decodeAllFrames(
        animatedImage: AnimatedImage,
        bitmapConfig: Bitmap.Config,
    ): List<CloseableReference<Bitmap>> {
        val imageResult = AnimatedImageResult.forAnimatedImage(animatedImage)
        val animated = animatedDrawableBackendProvider.get(imageResult, null)
        val result = ArrayList<CloseableReference<Bitmap>>(animated.frameCount)
        val imageCompositor =
            AnimatedImageCompositor(
                animated,
                object : AnimatedImageCompositor.Callback {
                    override fun getCachedBitmap(frameNumber: Int): CloseableReference<Bitmap> {
                        return CloseableReference.cloneOrNull(result[frameNumber])!!
                    }

                    override fun onIntermediateResult(
                        frameNumber: Int,
                        bitmap: Bitmap,
                    ) {
                    }
                },
            )
        for (i in 0 until animated.frameCount) {
            val bitmap = createBitmap(animated.width, animated.height, bitmapConfig)
            imageCompositor.renderFrame(i, bitmap.get())
            result.add(bitmap)
        }
        return result
    }

    private fun getBitmapConfig(): Bitmap.Config {
        // Falls back to ARGB_8888 when the config could not be read or sets no bitmap config.
        config.value?.bitmapConfig?.let {
            return it
        }
        return Bitmap.Config.ARGB_8888
    }

    private fun getCloseableImage(
        options: ImageDecodeOptions,
        animatedImage: AnimatedImage,
        bitmapConfig: Bitmap.Config,
    ): CloseableImage {
        var previewBitmap: CloseableReference<Bitmap>? = null
        try {
            // For example, with 10 frames and useLastFrameForPreview set, frame 9 is used;
            // otherwise frame 0 is used.
            val frameForPreview = if (options.useLastFrameForPreview) animatedImage.frameCount - 1 else 0
            // This path returns only a single rendered frame, with full quality and rotation angle
            // 0, and builds no animated result.
            if (options.forceStaticImage) {
                val staticBitmap = createPreviewBitmap(animatedImage, bitmapConfig, frameForPreview)
                return CloseableStaticBitmap(staticBitmap, ImmutableQualityInfo.FULL_QUALITY, 0)
            }
            // Decoding all frames to bitmaps is not supported for MP4; the request is only logged.
            if (options.decodeAllFrames) {
                ImageLog.e(TAG, "forbidden decoding all frames for MP4!!!")
            }
            // The preview frame is rendered only when the options ask for it; otherwise
            // previewBitmap stays null.
            if (options.decodePreviewFrame) {
                previewBitmap = createPreviewBitmap(animatedImage, bitmapConfig, frameForPreview)
            }

            // No pre-decoded frame list is attached. The result carries the image, the optional
            // preview and the preview frame index.
            val imageResult =
                AnimatedImageResult.newBuilder(animatedImage)
                    .setPreviewBitmap(previewBitmap)
                    .setFrameForPreview(frameForPreview)
                    .setDecodedFrames(null)
                    .build()

            return CloseableAnimatedMP4Image(imageResult)
        } finally {
            // Runs on every exit, including exceptions, and closes this method's own reference to
            // the preview bitmap.
            CloseableReference.closeSafely(previewBitmap)
            CloseableReference.closeSafely(null as Iterable<CloseableReference<*>>?)
        }
    }

    private fun getImageConfig(): ImagePipelineConfig? {
        try {
            // Reads the factory's private mConfig field by reflection. A missing field or denied
            // access is printed, and the method returns null.
            val field = ImagePipelineFactory::class.java.getDeclaredField("mConfig")
            field.isAccessible = true
            return field.get(ImagePipelineFactory.getInstance()) as ImagePipelineConfig
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        return null
    }

    private fun shouldDownscaleFrameToDrawableDimensions(): Boolean {
        // False whenever the config or its experiments are unavailable.
        return config.value?.experiments?.shouldDownscaleFrameToDrawableDimensions() ?: false
    }

    override fun decode(
        encodedImage: EncodedImage,
        length: Int,
        qualityInfo: QualityInfo,
        options: ImageDecodeOptions,
    ): CloseableImage {
        // The buffer reference is closed in finally, whether decoding succeeds or throws.
        val closeableReference = encodedImage!!.byteBufferRef
        try {
            val pooledByteBuffer = closeableReference.get()
            // Uses the heap ByteBuffer when the pooled buffer has one; otherwise the decoder reads
            // from native memory using the pointer and size.
            val animatedImage =
                if (pooledByteBuffer.byteBuffer != null) {
                    animateDecoder.decodeFromByteBuffer(pooledByteBuffer.byteBuffer!!, options)
                } else {
                    animateDecoder.decodeFromNativeMemory(pooledByteBuffer.nativePtr, pooledByteBuffer.size(), options)
                }
            // The bitmap config is resolved on each decode, but it comes from the cached lazy
            // config.
            return getCloseableImage(options, animatedImage, getBitmapConfig())
        } finally {
            CloseableReference.closeSafely(closeableReference)
        }
    }
}

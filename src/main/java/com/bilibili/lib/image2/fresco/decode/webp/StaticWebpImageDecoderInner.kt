/*
 * Decodes a WebP stream into a Bitmap with WebpBitmapFactory. A bounds-only pass first fills the
 * decode options, then a full decode writes into a bitmap borrowed from this instance's own pool,
 * using temporary buffers borrowed from the pipeline's platform decoder. If that fails with a
 * non-ARGB_8888 config, it retries once in ARGB_8888. The result then gets any requested
 * transformation and is wrapped as a CloseableStaticBitmap. Closing that image hands the bitmap
 * back to the same pool it came from.
 */
package com.bilibili.lib.image2.fresco.decode.webp

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.os.Build
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.image2.ImageLog
import com.bilibili.webp.WebpBitmapFactory
import com.facebook.common.internal.Preconditions
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.decoder.ImageDecoder
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.image.QualityInfo
import com.facebook.imagepipeline.memory.BitmapPool
import com.facebook.imagepipeline.memory.PoolConfig
import com.facebook.imagepipeline.memory.PoolFactory
import com.facebook.imagepipeline.platform.BiliPreverificationHelper
import com.facebook.imagepipeline.platform.DefaultDecoder
import com.facebook.imagepipeline.platform.PlatformDecoder
import com.facebook.imagepipeline.platform.decodeBuffers
import com.facebook.imagepipeline.transformation.BitmapTransformation
import com.facebook.imageutils.BitmapUtil
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.Objects
import kotlin.io.use

class StaticWebpImageDecoderInner : ImageDecoder {

    companion object {
        /**
         * Size of the scratch buffer allocated when the shared decode buffers have none free: 16 ×
         * 1024 = 16384 bytes.
         */
        private const val DECODE_BUFFER_SIZE = 16 * 1024
    }

    /**
     * A pool built from a default PoolConfig, created per instance. Bitmaps decoded here are
     * released back into it when their references close.
     */
    private val bitmapPool: BitmapPool =
            PoolFactory(PoolConfig.newBuilder()
                    .build())
                    .bitmapPool

    init {
        // Sets the default density on WebpBitmapFactory itself, from the app's screen density,
        // each time an instance is built.
        WebpBitmapFactory.setDefaultDensity(Foundation.instance().app.resources.displayMetrics.densityDpi)
    }

    private fun decodeFromEncodedImageWithColorSpace(
            encodedImage: EncodedImage,
            bitmapConfig: Bitmap.Config,
            transformToSRGB: Boolean
    ): CloseableReference<Bitmap> {
        val options: BitmapFactory.Options = getDecodeOptionsForStream(encodedImage, bitmapConfig)
        // The retry always passes ARGB_8888, so inside it this flag is false and a second failure
        // is rethrown. At most one retry happens.
        val retryOnFail = options.inPreferredConfig != Bitmap.Config.ARGB_8888
        try {
            return decodeFromStream(encodedImage.inputStream!!, options, transformToSRGB)
        } catch (re: RuntimeException) {
            if (retryOnFail) {
                return decodeFromEncodedImageWithColorSpace(encodedImage, Bitmap.Config.ARGB_8888, transformToSRGB)
            }
            throw re
        }
    }

    private fun decodeFromStream(
            inputStream: InputStream, options: BitmapFactory.Options, transformToSRGB: Boolean
    ): CloseableReference<Bitmap> {
        // Reuse the temp storage buffers of the platform decoder
        val platformDecoder: PlatformDecoder? = ImagePipelineFactory.getInstance().platformDecoder
        // The cast throws ClassCastException unless the pipeline's platform decoder is a
        // DefaultDecoder.
        val decodeBuffers = (platformDecoder as DefaultDecoder).decodeBuffers
        Preconditions.checkNotNull(inputStream)
        var bitmapToReuse: Bitmap?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                BiliPreverificationHelper.shouldUseHardwareBitmapConfig(options.inPreferredConfig)
        ) {
            options.inMutable = false
            bitmapToReuse = null
        } else {
            // Uses the sizes from the bounds pass. For example, 100×50 in ARGB_8888 gives 100 × 50
            // × 4 = 20000 bytes.
            val sizeInBytes = getBitmapSize(options.outWidth, options.outHeight, options)
            bitmapToReuse = bitmapPool.get(sizeInBytes)
            Objects.requireNonNull(
                    bitmapToReuse,
                    "BitmapPool.get returned null"
            )
        }
        options.inBitmap = bitmapToReuse
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (transformToSRGB) {
                options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB)
            }
        }
        var bitmap: Bitmap?
        val tempImage =
                decodeBuffers.acquire() ?: ByteBuffer.allocate(
                        DECODE_BUFFER_SIZE
                )
        try {
            options.inTempStorage = tempImage.array()
            bitmap = WebpBitmapFactory.decodeStream(inputStream, null, options)
            ImageLog.i("StaticWebpImageDecoder", "use outer static webp lib to decode")
        } catch (re: RuntimeException) {
            // Returns the borrowed bitmap to the pool before rethrowing, so a failed decode does
            // not keep it.
            if (bitmapToReuse != null) {
                bitmapPool.release(bitmapToReuse)
            }
            throw re
        } finally {
            decodeBuffers.release(tempImage)
        }
        // The decode must land in the supplied bitmap. A different or null result means reuse
        // failed, so the borrowed bitmap goes back to the pool, any new bitmap is recycled, and
        // the call fails.
        if (bitmapToReuse != null && bitmapToReuse != bitmap) {
            bitmapPool.release(bitmapToReuse)
            if (bitmap != null) {
                bitmap.recycle()
            }
            throw IllegalStateException()
        } else {
            // On the hardware path no bitmap was borrowed, so a null decode result throws
            // NullPointerException here.
            return CloseableReference.of(
                bitmap!!, bitmapPool
            )
        }

    }

    private fun getBitmapSize(
            width: Int, height: Int, decodeOptions: BitmapFactory.Options
    ): Int {
        return BitmapUtil.getSizeInByteForBitmap(
                width,
                height,
                decodeOptions.inPreferredConfig
        )
    }

    /**
     * Creates bitmap config options for the given `encodedImage`.
     *
     *
     * Decodes only the bounds and then sets up the options to decode with the given config.
     *
     * @param encodedImage input image (encoded bytes plus meta data)
     * @return options that can be used to create a bitmap.
     */
    private fun getDecodeOptionsForStream(
            encodedImage: EncodedImage, bitmapConfig: Bitmap.Config
    ): BitmapFactory.Options {
        val options: BitmapFactory.Options = BitmapFactory.Options()
        options.inSampleSize = encodedImage.sampleSize
        options.inJustDecodeBounds = true
        WebpBitmapFactory.decodeStream(encodedImage.inputStream, null, options)
        // A width or height of -1 means the bounds pass could not read the image header.
        if (options.outWidth == -1 || options.outHeight == -1) {
            throw IllegalArgumentException()
        }
        options.inJustDecodeBounds = false
        options.inDither = true
        options.inPreferredConfig = bitmapConfig
        // Reusing a pool bitmap through inBitmap requires a mutable decode.
        options.inMutable = true
        return options
    }

    /**
     * Applies the given transformation to the bitmap, if there is one.
     *
     * @param bitmapReference input/output bitmap that will be transformed.
     */
    private fun maybeApplyTransformation(
            transformation: BitmapTransformation?,
            bitmapReference: CloseableReference<Bitmap>
    ) {
        if (transformation == null) {
            return
        }
        val bitmap: Bitmap = bitmapReference.get()
        // Marks the bitmap as having alpha before the transformation runs, so transparent pixels
        // it writes are kept.
        if (transformation.modifiesTransparency()) {
            bitmap.setHasAlpha(true)
        }
        transformation.transform(bitmap)
    }

    override fun decode(
            encodedImage: EncodedImage,
            length: Int,
            qualityInfo: QualityInfo,
            options: ImageDecodeOptions
    ): CloseableImage {
        // Only a requested color space that is sRGB turns on the sRGB conversion; a null color
        // space leaves it off.
        val bitmapReference: CloseableReference<Bitmap> =
                decodeFromEncodedImageWithColorSpace(
                        encodedImage, options.bitmapConfig,
                        options.colorSpace?.isSrgb == true
                )
        // CloseableStaticBitmap takes its own clone of the reference, so closing this one in use
        // drops only the local hold.
        return bitmapReference.use {
            maybeApplyTransformation(options.bitmapTransformation, bitmapReference)
            CloseableStaticBitmap(
                    bitmapReference,
                    qualityInfo,
                    encodedImage.rotationAngle,
                    encodedImage.exifOrientation
            )
        }
    }

}

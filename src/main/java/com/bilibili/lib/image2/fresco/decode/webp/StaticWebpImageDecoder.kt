/*
 * Decodes static WebP images through either a custom decoder or Fresco's default decoder, chosen
 * on each call from a runtime flag. Both decoders are created lazily on first use and then shared
 * by every caller of this singleton.
 */
package com.bilibili.lib.image2.fresco.decode.webp

import com.bilibili.lib.image2.BiliImageInitializationConfig
import com.bilibili.lib.image2.ImageLog
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.decoder.DefaultImageDecoder
import com.facebook.imagepipeline.decoder.ImageDecoder
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.image.QualityInfo

object StaticWebpImageDecoder : ImageDecoder {

    const val TAG = "StaticWebpImageDecoder"

    /**
     * Has no animated or other format decoders, only the pipeline's platform decoder.
     */
    private val defaultDecoder by lazy {
        DefaultImageDecoder(
            null,
            null,
            ImagePipelineFactory.getInstance().platformDecoder
        )
    }

    private val staticWebpDecoder by lazy { StaticWebpImageDecoderInner() }

    override fun decode(
        encodedImage: EncodedImage,
        length: Int,
        qualityInfo: QualityInfo,
        options: ImageDecodeOptions
    ): CloseableImage {
        return try {
            // A null or false flag sends the image to the default decoder.
            if (BiliImageInitializationConfig.frescoConfig.enableCustomStaticWebp?.get() == true) {
                staticWebpDecoder.decode(encodedImage, length, qualityInfo, options)
            } else {
                ImageLog.i(TAG, "use default static webp lib to decode")
                defaultDecoder.decode(encodedImage, length, qualityInfo, options)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            ImageLog.w(TAG, "Downgrade using default static webp lib to decode:\n ${e.message}")
            defaultDecoder.decode(encodedImage, length, qualityInfo, options)
        }
    }
}

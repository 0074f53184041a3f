/*
 * Turns a network image URI into a primary URL, optional fallback URLs and an optional first-frame
 * URL, steered by DynamicSwitcher flags. recreate fills each ThumbnailUrlTransformationParam with
 * format, quality and first-frame choices. The caller-supplied transformation then builds the URI
 * from it. Non-network URIs, and any throw while building, yield the original URI with no extras.
 */
package com.bilibili.lib.image2.common.thumbnail

import android.net.Uri
import com.bilibili.lib.image2.DynamicSwitcher
import com.bilibili.lib.image2.ImageLog
import com.bilibili.lib.image2.ImageUrlTransformation
import com.facebook.common.util.UriUtil

class ImageUrlTransformationImpl(private val dynamicSwitcher: DynamicSwitcher) : ImageUrlTransformation {

    companion object {
        const val TAG = "ThumbUrlGetterImpl"
    }

    /**
     * Compares the full strings without regard to case.
     */
    private fun isEqual(uri: Uri, uri2: Uri) = uri.toString().equals(uri2.toString(), true)

    private fun recreate(
        param: ThumbnailUrlTransformationParam,
        enableGif2Webp: Boolean,
        enableQualityParam: Boolean,
        requiredLowQuality: Boolean,
        requiredFirstFrame: Boolean = false
    ): ThumbnailUrlTransformationParam {
        var useGif = false
        // For ".gif", the format stays GIF when gif2webp is off, else WEBP. useGif is still true
        // when the switcher disables gif2webp quality, and that blocks the LD quality value.
        val ext = if (param.uri.toString().endsWith(".gif")) {
            useGif = !dynamicSwitcher.isEnableGif2WebpQuality()
            if (!enableGif2Webp) {
                useGif = true
                ImgType.GIF
            } else {
                ImgType.WEBP
            }
        } else {
            ImgType.WEBP
        }
        // Quality parameters on with low quality wanted on a non-gif give QUALITY_LD (75).
        // Otherwise parameters on give QUALITY_HD (85), and parameters off give QUALITY_NONE.
        val quality = if (enableQualityParam) {
            if (requiredLowQuality && !useGif) {
                Quality.QUALITY_LD
            } else {
                Quality.QUALITY_HD
            }
        } else {
            Quality.QUALITY_NONE
        }
        var finalParam = param.copy(
            quality = quality,
            imageFormat = ext,
            isFirstFrame = requiredFirstFrame
        )
        // When low quality is wanted but no LD quality value can be used, resizeHalf is applied
        // instead.
        if (requiredLowQuality && (!enableQualityParam || useGif)) {
            finalParam = finalParam.resizeHalf()
        }
        return finalParam
    }

    override fun transformThumbUri(
        uri: Uri,
        w: Int,
        h: Int,
        requiredParams: ImageUrlTransformation.Params
    ): ImageUrlTransformation.ImageUri {
        if (UriUtil.isNetworkUri(uri)) {
            try {
                val requiredHD = dynamicSwitcher.isRequiredHD()
                val enableQualityParam = dynamicSwitcher.isEnableQualityParam()
                val enableFirstFrame = requiredParams.requiredFirstFrame && dynamicSwitcher.isEnableFirstFrameForGif()
                val enableGif2Webp = dynamicSwitcher.isEnableGif2Webp()
                val transformation = requiredParams.thumbnailUrlTransformation
                val param = ThumbnailUrlTransformationParam(
                    identityId = requiredParams.identityId,
                    uri = uri,
                    width = w,
                    height = h,
                    quality = Quality.QUALITY_NONE,
                    imageFormat = ImgType.NO_ASSIGN,
                    definitionStep = dynamicSwitcher.getConfigStep(),
                    isFirstFrame = false
                )
                // First pass is the full-quality URL.
                var firstTry = transformation.transform(recreate(param, enableGif2Webp, enableQualityParam, false))
                // the full quality uri is kept as degeneration, the low quality one is requested first
                val maybePartialDegenerations: Array<Uri>? = if (!isEqual(uri, firstTry) && !requiredHD) {
                    val degenerations = arrayOf(firstTry)
                    firstTry = transformation.transform(recreate(param, enableGif2Webp, enableQualityParam, true))
                    degenerations
                } else {
                    null
                }

                val firstFrameUri = if (enableFirstFrame) {
                    // The first frame follows the same low-quality choice, driven by !requiredHD.
                    val thirdTry = transformation.transform(
                        recreate(
                            param,
                            enableGif2Webp,
                            enableQualityParam,
                            !requiredHD,
                            true
                        )
                    )
                    // The first-frame URI is kept only if it differs from both the original and
                    // the primary and is not blank.
                    val nonEmpty = !isEqual(uri, thirdTry) && !isEqual(firstTry, thirdTry) && thirdTry.toString().isNotBlank()
                    if (nonEmpty) {
                        thirdTry
                    } else {
                        null
                    }
                } else {
                    null
                }

                return ImageUrlTransformation.ImageUri(firstTry, maybePartialDegenerations, firstFrameUri)
            } catch (e: Throwable) {
                // After logging, control falls through to the untouched original URI.
                ImageLog.e(TAG, e.message ?: e::class.java.name)
            }
        }
        return ImageUrlTransformation.ImageUri(uri, null, null)
    }

}

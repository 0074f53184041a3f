/*
 * Second step of the chain, where each method wraps the shared ImageMeasureBuilder in a builder
 * for one request kind. The sizing recorded earlier therefore carries into whichever kind is
 * chosen.
 */
package com.bilibili.lib.image2

class ImageRequiredTypeBuilder(
    private val measureBuilder: ImageMeasureBuilder
) {

    fun asDecodedImage(): DecodedImageAcquireRequestBuilder {
        return DecodedImageAcquireRequestBuilder(measureBuilder)
    }

    fun asDrawable(): DrawableAcquireRequestBuilder {
        return DrawableAcquireRequestBuilder(measureBuilder)
    }

    fun downloadOnly(): DownloadOnlyRequestBuilder {
        return DownloadOnlyRequestBuilder(measureBuilder)
    }

    fun preload(): PreloadRequestBuilder {
        return PreloadRequestBuilder(measureBuilder)
    }
}

/*
 * Recognizes MP4 data by the brand text in its header and exposes a shared format, checker and
 * decoder for Fresco's image pipeline. The checker and the decoder are each created lazily on
 * first request and then reused. The checker's answer comes entirely from isMP4Header.
 */
package com.bilibili.lib.image2.fresco.format

import com.bilibili.lib.image2.fresco.decode.mp4.MP4ImageDecoder
import com.facebook.imageformat.ImageFormat
import com.facebook.imageformat.ImageFormatCheckerUtils
import com.facebook.imagepipeline.decoder.ImageDecoder

object MP4Format {

    /**
     * This is the minimum number of header bytes required, and the checker asks the pipeline for
     * exactly this many.
     */
    private const val MP4_HEADER_LENGTH = 24
    private val MP4_HEADER = arrayOf("ftypMSNV", "ftypiso5", "ftypisom")

    val MP4 = ImageFormat("MP4", "mp4")

    private val formatChecker by lazy {
        Checker()
    }

    fun checker(): ImageFormat.FormatChecker {
        return formatChecker
    }

    private val decoder by lazy {
        MP4ImageDecoder()
    }

    fun decoder(): ImageDecoder {
        return decoder
    }

    internal fun isMP4Header(imageHeaderBytes: ByteArray, headerSize: Int): Boolean {
        // A header shorter than this, for example 16 bytes, yields false before any pattern is
        // searched.
        if (headerSize < MP4_HEADER_LENGTH) {
            return false
        }
        // Any known "ftyp" brand anywhere in the header marks the data as MP4
        return MP4_HEADER.any {
            val patternBytes = ImageFormatCheckerUtils.asciiBytes(it)
            val index = ImageFormatCheckerUtils.indexOfPattern(
                imageHeaderBytes, imageHeaderBytes.size, patternBytes, patternBytes.size
            )
            index > -1
        }
    }

    internal class Checker : ImageFormat.FormatChecker {

        override fun getHeaderSize(): Int = MP4_HEADER_LENGTH

        /**
         * Returns the shared MP4 format on a match and ImageFormat.UNKNOWN otherwise, which
         * reports that this checker does not claim the data.
         */
        override fun determineFormat(headerBytes: ByteArray, headerSize: Int): ImageFormat {
            return if (isMP4Header(headerBytes, headerSize)) {
                MP4
            } else {
                ImageFormat.UNKNOWN
            }
        }
    }
}

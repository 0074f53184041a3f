/*
 * Extension helpers that probe an Image once for animation, size, mime type and EXIF rotation,
 * caching results behind its verified flag so later calls return stored values. isAnimated decodes
 * through ImageDecoder on API 28 and above, or through Movie on older versions.
 * isAnimatedViaStream checks the leading bytes for a GIF or animated WebP signature, and isGif
 * reads bounds from the file path. isOversized uses the stream check to choose an 8 MiB limit for
 * animated images or a 20 MiB limit for static ones, and shows a toast when the size exceeds it.
 */
package cn.norravex.album.util

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.Movie
import android.os.Build
import androidx.exifinterface.media.ExifInterface
import cn.norravex.album.R
import cn.norravex.album.model.Image
import java.io.IOException
import java.io.InputStream

private const val MAX_GIF_SIZE = 8 * 1024 * 1024
private const val MAX_STATIC_SIZE = 20 * 1024 * 1024

fun Image.isAnimated(ctx: Context): Boolean {
    // verified is set before decoding, so a failed probe still marks the image verified, and later
    // calls return whatever animated held at that point.
    if (verified) return animated
    verified = true
    orientation = this.getExifOrientation()
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val source = ImageDecoder.createSource(ctx.contentResolver, uri)
            // The header listener copies the animation flag, dimensions and mime type from the
            // ImageInfo into this image.
            ImageDecoder.decodeDrawable(source) { decoder, info, _ ->
                animated = info.isAnimated
                with(info.size) {
                    this@isAnimated.width = this.width
                    this@isAnimated.height = this.height
                }
                mimeType = info.mimeType
                decoder.close()
            }
        } else {
            val stream = ctx.contentResolver.openInputStream(uri)
            val movie = Movie.decodeStream(stream)
            animated = movie != null
        }
        return animated
    } catch (e: Throwable) {
        System.err.println(uri.path)
        return animated
    }
}

fun Image.isAnimatedViaStream(context: Context): Boolean {
    if (verified) return animated
    verified = true
    orientation = this.getExifOrientation()
    try {
        // A null stream leaves animated at its previous value. isAnimatedStream closes the stream
        // it reads.
        context.contentResolver.openInputStream(uri)?.apply {
            animated = isAnimatedStream()
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return animated
}

fun InputStream.isAnimatedStream(): Boolean {
    return try {
        // A read may return fewer bytes or -1, and a short result fails the length checks below
        // instead of matching.
        val header = ByteArray(21)
        val _header = read(header)
        // GIF signature, or WebP VP8X header with the animation flag set
        val isAnim = (_header >= 3 && header.isGifHeader()) || ((_header >= 17 && header.isAnimatedWebp()
                && header[20].toInt() and 0x02 != 0))
        close()
        isAnim
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}

/**
 * Matches a RIFF container of form WEBP whose first chunk is VP8X. Bytes 4 to 7, the container
 * size, are not checked.
 */
private fun ByteArray.isAnimatedWebp() =
    this[0].toInt() == 'R'.code && this[1].toInt() == 'I'.code
            && this[2].toInt() == 'F'.code && this[3].toInt() == 'F'.code
            && this[8].toInt() == 'W'.code && this[9].toInt() == 'E'.code
            && this[10].toInt() == 'B'.code && this[11].toInt() == 'P'.code
            && this[12].toInt() == 'V'.code && this[13].toInt() == 'P'.code
            && this[14].toInt() == '8'.code && this[15].toInt() == 'X'.code

fun Image.isGif(): Boolean {
    // For a verified image the answer comes from the stored mimeType, which isAnimated may have
    // set.
    if (verified) return mimeType == "image/gif"
    verified = true
    orientation = this.getExifOrientation()
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    // inJustDecodeBounds fills the size and mime fields without decoding pixels. If outMimeType is
    // null, the existing mimeType is kept.
    BitmapFactory.decodeFile(path, options)
    this.width = options.outWidth
    this.height = options.outHeight
    this.mimeType = options.outMimeType ?: this.mimeType
    return this.mimeType == "image/gif"
}

private fun ByteArray.isGifHeader() =
    this[0].toInt() == 'G'.code && this[1].toInt() == 'I'.code && this[2].toInt() == 'F'.code

/**
 * Only the three pure rotations map to 90, 180 or 270 degrees. Normal, flipped or transposed
 * orientations, and any read error, yield 0.
 */
fun Image.getExifOrientation(): Int {
    var ret = 0
    try {
        when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> ret = 90
            ExifInterface.ORIENTATION_ROTATE_180 -> ret = 180
            ExifInterface.ORIENTATION_ROTATE_270 -> ret = 270
        }
    } catch (e: Exception) {
    }
    return ret
}



fun Image.isOversized(context: Context): Boolean {
    val isAnim = isAnimatedViaStream(context)
    // Example: an animated image of 9,000,000 bytes exceeds 8 * 1024 * 1024 = 8,388,608 and is
    // rejected. A static image of the same size is under 20,971,520 and passes.
    if (isAnim && size > MAX_GIF_SIZE) {
        R.string.album_gif_oversize.showToastRes(context)
        return true
    }
    if (!isAnim && size > MAX_STATIC_SIZE) {
        R.string.album_static_oversize.showToastRes(context)
        return true
    }
    return false
}

/**
 * Marks the image verified with an animation flag the caller already knows, leaving width, height
 * and mimeType untouched. It does nothing if the image is already verified.
 */
fun Image.setVerifiedInfo(anim: Boolean) {
    if (verified) return
    verified = true
    orientation = this.getExifOrientation()
    animated = anim
}

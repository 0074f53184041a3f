/*
 * Holds a reference to a decoded static bitmap and exposes its Bitmap only between attach and
 * detach. The attach listener, registered in init, copies the underlying bitmap and its width and
 * height into fields. The detach listener clears the bitmap, then closes and drops the reference.
 * Both run under the holder's lock, the same lock get() takes, so a reader sees either the
 * attached bitmap or null. Rotation and EXIF orientation are read once at construction and outlive
 * the reference.
 */
package com.bilibili.lib.image2.bean

import android.graphics.Bitmap
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Lifecycle
import com.bilibili.lib.image2.ImageLog
import com.bilibili.lib.image2.common.AbstractDataHolder
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.CloseableStaticBitmap

/**
 * 解码后的bitmap holder
 */
internal class StaticBitmapImageHolder(
    lifecycle: Lifecycle,
    identityId: String,
    private var result: CloseableReference<CloseableImage>?
) : DecodedImageHolder<Bitmap>(lifecycle, identityId) {

    private var _bitmap: Bitmap? = null
    val rotationAngle: Int
    val exifOrientation: Int

    @VisibleForTesting
    internal fun getInternalCloseableRef(): CloseableReference<CloseableImage>? {
        return result
    }

    private val onAttachStateListener = object : AbstractDataHolder.OnAttachStateListener {

        // This annotation locks the listener object. The inner block's lock on the holder is what
        // orders this method against get() and onDetach.
        @Synchronized
        override fun onAttach() {
            synchronized(this@StaticBitmapImageHolder) {
                val image = result?.get() as CloseableStaticBitmap
                _bitmap = image.underlyingBitmap
                if (_bitmap == null) {
                    // npe检查
                    ImageLog.w(tag(), "{$identityId} underlyingBitmap is null for $result")
                }
                // Width and height come from the image even when its bitmap is null, so imageInfo
                // is still set in that case.
                imageInfo = ImageInfo(image.getWidth(), image.getHeight(), null)
            }
        }

        override fun onDetach() {
            synchronized(this@StaticBitmapImageHolder) {
                ImageLog.i(tag(), "{$identityId} StaticBitmapImageHolder close")

                _bitmap = null
                CloseableReference.closeSafely(result)
                result = null
            }
        }
    }

    init {
        // Requires result to hold a CloseableStaticBitmap, because a null result or another image
        // type makes this cast throw. Rotation and EXIF orientation are read once here, before a
        // holder whose lifecycle is not active is detached, so they stay readable after onDetach
        // closes result.
        val bitmap = result?.get() as CloseableStaticBitmap
        rotationAngle = bitmap.rotationAngle
        exifOrientation = bitmap.exifOrientation
        addOnAttachStateListener(onAttachStateListener)
    }

    override fun isValid(): Boolean {
        // This becomes false once onDetach has nulled result, or if the reference was already
        // closed.
        return result?.isValid ?: false
    }

    @Synchronized
    override fun get(): Bitmap? {
        return _bitmap
    }

    override fun tag(): String {
        return "StaticBitmapImageHolder"
    }
}

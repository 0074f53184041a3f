/*
 * Wraps a Fresco reference to a decoded animated image so that it is released when the owning
 * lifecycle ends or the holder is closed. The attach-state listener closes and clears the
 * reference under the holder's monitor. An extension turns the holder into a static-bitmap holder
 * from its preview frame and closes the animated holder afterwards.
 */
package com.bilibili.lib.image2.common

import androidx.lifecycle.Lifecycle
import com.bilibili.lib.image2.ImageLog
import com.bilibili.lib.image2.bean.DecodedImageHolder
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.image.CloseableAnimatedImage
import com.facebook.imagepipeline.image.CloseableImage
import com.bilibili.lib.image2.bean.StaticBitmapImageHolder
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import com.facebook.imagepipeline.image.ImmutableQualityInfo

@Suppress("RedundantVisibilityModifier")
class AnimatedImageHolder(
    lifecycle: Lifecycle,
    identityId: String,
    internal var result: CloseableReference<CloseableImage>?
) : DecodedImageHolder<CloseableAnimatedImage>(lifecycle, identityId) {

    public override fun isValid(): Boolean {
        return result?.isValid ?: false
    }

    /**
     * The cast needs a live reference that holds an animated image; after onDetach, result is
     * null.
     */
    override fun get(): CloseableAnimatedImage {
        return result?.get() as CloseableAnimatedImage
    }

    override fun tag(): String = "AnimatedImageHolder"

    private val onAttachStateListener = object : OnAttachStateListener {
        override fun onAttach() = Unit
        override fun onDetach() {
            synchronized(this@AnimatedImageHolder) {
                ImageLog.i(tag(), "{$identityId} AnimatedImageHolder close")
                CloseableReference.closeSafely(result)
                result = null
            }
        }
    }

    /**
     * This block comes after the listener property, so the listener exists when it is registered;
     * if the holder is already inactive, the replayed onDetach releases the reference immediately.
     */
    init {
        addOnAttachStateListener(onAttachStateListener)
    }
}

@Suppress("unused")
internal fun AnimatedImageHolder.transToStaticBitmapCloseImage(): StaticBitmapImageHolder? {
    return this.use { animatedIH ->
        val imageResult = animatedIH.get()?.imageResult
        val frame = imageResult?.frameForPreview ?: -1
        // A negative or undecoded preview frame falls back to the preview bitmap. For example,
        // frameForPreview -1 uses previewBitmap, and if that is null the function returns null.
        val staticBitmap = if (frame < 0 || imageResult == null || !imageResult.hasDecodedFrame(frame)) {
            imageResult?.previewBitmap
        } else {
            imageResult.getDecodedFrame(frame)
        }
        staticBitmap?.use { bitmap ->
            val staticBitmapCloseableReference: CloseableReference<CloseableImage> =
                    CloseableReference.of(
                            CloseableStaticBitmap(bitmap, ImmutableQualityInfo.FULL_QUALITY, 0)
                    )
            ImageLog.i(
                    tag(), "{${animatedIH.identityId}}" +
                    "  animated image transToStaticBitmapCloseImage"
            )
            return@use StaticBitmapImageHolder(animatedIH.lifecycle, animatedIH.identityId, staticBitmapCloseableReference)
        }
    }
}

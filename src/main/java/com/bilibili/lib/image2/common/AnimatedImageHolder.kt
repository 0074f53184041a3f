package com.bilibili.lib.image2.common

import androidx.lifecycle.Lifecycle
import com.bilibili.lib.image2.ImageLog
import com.bilibili.lib.image2.bean.DecodedImageHolder
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.image.CloseableAnimatedImage
import com.facebook.imagepipeline.image.CloseableImage

@Suppress("RedundantVisibilityModifier")
class AnimatedImageHolder(
    lifecycle: Lifecycle,
    identityId: String,
    internal var result: CloseableReference<CloseableImage>?
) : DecodedImageHolder<CloseableAnimatedImage>(lifecycle, identityId) {

    public override fun isValid(): Boolean {
        return result?.isValid ?: false
    }

    override fun get(): CloseableAnimatedImage {
        return result?.get() as CloseableAnimatedImage
    }

    override fun tag(): String = "AnimatedImageHolder"

    /**
     * This is declared before the init block so that it is already set when registered there.
     * onDetach releases the image under the holder's lock, and after that isValid returns false.
     */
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

    init {
        addOnAttachStateListener(onAttachStateListener)
    }
}

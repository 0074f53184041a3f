/*
 * Fans Fresco controller events for one image out to an ordered list of ImageLoadingListener
 * objects. A submit becomes onImageLoading with the stored imageUri, a final image becomes
 * onImageSet with a library ImageInfo, and a failure becomes onImageLoadFailed. The list starts
 * with the constructor listener, if one is given, and can be extended later. Each event reaches
 * the listeners in list order, after the base class handler has run.
 */
package com.bilibili.lib.image2.fresco.delegate

import android.graphics.drawable.Animatable
import android.net.Uri

import com.bilibili.lib.image2.bean.AnimationInfo
import com.bilibili.lib.image2.bean.ImageLoadingListener
import com.bilibili.lib.image2.fresco.FrescoAnimatable
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.AnimatedDrawable2DebugDrawListener
import com.facebook.imagepipeline.image.ImageInfo

class ControllerListenerDelegate<T : ImageInfo?>(
    imageLoadingListener: ImageLoadingListener?,
    internal var imageUri: Uri?
) : BaseControllerListener<T?>() {
    private val imageLoadingListenerList = mutableListOf<ImageLoadingListener>()

    init {
        imageLoadingListener?.let { imageLoadingListenerList.add(it) }
    }

    /** Inserts the listener at [index], or appends it when [index] is negative. */
    internal fun addImageLoadingListener(
        index: Int = -1,
        imageLoadingListener: ImageLoadingListener
    ) {
        // A non-negative index must be within 0..size, or MutableList.add throws
        // IndexOutOfBoundsException; index 0 makes this listener run first.
        if (index >= 0) {
            imageLoadingListenerList.add(index, imageLoadingListener)
        } else {
            imageLoadingListenerList.add(imageLoadingListener)
        }
    }

    override fun onSubmit(id: String?, callerContext: Any?) {
        super.onSubmit(id, callerContext)
        imageLoadingListenerList.forEach { it.onImageLoading(imageUri) }
    }

    override fun onFinalImageSet(id: String?, imageInfo: T?, animatable: Animatable?) {
        super.onFinalImageSet(id, imageInfo, animatable)
        // Stays null when Fresco passes no ImageInfo, so listeners then receive onImageSet(null).
        var newImageInfo: com.bilibili.lib.image2.bean.ImageInfo? = null
        if (imageInfo != null) {
            var animationInfo: AnimationInfo? = null
            // Only an AnimatedDrawable2 yields AnimationInfo; static images and other Animatable
            // types leave animateInfo null.
            if (animatable is AnimatedDrawable2) {
                // Replaces any draw listener already set on the drawable.
                animatable.setDrawListener(AnimatedDrawable2DebugDrawListener())
                animationInfo = AnimationInfo(
                    animatable = FrescoAnimatable(animatable),
                    frameCount = animatable.frameCount
                )
            }

            newImageInfo = com.bilibili.lib.image2.bean.ImageInfo(
                width = imageInfo.width,
                height = imageInfo.height,
                animateInfo = animationInfo
            )
        }
        imageLoadingListenerList.forEach {
            it.onImageSet(newImageInfo)
        }
    }

    override fun onFailure(id: String?, throwable: Throwable?) {
        super.onFailure(id, throwable)
        imageLoadingListenerList.forEach { it.onImageLoadFailed(throwable) }
    }
}

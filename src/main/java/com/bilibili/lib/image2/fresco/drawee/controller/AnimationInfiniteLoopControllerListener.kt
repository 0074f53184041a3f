/*
 * Wraps an optional ControllerListener and forwards its controller callbacks unchanged, but
 * configures an animated drawable first when the final image arrives. A loop count set through
 * setPlayAnimationLoopCount before that point makes the drawable's backend a
 * LoopCountModifyingBackend. The drawable also gets the supplied animation listener or, when none
 * is given, one that rewinds to frame 0 on stop.
 */
package com.bilibili.lib.image2.fresco.drawee.controller

import android.graphics.drawable.Animatable

import com.bilibili.lib.image2.fresco.animation.backend.LoopCountModifyingBackend
import com.facebook.drawee.controller.ControllerListener
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.BaseAnimationListener
import com.facebook.imagepipeline.image.ImageInfo

class AnimationInfiniteLoopControllerListener<T : ImageInfo>(
    private val innerControllerListener: ControllerListener<T?>?,
    private val innerAnimationListener: BaseAnimationListener?
) : ControllerListener<T?> {
    /**
     * A null or non-positive value leaves the drawable's own looping untouched. It is read only
     * when onFinalImageSet runs, so a later change affects only the next final image.
     */
    private var loopCount: Int? = null

    override fun onSubmit(id: String?, callerContext: Any?) {
        innerControllerListener?.onSubmit(id, callerContext)
    }

    override fun onFinalImageSet(id: String?, imageInfo: T?, animatable: Animatable?) {
        // Runs before forwarding, so the inner listener already sees the wrapped backend and the
        // attached animation listener.
        configPlayAnimationLoopCountIfNeed(animatable)
        innerControllerListener?.onFinalImageSet(id, imageInfo, animatable)
    }

    override fun onFailure(id: String?, throwable: Throwable?) {
        innerControllerListener?.onFailure(id, throwable)
    }

    override fun onIntermediateImageSet(id: String?, imageInfo: T?) {
        innerControllerListener?.onIntermediateImageSet(id, imageInfo)
    }

    override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {
        innerControllerListener?.onIntermediateImageFailed(id, throwable)
    }

    override fun onRelease(id: String?) {
        innerControllerListener?.onRelease(id)
    }

    fun setPlayAnimationLoopCount(loopCount: Int?) {
        this.loopCount = loopCount
    }

    // Wraps the backend to limit loops when a positive count is set, then attaches the animation listener.
    private fun configPlayAnimationLoopCountIfNeed(animatable: Animatable?) {
        if (animatable is AnimatedDrawable2) {
            loopCount?.let {
                if (it > 0) {
                    val animatedDrawable2 = animatable
                    // A drawable with no backend is left unwrapped.
                    animatedDrawable2.animationBackend?.let { backend ->
                        animatedDrawable2.animationBackend =
                            LoopCountModifyingBackend(backend, it)
                    }
                }
            }
            animatable.setAnimationListener(
                innerAnimationListener ?: DefaultAnimationListener()
            )
        }
    }

    // Rewinds to the first frame once the animation stops.
    private class DefaultAnimationListener : BaseAnimationListener() {
        override fun onAnimationStop(drawable: AnimatedDrawable2) {
            super.onAnimationStop(drawable)
            // Returning to frame 0 makes a stopped animation show its first frame rather than the
            // frame it stopped on.
            drawable?.jumpToFrame(0)
        }
    }
}

/*
 * Adapts Fresco animation callbacks to the library's own AnimationListener. Each AnimatedDrawable2
 * is wrapped in a FrescoAnimatable before the start, stop and last-frame events are forwarded.
 */
package com.bilibili.lib.image2.fresco.delegate

import com.bilibili.lib.image2.bean.AnimationListener
import com.bilibili.lib.image2.fresco.FrescoAnimatable
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.BaseAnimationListener

class AnimationListenerDelegate(private val customAnimationListener: AnimationListener) : BaseAnimationListener() {
    override fun onAnimationFrame(drawable: AnimatedDrawable2, frameNumber: Int) {
        // Frames are numbered from zero, so a drawable with frameCount 10 reports its last frame
        // at frameNumber 9.
        if (drawable != null && frameNumber == drawable.frameCount - 1) {
            customAnimationListener.onAnimationLastFrame(FrescoAnimatable(drawable))
        }
    }

    override fun onAnimationStart(drawable: AnimatedDrawable2) {
        customAnimationListener.onAnimationStart(if (drawable != null) FrescoAnimatable(drawable) else null)
    }

    override fun onAnimationStop(drawable: AnimatedDrawable2) {
        customAnimationListener.onAnimationStop(if (drawable != null) FrescoAnimatable(drawable) else null)
    }
}

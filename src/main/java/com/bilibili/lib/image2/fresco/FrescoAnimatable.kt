/*
 * Adapts a platform Animatable to BiliAnimatable. start, stop and isRunning pass straight through,
 * while frame count, reset and listener calls only act when the wrapped object is a Fresco
 * AnimatedDrawable2.
 */
package com.bilibili.lib.image2.fresco

import android.graphics.drawable.Animatable
import com.bilibili.lib.image2.bean.AnimationListener
import com.bilibili.lib.image2.bean.BiliAnimatable
import com.bilibili.lib.image2.fresco.delegate.AnimationListenerDelegate
import com.facebook.fresco.animation.drawable.AnimatedDrawable2

/**
 * Animatable实现类
 */
class FrescoAnimatable(internal val animatable: Animatable) : BiliAnimatable {

    /**
     * Any other Animatable reports 0 frames.
     */
    override fun getFrameCount(): Int =
        if (animatable is AnimatedDrawable2) animatable.frameCount else 0

    override fun isRunning(): Boolean = animatable.isRunning

    override fun resetToFirstFrame() {
        if (animatable is AnimatedDrawable2) {
            animatable.jumpToFrame(0)
        }
    }

    override fun setAnimationListener(listener: AnimationListener?) {
        if (animatable is AnimatedDrawable2) {
            // A null listener clears the drawable's listener; otherwise the listener is wrapped in
            // a delegate.
            animatable.setAnimationListener(if (listener != null) AnimationListenerDelegate(listener) else null)
        }
    }

    override fun start() {
        animatable.start()
    }

    override fun stop() {
        animatable.stop()
    }
}

package com.bilibili.lib.image2.bean

/**
 * Hears an animated image start, reach its last frame and stop.
 */
interface AnimationListener {
    fun onAnimationStart(animatable: BiliAnimatable?) {}

    fun onAnimationLastFrame(animatable: BiliAnimatable?) {}

    fun onAnimationStop(animatable: BiliAnimatable?) {}
}

/*
 * Each callback gets the animatable it concerns, which may be null.
 */
package com.bilibili.lib.image2.bean

/**
 * Animation callbacks of an animated image.
 */
interface AnimationListener {
    fun onAnimationStart(animatable: BiliAnimatable?)
    fun onAnimationLastFrame(animatable: BiliAnimatable?)
    fun onAnimationStop(animatable: BiliAnimatable?)
}

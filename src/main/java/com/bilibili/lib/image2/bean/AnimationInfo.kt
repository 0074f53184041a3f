/*
 * Pairs an animatable with its frame count, which defaults to zero.
 */
package com.bilibili.lib.image2.bean

class AnimationInfo(val animatable: BiliAnimatable, val frameCount: Int = 0)

/*
 * Wraps an animation backend so that it reports the loop count given at construction, while the
 * delegate base class handles all other calls.
 */
package com.bilibili.lib.image2.fresco.animation.backend

import com.facebook.fresco.animation.backend.AnimationBackend
import com.facebook.fresco.animation.backend.AnimationBackendDelegate

class LoopCountModifyingBackend<T : AnimationBackend>(animationBackend: T, private val loopTime: Int) :
    AnimationBackendDelegate<T>(animationBackend) {
    override fun getLoopCount(): Int {
        return loopTime
    }
}

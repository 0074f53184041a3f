package com.bilibili.lib.image2.fresco.animation.backend

import android.net.Uri
import com.bilibili.lib.image2.ImageLog
import com.bilibili.lib.image2.fresco.decode.mp4.MP4Image
import com.bilibili.lib.image2.tracker.reportMP4PrepareStrategyReflectFail
import com.facebook.fresco.animation.backend.AnimationBackend
import com.facebook.fresco.animation.backend.AnimationBackendDelegate
import com.facebook.fresco.animation.bitmap.BitmapAnimationBackend
import com.facebook.fresco.animation.bitmap.preparation.FixedNumberBitmapFramePreparationStrategy
import com.facebook.imagepipeline.animated.base.AnimatedDrawableBackend
import java.lang.reflect.Field

class ModifyMP4PrepareStrategyBackend<T : AnimationBackend>(animationBackend: T, private val uri: Uri?) :
    AnimationBackendDelegate<T>(animationBackend) {
    /**
     * Reflected fields are shared by all instances, so each lookup runs once, on first use.
     */
    companion object {
        private const val TAG = "ModifyMP4PrepareStrategyBackend"

        var renderField: Field? = null
        var animatedBackendField: Field? = null
        var strategyField: Field? = null
    }

    /**
     * Reflection errors are logged and reported here, never thrown, so construction always
     * succeeds and the existing strategy stays in place.
     */
    init {
        try {
            reflectStrategy(animationBackend)
        } catch (t: Throwable) {
            ImageLog.e(TAG, t.message ?: "ModifyMP4PrepareStrategyBackend reflect error")
            reportMP4PrepareStrategyReflectFail()
        }
    }

    // Swaps the preparation strategy of the underlying BitmapAnimationBackend for MP4 images
    private fun reflectStrategy(animationBackend: AnimationBackend?) {
        var backend = animationBackend
        // Unwraps nested delegates until the first BitmapAnimationBackend, or until a backend that
        // is not a delegate.
        while (backend is AnimationBackendDelegate<*>) {
            backend = backend.animationBackend
            if (backend is BitmapAnimationBackend) {
                break
            }
        }
        // Any other backend at the bottom of the chain is left unchanged.
        if (backend !is BitmapAnimationBackend) {
            return
        }
        if (renderField == null) {
            renderField = backend.javaClass.getDeclaredField("mBitmapFrameRenderer").apply {
                isAccessible = true
            }
        }
        // Without a renderer, the image type cannot be checked, so nothing is swapped.
        val render = renderField?.get(backend) ?: return
        if (animatedBackendField == null) {
            animatedBackendField = render.javaClass.getDeclaredField("mAnimatedDrawableBackend").apply {
                isAccessible = true
            }
        }
        // Only MP4 images get the new strategy; other animated formats keep theirs.
        val animated = animatedBackendField?.get(render) as? AnimatedDrawableBackend ?: return
        val isMp4 = animated.animatedImageResult?.image is MP4Image
        if (!isMp4) {
            return
        }
        if (strategyField == null) {
            // This field is looked up on BitmapAnimationBackend itself, while the two above use
            // the runtime class.
            strategyField = BitmapAnimationBackend::class.java.getDeclaredField("mBitmapFramePreparationStrategy").apply {
                isAccessible = true
            }
        }
        // A fixed count of 0 means no frames are prepared ahead of the one being drawn.
        strategyField?.set(backend, FixedNumberBitmapFramePreparationStrategy(0))
    }

    override fun clear() {
        super.clear()
        ImageLog.i(TAG, "animate frame cache is clear : ${uri?.toString() ?: "null"}")
    }
}

package com.bilibili.app.lib.imageloaderx

import android.graphics.drawable.Drawable
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.facebook.common.logging.FLog
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.drawable.DrawableFactory
import com.facebook.imagepipeline.image.CloseableImage

/**
 * [DrawableHolder] is the guardian of holding a real [Drawable] and ALWAYS work under [Lifecycle].
 * Please follow the principle that the holder's lifecycle is same as the lifecycle you bind with
 * in [Drawables] methods.
 *
 * [DrawableHolder] itself will bind a [Lifecycle] to auto close and to stop working.
 */
class DrawableHolder(
        private val lifecycle: Lifecycle,
        private val reference: CloseableReference<CloseableImage>,
        private vararg val drawableFactories: DrawableFactory?
) : DefaultLifecycleObserver {

    private var _drawable: Drawable? = null

    /**
     * onAttach/onDetach fire only on a real change, so a repeated state never rebuilds the
     * drawable or closes the reference twice.
     */
    var isActive = false
        private set(value) {
            if (field != value) {
                field = value
                if (value) onAttach() else onDetach()
            }
        }

    val drawable: Drawable?
        get() = _drawable

    /**
     * The first factory that supports the image and returns non-null wins, in constructor order.
     * Returns null if none does.
     */
    private fun createDrawable(ref: CloseableImage): Drawable? {
        for (factory in drawableFactories) {
            if (factory != null && factory.supportsImageType(ref)) {
                val drawable = factory.createDrawable(ref)
                if (drawable != null) {
                    return drawable
                }
            }
        }
        return null
    }

    internal fun onAttach() {
        val image = reference.get()
        _drawable = createDrawable(image)
        if (_drawable == null)
            FLog.w(Drawables.TAG, "DrawableFactory returns null for $image")
    }

    /**
     * Removes the observer and closes the reference, so the holder does not become active again.
     */
    internal fun onDetach() {
        lifecycle.removeObserver(this)
        _drawable = null
        reference.close()
    }

    /**
     * addObserver replays onCreate when the owner is already at CREATED. The guarded setter makes
     * the next assignment a no-op in that case.
     */
    init {
        lifecycle.addObserver(this)
        isActive = lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
    }

    override fun onCreate(owner: LifecycleOwner) {
        isActive = true
    }

    override fun onDestroy(owner: LifecycleOwner) {
        isActive = false
    }

}

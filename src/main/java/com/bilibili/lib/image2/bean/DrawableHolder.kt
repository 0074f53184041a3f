/*
 * Turns a closeable image reference into a Drawable while the holder is attached to its lifecycle,
 * and releases it on detach. The init block registers an attach listener. Its onAttach builds the
 * drawable under the holder's lock by trying each factory in order. Its onDetach clears the
 * drawable, closes the reference and drops it. get locks the same monitor, so a reader sees either
 * null or a fully built drawable, never one half-made.
 */
package com.bilibili.lib.image2.bean

import android.graphics.drawable.Drawable
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Lifecycle
import com.bilibili.lib.image2.ImageLog
import com.bilibili.lib.image2.common.AbstractDataHolder
import com.bilibili.lib.image2.common.AnimatedImageHolder
import com.bilibili.lib.image2.common.DrawableFactory
import com.bilibili.lib.image2.common.transToStaticBitmapCloseImage
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.image.CloseableAnimatedImage
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.CloseableStaticBitmap

class DrawableHolder(
    lifecycle: Lifecycle,
    identityId: String,
    private var result: CloseableReference<CloseableImage>?,
    private vararg val drawableFactories: DrawableFactory?
) : AbstractDataHolder<Drawable>(lifecycle, identityId) {

    /**
     * Exposes the current reference for tests; it becomes null once onDetach has run.
     */
    @VisibleForTesting
    internal val internalCloseableRef
        get() = result

    override fun tag(): String = "DrawableHolder"

    /**
     * False once onDetach has nulled result, or when the reference has already been closed.
     */
    override fun isValid(): Boolean = result?.isValid == true

    private var _drawable: Drawable? = null
    @Synchronized
    override fun get() = _drawable

    private val onAttachStateListener = object : OnAttachStateListener {
        override fun onAttach() {
            synchronized(this@DrawableHolder) {
                // When result is gone or closed, nothing is built and _drawable keeps its current
                // value.
                if (result != null && result?.isValid == true) {
                    _drawable =
                            try {
                                createDrawable(result!!, *drawableFactories)
                            } catch (ex: Exception) {
                                ImageLog.e(
                                    tag(),
                                    "DrawableHolder createDrawable failed ${ex.message}"
                                )
                                null
                            }
                }
            }

            // Also fires when result was null or invalid, since then no drawable was built.
            if (_drawable == null) {
                ImageLog.w(
                    tag(),
                    "{$identityId} DrawableFactory returns null for $result"
                )
            }
        }

        override fun onDetach() {
            synchronized(this@DrawableHolder) {
                _drawable = null
                ImageLog.i(tag(), "{$identityId} DrawableHolder close")

                // The drawable is dropped before the reference is closed. Nulling result
                // afterwards makes isValid false and keeps a later onAttach from building on a
                // closed reference.
                CloseableReference.closeSafely(result)
                result = null
            }
        }
    }

    init {
        // This must stay below the listener property: Kotlin runs initializers in declaration
        // order, so registering earlier would pass a null listener.
        addOnAttachStateListener(onAttachStateListener)
    }

    /**
     * Tries factories in array order and returns the first non-null drawable; null factories are
     * skipped, and null comes back if none succeeds. Each attempt wraps a clone of ref in a
     * temporary holder closed by use, so result itself stays open and owned by this class.
     */
    private fun createDrawable(
        ref: CloseableReference<CloseableImage>,
        vararg drawableFactories: DrawableFactory?
    ): Drawable? {
        drawableFactories.forEach { factory ->
            // 尝试以外部自定义的BitmapDrawableFactory出
            if (factory is BaseBitmapDrawableFactory) {
                ImageLog.i(tag(), "{$identityId} prepare to apply custom factory for createDrawable")

                ((ref.get() as? CloseableStaticBitmap)?.run {
                    StaticBitmapImageHolder(lifecycle, identityId, ref.clone())
                }
                ?: (ref.get() as? CloseableAnimatedImage)?.run {
                    AnimatedImageHolder(lifecycle, identityId, ref.clone()).let {
                        // Custom bitmap factories get animated images converted into a
                        // static-bitmap holder.
                        it.transToStaticBitmapCloseImage()
                    }
                })?.use {
                    // A factory can decline through supportsImageType or by returning null; either
                    // way the loop moves on to the next factory.
                    if (it.isValid() && factory.supportsImageType(it)) {
                        val drawable = factory.createDrawable(it)
                        if (drawable != null) {
                            ImageLog.i(
                                tag(),
                                "{$identityId} apply custom factory for createDrawable successfully"
                            )
                            return drawable
                        }
                    }
                }
            } else if (factory != null) {
                ImageLog.i(tag(), "{$identityId} prepare to apply default factory for createDrawable")

                ((ref.get() as? CloseableStaticBitmap)?.run {
                    StaticBitmapImageHolder(lifecycle, identityId, ref.clone())
                }
                ?: (ref.get() as? CloseableAnimatedImage)?.run {
                    AnimatedImageHolder(lifecycle, identityId, ref.clone())
                })?.use {
                    if (it.isValid() && factory.supportsImageType(it)) {
                        val drawable = factory.createDrawable(it)
                        if (drawable != null) {
                            ImageLog.i(
                                tag(),
                                "{$identityId} apply default factory for createDrawable successfully"
                            )
                            return drawable
                        }
                    }
                }
            }
        }
        return null
    }
}

package com.bilibili.lib.image2.bean.utils

import android.graphics.drawable.Drawable
import com.facebook.drawee.drawable.ForwardingDrawable

/**
 * Draws the wrapped drawable; setCurrent swaps it while keeping bounds and callback.
 */
open class DrawableWrapper(drawable: Drawable) : ForwardingDrawable(drawable)

/*
 * Base holder for decoded images that adds an imageInfo only subclasses can assign, leaving get,
 * isValid and tag abstract.
 */
package com.bilibili.lib.image2.bean

import androidx.lifecycle.Lifecycle
import com.bilibili.lib.image2.common.AbstractDataHolder

abstract class DecodedImageHolder<T>(lifecycle: Lifecycle, identityId: String) :
    AbstractDataHolder<T>(lifecycle, identityId) {

    /**
     * Stays null until a subclass sets it, in which case BaseBitmapDrawableFactory passes no size.
     */
    var imageInfo: ImageInfo? = null
        protected set

    abstract override fun get(): T?

    abstract override fun isValid(): Boolean

    abstract override fun tag(): String

}

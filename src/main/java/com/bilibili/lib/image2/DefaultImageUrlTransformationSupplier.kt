/*
 * Transformation for the no-arg config: each get wraps a fresh DynamicSwitcher that overrides
 * nothing in a new ImageUrlTransformationImpl.
 */
package com.bilibili.lib.image2

import com.bilibili.lib.image2.bean.Supplier
import com.bilibili.lib.image2.common.thumbnail.ImageUrlTransformationImpl

internal object DefaultImageUrlTransformationSupplier: Supplier<ImageUrlTransformation> {
  override fun get(): ImageUrlTransformationImpl {
    return ImageUrlTransformationImpl(object : DynamicSwitcher{
    })
  }
}

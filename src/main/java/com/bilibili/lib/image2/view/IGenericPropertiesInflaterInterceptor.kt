package com.bilibili.lib.image2.view

/**
 * Sees the properties read from a view's XML attributes, and may change them.
 */
interface IGenericPropertiesInflaterInterceptor {
    fun proceed(builder: GenericPropertiesBuilder): GenericPropertiesBuilder
}

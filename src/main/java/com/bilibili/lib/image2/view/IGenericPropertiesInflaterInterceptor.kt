/*
 * proceed returns a builder, which may be the same instance or a replacement.
 */
package com.bilibili.lib.image2.view

/**
 * Sees the properties read from xml before the hierarchy is built from them.
 */
interface IGenericPropertiesInflaterInterceptor {
    fun proceed(builder: GenericPropertiesBuilder): GenericPropertiesBuilder
}

/*
 * Declares a source-retained annotation holding one attribute's name and value.
 */
package com.bilibili.lib.blrouter

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(value = AnnotationRetention.SOURCE)
annotation class Attribute(val name: String, val value: String)

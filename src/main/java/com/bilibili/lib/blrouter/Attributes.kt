/*
 * Declares a class-level annotation that groups several Attribute entries and is dropped after
 * compilation, because it has source retention.
 */
package com.bilibili.lib.blrouter

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(value = AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
annotation class Attributes(vararg val value: Attribute)

/*
 * Declares a source-retained marker for fields or property setters; its name defaults to
 * "default", the same default name BLRouter's service lookups use.
 */
package com.bilibili.lib.blrouter

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(value = AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY_SETTER)
annotation class Autowired(
    val value: String = "default"
)

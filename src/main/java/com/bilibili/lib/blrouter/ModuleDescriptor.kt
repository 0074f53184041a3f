package com.bilibili.lib.blrouter

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Names a module class; BLRouter's generated module containers carry the same name.
 */
@Retention(value = AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
annotation class ModuleDescriptor(
    val name: String,
    val desc: String = ""
)

package com.bilibili.lib.blrouter

/**
 * SOURCE retention means it is absent at runtime and seen only by source processing.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
annotation class Route(
    val path: String = "/",
    val host: String = "*",
    val scheme: Array<String> = ["*"],
    /**
     * Whether if this Route is exported.
     */
    val exported: Boolean = false
)

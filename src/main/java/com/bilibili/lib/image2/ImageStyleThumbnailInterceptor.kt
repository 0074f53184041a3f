package com.bilibili.lib.image2

/**
 * Lets the app rename a thumbnail style before it goes into the URL; null keeps the name.
 */
interface ImageStyleThumbnailInterceptor {
    fun interceptStyleName(style: String): String?
}

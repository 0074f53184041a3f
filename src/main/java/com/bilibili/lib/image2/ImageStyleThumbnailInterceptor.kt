/*
 * Both the input and the result may be null, so implementations must accept null.
 */
package com.bilibili.lib.image2

/**
 * Lets the app replace the style name put into a thumbnail url.
 */
interface ImageStyleThumbnailInterceptor {
    fun interceptStyleName(styleName: String?): String?
}

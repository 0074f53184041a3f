/*
 * Declares one method that takes a context, a type, a badge count and three optional URLs, and
 * returns a nullable Any.
 */
package com.bilibili.homepage

import android.content.Context

interface HomeMenuService {

    fun getDynamicMenuItemServer(
        context: Context?,
        type: Int, badgeNum: Int, lottieJsonUrl: String?,
        animatorIconUrl: String?,
        jumpUrl: String?
    ): Any?
}

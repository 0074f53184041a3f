/*
 * Reports whether the app is in split-screen mode, from either a nullable Context or a nullable
 * Configuration.
 */
package com.bilibili.module.list

import android.content.Context
import android.content.res.Configuration

/**
 * 类描述：判断此时应用是否处于分屏模式（大、中、小屏）
 */
interface IHwMagicWindowRouteService {
    /**
     * 是否为分屏模式
     */
    fun isInMagicWindow(context: Context?): Boolean
    fun isInMagicWindow(configuration: Configuration?): Boolean
}

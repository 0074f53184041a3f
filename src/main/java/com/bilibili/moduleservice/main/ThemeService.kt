package com.bilibili.moduleservice.main

/**
 * The app's current theme, as web pages read it.
 */
interface ThemeService {
    fun getCurThemeTypeForH5(): Int
}

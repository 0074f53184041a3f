/*
 * Both overloads answer an int type, one for the current theme and one for a given garb id.
 */
package com.bilibili.moduleservice.main

/**
 * The app's current theme, as web pages read it.
 */
interface ThemeService {
    fun getCurThemeTypeForH5(): Int

    /**
     * The H5 theme type of the given garb (skin) id.
     */
    fun getCurThemeTypeForH5(garbId: Int): Int
}

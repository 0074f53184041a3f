/*
 * Reads and updates the feed inline playback setting and its display.
 */
package com.bilibili.module.list

interface FeedInlineSettingService {

    fun getSettingDisplay(): Boolean

    fun getSetting(): Boolean

    fun isV1Style(): Boolean

    fun updateSetting(enable: Boolean)

}

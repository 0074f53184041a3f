/*
 * Callback for auto-play setting changes, registered through IDynamicAutoPlayService.
 */
package com.bilibili.module.list

interface DynamicSettingListener {

    fun changeSettingState(state: String)

    fun releaseInline()
}

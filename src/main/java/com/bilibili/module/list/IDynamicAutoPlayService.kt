/*
 * Answers whether inline video may auto-play for the current network and setting, and notifies
 * DynamicSettingListener instances of changes; listeners are added together with a Lifecycle and
 * can also be removed explicitly.
 */
package com.bilibili.module.list

import android.content.Context

import androidx.lifecycle.Lifecycle

interface IDynamicAutoPlayService {

    fun canAutoPlayWithCurrentNetwork(context: Context): Boolean

    fun changeAutoPlaySetting(state: String)

    fun getSwitchStatus(context: Context): Int

    fun isOpenAutoPlay(context: Context): Boolean

    fun is4GCanAutoPlay(context: Context): Boolean

    fun isWifiOrFreeCanAutoPlay(context: Context): Boolean

    fun releaseInline()

    fun setAutoPlaySettingChangeListener(lifecycle: Lifecycle, listener: DynamicSettingListener)

    fun removeAutoPlaySettingChangeListener(listener: DynamicSettingListener)
}

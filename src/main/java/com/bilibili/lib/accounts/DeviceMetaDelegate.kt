package com.bilibili.lib.accounts

import android.content.Context

/**
 * Subclasses provide the map that getDeviceMeta copies into JSON; ctx is kept for their use.
 */
abstract class DeviceMetaDelegate(val ctx : Context) {
    /**
     * 刷卡设备指纹post到服务端的一些信息
     */
    abstract val deviceMeta : Map<String, Any>
}

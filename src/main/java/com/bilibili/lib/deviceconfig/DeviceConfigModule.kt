/*
 * Module hook: after creation, and only in the main process, it takes the router's
 * DeviceConfigSource.Factory, casts it to DeviceConfig and runs init.
 */
package com.bilibili.lib.deviceconfig

import com.bilibili.base.BiliContext
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.ModuleApi
import com.bilibili.lib.blrouter.ModuleDescriptor

@ModuleDescriptor(
        name = DeviceConfig.MODULE_NAME,
        desc = "通用设置云同步 SDK，目前用于播放面板"
)
class DeviceConfigModule : ModuleApi() {
    override fun onPostCreate() {
        if (BiliContext.isMainProcess) (BLRouter.get(DeviceConfigSource.Factory::class.java) as DeviceConfig).init()
    }
}

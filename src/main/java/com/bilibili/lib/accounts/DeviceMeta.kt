/*
 * Names the keys for device metadata entries and builds the device meta JSON. getDeviceMeta copies
 * the delegate's map into a new JSONObject only when the ab flag allows it. In every other case it
 * returns an empty object. The constants are key names only; nothing here reads them.
 */
package com.bilibili.lib.accounts

import com.alibaba.fastjson.JSONObject

// 用户安装的App列表
const val APP_COUNT = "androidappcnt"
const val APP_20 = "androidapp20"
const val SYSTEM_APP_20 = "androidsysapp20"

// 系统信息
const val BATTERY = "battery"
const val BATTERY_CHARGE_STATE = "batteryState"
const val FREE_MOMORY = "free_memory"
const val LEFT_SPACE = "fstorage"
const val TOTAL_SPACE = "totalSpace"
const val KERNEL_VERSION = "kernel_version"
const val BUILD_ID = "build_id"
const val COUNTRY = "countryIso"
const val LANGUAGES = "languages"
const val VOLUME = "systemvolume"
const val ROOT = "root"
const val BRAND = "brand"
const val AAID = "aaid"
const val VAID = "vaid"
const val OAID = "oaid"
const val BSSID = "bssid"
const val SSID = "ssid"
const val UDID = "udid"
const val WIFI_SCAN_LIST = "wifimaclist"
const val BUVID_LOCAL = "buvid_local"

const val RC_APP_CODE = "rc_app_code"

/**
 * Never returns null: a null delegate or a disabled flag yields an empty JSONObject.
 */
fun getDeviceMeta(delegate : DeviceMetaDelegate?): JSONObject {
    val jsonObject = JSONObject()
    if (isConfigEnable() && delegate != null) {
        // Entries are copied as the delegate gives them, so keys and values depend entirely on the
        // subclass.
        jsonObject.putAll(delegate.deviceMeta)
    }
    return jsonObject
}

/**
 * The flag defaults to true, so uploads are on when AccountConfig has no ab lookup.
 */
private fun isConfigEnable() = AccountConfig.ab("api.enable-upload-device-meta", true) === java.lang.Boolean.TRUE

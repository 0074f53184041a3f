/*
 * Carries the connected network name, its BSSID and nearby scan entries.
 */
package com.bilibili.lib.passport.utils

import com.alibaba.fastjson.JSONArray

open class WifiMessage(val name: String = "", val bssid: String = "", val scanList: JSONArray = JSONArray())

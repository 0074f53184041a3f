/*
 * Returns a new map holding the keys gadid and glimit, both empty.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.app

fun ads(): Map<String, String> = hashMapOf(
    // google广告的ID
    "gadid" to "",
    // 用户是否启用“向您显示基于兴趣的广告”的广告设置
    "glimit" to ""
)

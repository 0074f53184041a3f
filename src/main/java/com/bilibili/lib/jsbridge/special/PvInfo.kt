package com.bilibili.lib.jsbridge.special

/**
 * h5页面打PV使用的参数对象
 */
data class PvInfo(
    val eventId: String,
    val paramsMap: Map<String, Any>
)

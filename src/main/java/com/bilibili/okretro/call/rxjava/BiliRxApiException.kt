package com.bilibili.okretro.call.rxjava

import com.alibaba.fastjson.JSONObject
import com.bilibili.api.BiliApiException

/**
 * An API exception that contains the code, message and data of the response.
 * @param code The error code.
 * @param message The error message.
 * @param data The error data.
 */
class BiliRxApiException(val code: Int, message: String?, val data: JSONObject?, cause: Throwable? = null) :
    BiliApiException(code, message, cause)

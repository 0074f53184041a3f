/*
 * Thin wrappers over RuntimeHelper for the Hassan feature, plus a CallOptions flag: option() marks
 * a call, and HassanInterceptor checks the mark with hasHassanOption before adding color()
 * headers.
 */
@file:JvmName("HassanKt")

package com.bilibili.lib.moss.internal.impl.grpc.interceptor.hassan

import com.bilibili.lib.moss.utils.RuntimeHelper
import io.grpc.CallOptions

/**
 * Hassan
 *  for deverlopers, it's a palm of hand.
 *    /\
 *  -°-°-
 * (o  o)
 * / )( \
 * \/^^\/
 */
private const val KEY_HASSAN = "hassan"
/**
 * Defaults to false, so CallOptions never passed through option() read as unmarked.
 */
private val KEY_HASSAN_ENABLE =
    CallOptions.Key.createWithDefault(KEY_HASSAN, false)

/**
 * 验证Hassan功能是否开启
 */
fun hassan(host: String): Boolean {
    return RuntimeHelper.hassanEnable(host)
}

/**
 * 返回Hassan返回的Host
 */
fun host(host: String): String {
    return RuntimeHelper.hassanHost(host)
}

/**
 * 所携带的Hassan色彩
 */
fun color(): Map<String, String> {
    return RuntimeHelper.hassanColor()
}

/**
 * 标记CallOptions是携带了Hassan色彩的灵魂
 */
fun option(option: CallOptions): CallOptions {
    // withOption returns a new CallOptions, so the caller must use the returned value.
    return option.withOption(KEY_HASSAN_ENABLE,
        true
    )
}

/**
 * 判断CallOptions是否被标记
 */
fun hasHassanOption(option: CallOptions): Boolean {
    return option.getOption(
        KEY_HASSAN_ENABLE
    )
}

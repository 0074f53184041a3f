/*
 * Checks that a response object, or every element when it is a List, is non-null and an instance
 * of the mode's target class, and throws IllegalArgumentException otherwise.
 */
@file:JvmName("CheckObjInterceptorKt")

package com.bilibili.lib.blrouter.internal.interceptors

import com.bilibili.lib.blrouter.RequestMode
import com.bilibili.lib.blrouter.RouteResponse

internal fun checkObj(
    requestMode: RequestMode,
    obj: Any?,
    response: RouteResponse
) {
    val targetClass = requestMode.targetClass
    // An empty list passes, since all() on no elements is true.
    val result = if (obj is List<*>) {
        obj.all {
            it != null && targetClass.isAssignableFrom(it::class.java)
        }
    } else {
        obj != null && targetClass.isAssignableFrom(obj::class.java)
    }
    if (!result) {
        throw IllegalArgumentException(
            "$response is success, expect ${requestMode.targetClass} but is $obj, please check pre-match global interceptors."
        )
    }
}

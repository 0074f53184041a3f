/*
 * Stores a CallTag in a RequestTag under CallTag.KEY and returns the same tag for chaining.
 */
@file:JvmName("CallTagKt")

package com.bilibili.lib.okhttp.track.tag

import com.bilibili.lib.okhttp.RequestTag

fun RequestTag.attachCallTag(callTag: CallTag): RequestTag = this.apply {
    set(CallTag.KEY, callTag)
}

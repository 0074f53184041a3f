/*
 * Reads back the tags that the attach helpers put into a RequestTag. Each getter returns null if
 * the object is not a RequestTag, if the key is absent, or if the stored value has another type.
 */
@file:JvmName("TagUtilsKt")

package com.bilibili.lib.okhttp.track.utils

import com.bilibili.lib.okhttp.RequestTag
import com.bilibili.lib.okhttp.track.tag.CallTag
import com.bilibili.lib.okhttp.track.tag.RpcTag
import com.bilibili.lib.okhttp.track.tag.TrackTag

fun getTrackTag(tag: Any?): TrackTag? {
    return (tag as? RequestTag)?.get(TrackTag.KEY) as? TrackTag
}

fun getCallTag(tag: Any?): CallTag? {
    return (tag as? RequestTag)?.get(CallTag.KEY) as? CallTag
}

fun getRpcTag(tag: Any?): RpcTag? {
    return (tag as? RequestTag)?.get(RpcTag.KEY) as? RpcTag
}

fun getIpFromTag(tag: Any?): String? {
    return (tag as? RequestTag)?.run {
        (get(TrackTag.KEY) as? TrackTag)?.ip
    }
}

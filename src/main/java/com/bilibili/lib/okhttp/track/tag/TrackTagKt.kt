/*
 * Stores a TrackTag in a RequestTag under TrackTag.KEY and returns the same tag for chaining.
 */
@file:JvmName("TrackTagKt")

package com.bilibili.lib.okhttp.track.tag

import com.bilibili.lib.okhttp.RequestTag

fun RequestTag.attachTrackTag(trackTag: TrackTag): RequestTag = this.apply {
    set(TrackTag.KEY, trackTag)
}

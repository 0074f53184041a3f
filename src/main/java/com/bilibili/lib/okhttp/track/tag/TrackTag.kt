/*
 * Holds a mutable ip and dnsProvider, stored in a RequestTag under KEY.
 */
package com.bilibili.lib.okhttp.track.tag

class TrackTag(
    var ip: String?,
    var dnsProvider: String?
) {
    companion object {
        const val KEY = "track_tag"
    }
}

/*
 * Maps a key URL to a target URL and rewrites the requests that match the key. Matching and
 * rewriting work on scheme-specific parts, so the scheme is ignored, and a trailing '*' on the key
 * makes it a prefix pattern. Assigning valueUrl sets the isLocal and isError flags, which decide
 * whether takeRemoteUrl rewrites.
 */
package com.bilibili.app.comm.bh

import android.net.Uri

class CacheEntry(val keyUrl: String, val modName: String) {
    constructor(keyUrl: String) : this(keyUrl, "")

    private val keySsp: String = Uri.parse(keyUrl).encodedSchemeSpecificPart
    // For a key ending in '*': its scheme-specific part without the trailing '*'.
    private val keyRegionMatches: String? =
            if (keyUrl.last() == '*') {
                dropLast(keySsp)
            } else {
                null
            }

    private fun dropLast(text: String): String =
            text.substring(0, text.length - 1)

    fun matches(url: String): Boolean =
            with(Uri.parse(url).encodedSchemeSpecificPart.substringBefore('?')) {
                keyRegionMatches?.let { (this == it) or this.contains(it) } ?: (this == keySsp)
            }

    var valueUrl: String? = null
        set(value) {
            field = value
            if (value == null) {
                return
            }
            isLocal = value.substringBefore("://", "").isEmpty()
            if (!isLocal) {
                // An error means exactly one of the key and the value ends in '*'.
                isError = (value.last() == '*') xor (keyRegionMatches != null)
            }
        }

    fun takeRemoteUrl(url: String): String =
            if (isLocal || isError) {
                url
            } else {
                valueUrl?.let { remote ->
                    if (remote.last() == '*') {
                        dropLast(remote) + url.substring(url.indexOf(':') + keySsp.length)
                    } else {
                        if (url.contains('?') or url.contains('#')) {
                            val uri = Uri.parse(url)
                            with(Uri.parse(remote).buildUpon()) {
                                encodedQuery(uri.encodedQuery)
                                encodedFragment(uri.encodedFragment)
                                build().toString()
                            }
                        } else {
                            remote
                        }
                    }
                } ?: url
            }

    var isLocal = false
        private set
    var isError = false
        private set
    var version: String? = null

    override fun toString(): String {
        return "\"" + keyUrl + "\" => \"" + valueUrl + "\" modName: " + modName
    }
}

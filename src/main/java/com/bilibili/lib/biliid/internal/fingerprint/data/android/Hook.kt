/*
 * Two mutable detection flags, Xposed and Substrate, with helpers that combine them.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.android

data class Hook(
        var xposed: Boolean,
        var substrate: Boolean
) {
    fun neither() = !xposed && !substrate
    fun either() = xposed || substrate
    fun both() = xposed && substrate
}

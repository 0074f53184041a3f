package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.foundation.fapps
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CStruct(
    @SerialName("v") val headerVer: Long,
    @SerialName("p") val platform: String,
    @SerialName("version") val items: Map<String, CItem>
) {
    /**
     * Throws when neither the version code nor "default" has an entry.
     */
    val suitableItem: CItem
        get() {
            // Throws IllegalStateException unless the platform is android, ignoring letter case.
            check(platform.lowercase() == "android")
            // Prefer the entry for the current version code, fall back to "default".
            return requireNotNull(items[fapps.versionCode.toString()] ?: items["default"])
        }
}

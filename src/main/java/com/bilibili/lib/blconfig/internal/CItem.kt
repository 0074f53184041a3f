/*
 * Serializable record whose fields use one-letter serial names; diffs may be absent and then
 * defaults to empty.
 */
package com.bilibili.lib.blconfig.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CItem(
    @SerialName("d") val diffs: Map<String, String> = emptyMap(),
    @SerialName("m") val md5: String,
    @SerialName("u") val url: String,
    @SerialName("v") val cv: String
)

/*
 * Decodes an A/B payload of a whitelist, a platform, a version and nodes, and turns named nodes
 * into Boolean functions that share the whitelist. get reads the freshly parsed list, while create
 * reads SharedPreferences, where writeTo stored each node as JSON under its name. The lookup map
 * and whitelist set are built lazily and left out of serialization.
 */
package com.bilibili.lib.blconfig.internal

import android.content.SharedPreferences
import java.util.HashMap
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
internal data class ABBean(
        @SerialName("wl")
        val whiteList: String? = null,
        @SerialName("p")
        val platform: String,
        @SerialName("v")
        val headerVer: Long,
        @SerialName("ab_list")
        val abList: List<ABNode>
) {
    companion object {
        const val GLOBAL_WHITE = "__global_white_list__"
    }

    @Transient
    private val lazyMap: HashMap<String, ABNode> by lazy {
        // When two nodes have the same name, the later one replaces the earlier.
        HashMap<String, ABNode>(abList.size).also { hashMap ->
            abList.forEach { abNode -> hashMap[abNode.name] = abNode }
        }
    }

    @Transient
    private val lazyWhite: Set<String> by lazy {
        // "a,b" gives {"a","b"}, and a null whitelist gives an empty set.
        whiteList?.split(',')?.toSet() ?: setOf()
    }

    fun create(name: String, context: TypedContext): (() -> Boolean)? {
        // Returns null if the key is absent or the stored JSON fails to decode, and decode errors
        // are logged.
        return context.dataSp.getString(name, null)?.let { s: String ->
            try {
                json.decodeFromString<ABNode>(ABNode.serializer(), s)
            } catch (e: Exception) {
                LOGGER.e(e, "Unexpected")
                null
            }
        }?.toFunction(lazyWhite)
    }

    operator fun get(name: String): (() -> Boolean)? {
        return lazyMap[name]?.toFunction(lazyWhite)
    }

    fun writeTo(editor: SharedPreferences.Editor) {
        // Throws IllegalStateException before anything is written unless platform equals
        // "android", ignoring case.
        check(platform.lowercase() == "android")
        abList.forEach { node ->
            // Put/Update
            json.encodeToString(ABNode.serializer(), node)
                    .let { editor.putString(node.name, it) }
        }
        // Stored under a reserved key beside the nodes, and a null whitelist removes that key.
        editor.putString(GLOBAL_WHITE, whiteList)
    }
}

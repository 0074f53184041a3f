/*
 * Replaces all stored config data with the key-value pairs of a downloaded JSON object.
 */
package com.bilibili.lib.blconfig.internal

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import okio.BufferedSource

internal class ConfigSaver : (BufferedSource, TypedContext) -> Unit {
    override fun invoke(source: BufferedSource, context: TypedContext) {
        // A parse failure throws here, before the editor opens, so the stored data stays as it
        // was.
        val map = json.decodeFromString(MapSerializer(String.serializer(), String.serializer()), source.readUtf8())
        context.dataSp
                .edit()
                .clear()
                .apply {
                    map.forEach {
                        putString(it.key, it.value)
                    }
                }
                .apply()
    }
}

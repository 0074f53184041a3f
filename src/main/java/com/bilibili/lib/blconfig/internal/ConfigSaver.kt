package com.bilibili.lib.blconfig.internal

import kotlinx.serialization.json.Json
import kotlinx.serialization.map
import kotlinx.serialization.serializer
import okio.BufferedSource

internal class ConfigSaver : (BufferedSource, TypedContext) -> Unit {
    override fun invoke(source: BufferedSource, context: TypedContext) {
        val map = Json.h().parse((String.serializer() to String.serializer()).map, source.readUtf8())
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

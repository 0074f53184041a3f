/*
 * Parses the source's UTF-8 JSON into an ABBean and replaces all stored data with it in one editor
 * transaction, applied asynchronously.
 */
package com.bilibili.lib.blconfig.internal

import okio.BufferedSource

internal class ABSaver : SaveFunc {
    override fun invoke(source: BufferedSource, typedContext: TypedContext) {
        val bean = json.decodeFromString(ABBean.serializer(), source.readUtf8())
        typedContext.dataSp.edit().clear().apply { bean.writeTo(this) }.apply()
    }
}

/*
 * Builds the JSON body {"key": key, "content": content} that doPost sends, from the encryption
 * output.
 */
package com.bilibili.lib.biliid.internal.fingerprint.sync.http

import androidx.annotation.Keep

import org.json.JSONObject

@Keep
internal data class PostBodyModel(
        val key: String,
        val content: String
) {
    fun toJsonString(): String {
        val obj = JSONObject()
        obj.put("key", key)
        obj.put("content", content)
        return obj.toString()
    }
}

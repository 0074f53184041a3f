/*
 * Three string maps, main, propery and sys, which sync serializes for upload.
 */
package com.bilibili.lib.biliid.internal.fingerprint.model

internal data class Data(
        val main: Map<String, String>,
        val propery: Map<String, String>,
        val sys: Map<String, String>
)

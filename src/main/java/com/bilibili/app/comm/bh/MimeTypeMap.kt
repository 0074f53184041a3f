/*
 * Finds the MIME type for a file extension. It checks a fixed table of text types first and falls
 * back to the platform map.
 */
package com.bilibili.app.comm.bh

/**
 * 离线资源的 MIME 类型与编码：typeFor 返回 [mimeType, encoding]，文本类资源编码为 utf-8
 */
object MimeTypeMap {

    private val TEXT_TYPES = mapOf(
        "html" to "text/html",
        "htm" to "text/html",
        "js" to "application/javascript",
        "css" to "text/css",
        "json" to "application/json",
        "svg" to "image/svg+xml",
        "txt" to "text/plain"
    )

    @JvmStatic
    fun typeFor(ext: String?): Array<String?> {
        // A null extension gives two nulls. Otherwise matching ignores case, so "JS" finds the
        // same entry as "js".
        val lower = ext?.lowercase() ?: return arrayOf(null, null)
        TEXT_TYPES[lower]?.let { return arrayOf(it, "utf-8") }
        // Types outside the table get no encoding, and an extension the platform doesn't know
        // gives a null type.
        return arrayOf(android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(lower), null)
    }
}

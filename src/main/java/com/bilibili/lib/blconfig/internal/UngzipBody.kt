/*
 * Wraps an HTTP response body so reading it yields the contents of the first entry of the zip
 * archive it carries. The content type is passed through and the length is reported as unknown.
 */
package com.bilibili.lib.blconfig.internal

import java.io.IOException
import java.util.zip.ZipInputStream
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.Okio

class UngzipBody(private val delegate: ResponseBody) :
    ResponseBody() {
    private var source: BufferedSource? = null
    override fun contentType(): MediaType? {
        return delegate.contentType()
    }

    @Synchronized
    override fun source(): BufferedSource {
        // Built lazily once under the lock; later calls return the same source.
        if (source == null) {
            val zip = ZipInputStream(delegate.byteStream())
            // An archive with no entries fails with an IOException.
            if (zip.nextEntry == null) throw IOException("No entry")
            source = Okio.buffer(Okio.source(zip))
        }
        return source!!
    }

    override fun contentLength(): Long {
        return -1
    }
}

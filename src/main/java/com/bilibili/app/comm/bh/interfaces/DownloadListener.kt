/*
 * Single callback fired when a download starts, carrying URL, user agent, content disposition,
 * MIME type and length.
 */
package com.bilibili.app.comm.bh.interfaces

interface DownloadListener {
    fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long,
    )

}

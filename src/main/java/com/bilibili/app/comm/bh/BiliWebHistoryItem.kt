/*
 * Exposes the readable parts of a platform WebHistoryItem, and each property reads through to the
 * wrapped item on every access.
 */
package com.bilibili.app.comm.bh

import android.graphics.Bitmap
import android.webkit.WebHistoryItem

/**
 * 历史记录中的一项，包装系统 WebHistoryItem
 */
class BiliWebHistoryItem private constructor(private val item: WebHistoryItem) {

    val url: String?
        get() = item.url

    val originalUrl: String?
        get() = item.originalUrl

    val title: String?
        get() = item.title

    val favicon: Bitmap?
        get() = item.favicon

    companion object {
        @JvmStatic
        fun newInstance(item: WebHistoryItem?): BiliWebHistoryItem? {
            // Maps a null item to null, so no wrapper ever holds nothing. The private constructor
            // makes this the only way to create one.
            return item?.let { BiliWebHistoryItem(it) }
        }
    }
}

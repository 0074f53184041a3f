/*
 * Wraps the platform WebBackForwardList so that callers get BiliWebHistoryItem wrappers instead of
 * platform items. newInstance returns null for a null list, and the index and size read 0 when no
 * list is held.
 */
package com.bilibili.app.comm.bh

import android.annotation.SuppressLint
import android.webkit.WebBackForwardList

class BiliWebBackForwardList {

    @SuppressLint("NewApi")
    private var nativeList: WebBackForwardList? = null

    val currentIndex: Int
        get() = nativeList?.currentIndex ?: 0

    @get:SuppressLint("NewApi")
    val currentItem: BiliWebHistoryItem?
        get() = BiliWebHistoryItem.newInstance(nativeList!!.currentItem)

    fun getItemAtIndex(index: Int): BiliWebHistoryItem? {
        return BiliWebHistoryItem.newInstance(nativeList?.getItemAtIndex(index))
    }

    val size: Int
        get() = nativeList?.size ?: 0

    companion object {

        @SuppressLint("NewApi")
        @JvmStatic
        internal fun newInstance(list: WebBackForwardList?): BiliWebBackForwardList? {
            if (list == null) {
                return null
            }
            // The list field is private and is only set here, so every instance from newInstance
            // holds a non-null list.
            val webImpl = BiliWebBackForwardList()
            webImpl.nativeList = list
            return webImpl
        }
    }
}

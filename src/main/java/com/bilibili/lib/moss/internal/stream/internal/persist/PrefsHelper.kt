/*
 * Stores the id of the last broadcast message in its own preferences file and caches it in memory.
 * Reads reload the cache from storage and give 0 when nothing is saved. Writes drop ids of 0 or
 * below and commit the rest synchronously.
 */
package com.bilibili.lib.moss.internal.stream.internal.persist

import android.annotation.SuppressLint

import com.bilibili.base.BiliContext
import com.bilibili.base.SharedPreferencesHelper
import com.bilibili.lib.moss.internal.log.BLog
import com.bilibili.lib.moss.internal.stream.internal.thread.dCheckThread

private const val TAG = "moss.brdcst.prefs"
private const val MOSS_BROADCAST_PREFS = "moss_broadcast_prefs"
private const val PREFS_KEY_LAST_MESSAGE_ID = "last.message.id"

/**
 * Persists the id of the last received broadcast service message.
 */
@SuppressLint("StaticFieldLeak")
object PrefsHelper: SharedPreferencesHelper(BiliContext.application(), MOSS_BROADCAST_PREFS) {
    private var lastMessageId = 0L

    internal fun getLastMessageId(): Long {
        dCheckThread()
        lastMessageId = sharedPreferences.getLong(PREFS_KEY_LAST_MESSAGE_ID, 0L)
        BLog.ifmt(TAG, "Get last service message id from prefs %d.", lastMessageId)
        return lastMessageId
    }

    internal fun putLastMessageId(messageId: Long) {
        dCheckThread()
        if (messageId <= 0L) return
        // An id not above the cached one is logged but still saved; before any read the cache
        // holds 0.
        if (messageId <= lastMessageId) {
            BLog.efmt(TAG, "Error update last service message id from %d to %d.", lastMessageId, messageId)
        }
        lastMessageId = messageId
        sharedPreferences.edit().putLong(PREFS_KEY_LAST_MESSAGE_ID, lastMessageId).commit()
    }
}

/*
 * Adapts AccountInfoProvider to a String key-value store and keeps one AccountInfo per mid as
 * JSON, under "info" followed by the mid. Reads and writes go through the content resolver. A
 * query that throws a RuntimeException falls back to AccountInfoProvider.readDirectly, and an
 * insert that throws IllegalArgumentException falls back to writeDirectly. The context must be
 * non-null for every call.
 */
package com.bilibili.lib.accountinfo

import android.content.ContentValues
import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.bilibili.lib.accountinfo.model.AccountInfo
import com.bilibili.lib.accounts.KVStorage

class AccountInfoStorage(private val mContext: Context?) : KVStorage<String, String> {

    override fun clear() {
        mContext!!.contentResolver.delete(AccountInfoProvider.getContentUri(mContext), null, null)
    }

    /**
     * For mid 42, this reads key "info42". A blank cache or any parse exception yields null.
     */
    fun loadAccountInfo(mid: Long): AccountInfo? {
        try {
            val key = KEY_INFO + mid
            val cache = load(key)
            if (!TextUtils.isEmpty(cache)) {
                return JSON.parseObject(cache).toJavaObject(AccountInfo::class.java)
            }
        } catch (e: Exception) {
        }
        return null
    }

    fun saveAccountInfo(info: AccountInfo?): Boolean {
        // Refuses a null info or a mid of 0 or less, so no key such as "info0" is written.
        if (info == null || info.mid <= 0) {
            return false
        }
        val value = JSON.toJSONString(info, false)
        val key = KEY_INFO + info.mid
        save(key, value)
        return true
    }

    override fun load(key: String?): String {
        var result: String? = null
        try {
            val cursor = mContext!!.contentResolver.query(AccountInfoProvider.getContentUri(mContext), null, null, arrayOf(key), null)
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        result = cursor.getString(0)
                    }
                } finally {
                    cursor.close()
                }
            }
        } catch (e: RuntimeException) {
            result = AccountInfoProvider.readDirectly(mContext!!, key)
        }

        // A missing key or a null cell comes back as an empty string, never null.
        return result ?: ""
    }

    /**
     * Returns the value read before the delete, or an empty string if there was none.
     */
    override fun remove(key: String?): String {
        val old = load(key)
        mContext!!.contentResolver.delete(AccountInfoProvider.getContentUri(mContext), null, arrayOf(key))
        return old
    }

    override fun save(key: String?, value: String?) {
        try {
            val values = ContentValues()
            values.put(key, value)
            mContext!!.contentResolver.insert(AccountInfoProvider.getContentUri(mContext), values)
        } catch (e: IllegalArgumentException) {
            AccountInfoProvider.writeDirectly(mContext!!, key, value)
        }

    }

    companion object {

        private const val DEBUG = false
        private const val KEY_INFO = "info"
        private const val TAG = "AccountInfoStorage"
    }
}

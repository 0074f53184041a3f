/*
 * Exposes a private SharedPreferences file as a ContentProvider key-value store, so account values
 * can be read and written by key through a content URI. Query and delete take the key from
 * selectionArgs[0]. Insert stores every pair in the ContentValues as a string, and update is not
 * supported. onCreate must run before the other methods, since they dereference the preferences
 * with !!. The companion builds the URI from the package name and offers read and write helpers
 * that reach the same file without going through the resolver.
 */
package com.bilibili.lib.accountinfo

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.bilibili.commons.ClassUtils

class AccountInfoProvider : ContentProvider() {

    private var mPreferences: SharedPreferences? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        // Null selectionArgs wipes the whole file. Both branches return 0 rather than a count of
        // removed rows.
        if (selectionArgs == null) {
            val editor = mPreferences!!.edit()
            editor.clear()
            editor.apply()
            return 0
        }
        val key = selectionArgs[0]
        val editor = mPreferences!!.edit()
        editor.remove(key)
        editor.apply()
        return 0
    }

    override fun getType(uri: Uri): String? {
        return "vnd.android.cursor.item/vnd.$PREFERENCE_AUTHORITY_SUFFIX.item"
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val editor = mPreferences!!.edit()
        for (entry in values!!.valueSet()) {
            val key = entry.key
            val value = entry.value

            // A null value removes the key, so an insert can also delete.
            if (value == null) {
                editor.remove(key)
            } else if (value is String) {
                editor.putString(key, value)
            } else if (ClassUtils.isPrimitiveOrWrapper(value.javaClass)) {
                editor.putString(key, value.toString())
            } else {
                // Any other type returns null before apply, so the pairs already put from the same
                // ContentValues are never committed.
                return null
            }
        }
        editor.apply()
        return uri
    }

    override fun onCreate(): Boolean {
        val ctx = context ?: throw IllegalStateException("context is null")
        mPreferences = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?,
                       sortOrder: String?): Cursor? {
        if (selectionArgs == null) {
            return null
        }
        val key = selectionArgs[0]
        // A missing key yields null rather than an empty cursor.
        if (!mPreferences!!.contains(key)) {
            return null
        }
        // Builds a one-row cursor with a single column named after the key.
        val cursor = MatrixCursor(arrayOf(key), 1)
        val row = cursor.newRow()
        row.add(mPreferences!!.getString(key, null))
        return cursor
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?,
                        selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException("not implement")
    }

    companion object {
        const val DEBUG = false
        private const val TAG = "AccountInfoProvider"

        private const val PREF_NAME = "bili.passport.auth"
        private const val PREFERENCE_AUTHORITY_SUFFIX = ".provider.auth"

        fun getContentUri(context: Context): Uri {
            return Uri.parse("content://" + context.packageName +
                    PREFERENCE_AUTHORITY_SUFFIX)
        }

        fun readDirectly(context: Context, key: String?): String? {
            // Reads in MODE_MULTI_PROCESS, while writeDirectly opens the file with MODE_PRIVATE.
            val preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS)
            return preferences.getString(key, null)
        }

        fun writeDirectly(context: Context, key: String?, value: Any?) {
            val preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val editor = preferences.edit()
            if (value == null) {
                editor.remove(key)
            } else if (value is String) {
                editor.putString(key, value)
            } else if (ClassUtils.isPrimitiveOrWrapper(value.javaClass)) {
                editor.putString(key, value.toString())
            } else {
                return
            }
            editor.apply()
        }
    }
}

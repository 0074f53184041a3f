/*
 * Implements a string key/value store over AuthProvider's content URI, so reads and writes go
 * through the content resolver. It adds per-user AccountInfo records, stored as JSON under "info"
 * followed by the user id. When a resolver call throws, load and save fall back to reading or
 * writing the preferences file directly.
 */
package com.bilibili.lib.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bilibili.lib.account.model.AccountInfo;

class AuthStorage implements KVStorage<String, String> {

    private static final boolean DEBUG = false;
    private static final String KEY_INFO = "info";

    private static final String TAG = "AuthStorage";

    private Context mContext;

    AuthStorage(Context context) {
        this.mContext = context;
    }

    @Override
    public void clear() {
        mContext.getContentResolver().delete(AuthProvider.getContentUri(mContext), null, null);
    }

    final AccountInfo loadAccountInfo(long mid) {
        AccountInfo accountInfo = null;
        // For a mid of 42 the key is "info42".
        String key = KEY_INFO + mid;
        try {
            String value = load(key);
            if (!TextUtils.isEmpty(value)) {
                accountInfo = JSON.parseObject(value).toJavaObject(AccountInfo.class);
            }
        } catch (Exception e) {
            // unreadable stored info is treated as absent
        }
        return accountInfo;
    }

    final boolean saveAccountInfo(AccountInfo info) {
        // A null info or a mid of zero or less writes nothing and returns false.
        if (info == null || info.getMid() <= 0) {
            return false;
        }
        String key = KEY_INFO + info.getMid();
        String value = JSON.toJSONString(info, false);
        save(key, value);
        return true;
    }

    @Override
    public String load(String key) {
        try {
            Cursor cursor = mContext.getContentResolver().query(AuthProvider.getContentUri(mContext), null, null, new String[]{key}, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // Column 0 is the single value column that AuthProvider.query builds.
                        String value = cursor.getString(0);
                        return value;
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (RuntimeException ignored) {
            // Only a RuntimeException from the resolver leads to this direct read of the
            // preferences file.
            return AuthProvider.readDirectly(mContext, key);
        }
        return null;
    }

    @Override
    public String remove(String key) {
        // The old value is read before the delete so that it can be returned.
        String oldValue = load(key);
        mContext.getContentResolver().delete(AuthProvider.getContentUri(mContext), null, new String[]{key});
        return oldValue;
    }

    @Override
    public void save(String key, String value) {
        try {
            ContentValues values = new ContentValues();
            values.put(key, value);
            mContext.getContentResolver().insert(AuthProvider.getContentUri(mContext), values);
        } catch (IllegalArgumentException e) {
            AuthProvider.writeDirectly(mContext, key, value);
        }
    }
}

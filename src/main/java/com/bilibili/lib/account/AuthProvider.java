/*
 * Stores string values in a shared-preferences file and exposes them through a content provider
 * whose authority is the package name plus a fixed suffix. query returns the value for the key in
 * the first selection argument, insert writes each ContentValues entry as a string, and delete
 * removes one key or clears the file. readDirectly and writeDirectly open the same file without
 * going through the provider. mPreferences is set in onCreate, which the platform calls before the
 * other callbacks use it.
 */
package com.bilibili.lib.account;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.commons.ClassUtils;

import java.util.Map;

public class AuthProvider extends ContentProvider {


    public static final boolean DEBUG = false;

    private static final String PREFERENCE_AUTHORITY_SUFFIX = ".provider.auth";
    private static final String PREF_NAME = "bili.passport.auth";
    private static final String TAG = "AuthProvider";

    private SharedPreferences mPreferences;

    public static Uri getContentUri(Context context) {
        return Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + context.getPackageName() + PREFERENCE_AUTHORITY_SUFFIX);
    }

    static String readDirectly(Context context, String key) {
        // MODE_MULTI_PROCESS asks the platform to reload the file, so a read made outside the
        // provider can see writes made through it.
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
        return preferences.getString(key, null);
    }

    static void writeDirectly(Context context, String key, Object value) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (!ClassUtils.isPrimitiveOrWrapper(value.getClass())) {
            return;
        } else {
            // Primitives and wrappers are stored by their toString form, so an Integer 5 is kept
            // as the string "5".
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (context != null) {
            mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            return true;
        } else {
            throw new IllegalStateException("context is null");
        }
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only the first selection argument is read as the key. A null array, or a key that is not
        // stored, yields a null cursor instead of an empty one.
        if (selectionArgs == null) {
            return null;
        }
        String key = selectionArgs[0];
        if (!mPreferences.contains(key)) {
            return null;

        }

        // The cursor has one column, named after the key, holding the stored string.
        MatrixCursor cursor = new MatrixCursor(new String[]{key}, 1);
        cursor.newRow().add(mPreferences.getString(key, null));

        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return "vnd.android.cursor.item/vnd." + PREFERENCE_AUTHORITY_SUFFIX + ".item";
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        SharedPreferences.Editor editor = mPreferences.edit();

        for (Map.Entry<String, Object> entry : values.valueSet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (!ClassUtils.isPrimitiveOrWrapper(value.getClass())) {
                // Returning here drops the editor without apply, so entries already put during
                // this call are discarded too.
                return null;
            } else {
                editor.putString(key, value.toString());
            }
        }

        editor.apply();

        return uri;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        // A null selectionArgs clears every key. Otherwise only the first argument's key is
        // removed.
        if (selectionArgs == null) {
            mPreferences.edit().clear().apply();
        } else {
            String key = selectionArgs[0];
            mPreferences.edit().remove(key).apply();
        }

        // Returns 0 whether or not anything was removed.
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("not implement");
    }
}

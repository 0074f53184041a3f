/*
 * Wraps one SharedPreferences store with single-key setters and tolerant getters. Each setter
 * opens its own editor and applies it, so the change is visible at once and written to disk in the
 * background; batched changes go through edit(). The opt getters first read the expected type. If
 * the key holds another type, they fall back to a stored string and parse it, and return the given
 * default when that string is empty or cannot be parsed. Overloads that take a string resource id
 * resolve the key through the application context first.
 */
package com.bilibili.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.bilibili.xpref.Xpref;

import tv.danmaku.android.log.LogFacade;

public class SharedPreferencesHelper {
    private SharedPreferences mPreferences;
    private Context mAppContext;

    public SharedPreferencesHelper(Context context, String preferenceName) {
        this(context, Xpref.getSharedPreferences(context, preferenceName));
    }

    public SharedPreferencesHelper(Context context, SharedPreferences sp) {
        mPreferences = sp;
        // Keeping the application context rather than the one passed in means a helper held in a
        // static does not keep an Activity alive.
        mAppContext = context.getApplicationContext();
    }

    public SharedPreferencesHelper(Context context) {
        mPreferences = Xpref.getDefaultSharedPreferences(context);
        mAppContext = context.getApplicationContext();
    }

    public final Context getApplicationContext() {
        return mAppContext;
    }

    public SharedPreferences getSharedPreferences() {
        return mPreferences;
    }

    /**
     * The caller must apply or commit this editor; nothing here does it.
     */
    public final SharedPreferences.Editor edit() {
        return mPreferences.edit();
    }

    public final void setInteger(String key, int value) {
        mPreferences.edit()
                .putInt(key, value)
                .apply();
    }

    public final void setLong(String key, long value) {
        mPreferences.edit()
                .putLong(key, value)
                .apply();
    }

    @SuppressLint("CommitPrefEdits")
    public final void setBoolean(String key, boolean value) {
        mPreferences.edit()
                .putBoolean(key, value)
                .apply();
    }

    @SuppressLint("CommitPrefEdits")
    public final void setBoolean(@StringRes int resId, boolean value) {
        setBoolean(mAppContext.getString(resId), value);
    }

    public final void setString(String key, String value) {
        mPreferences.edit()
                .putString(key, value)
                .apply();
    }

    public final void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }

    public final void remove(@StringRes int resId) {
        remove(mAppContext.getString(resId));
    }

    public final boolean optBoolean(String name, boolean originValue) {
        try {
            return mPreferences.getBoolean(name, originValue);
        } catch (ClassCastException e0) {
            try {
                String strValue = mPreferences.getString(name, null);
                if (TextUtils.isEmpty(strValue)) {
                    return originValue;
                }
                try {
                    // Boolean.valueOf never throws and is true only for "true" in any letter case.
                    // So a stored "TRUE" gives true, while "1" or "yes" gives false, not
                    // originValue.
                    return Boolean.valueOf(strValue);
                } catch (NumberFormatException e1) {
                    // ignore
                }
                return originValue;
            } catch (ClassCastException e1) {
                // Reached when the value is neither a boolean nor a string, such as an int; the
                // exception is logged and the default returned.
                LogFacade.warn("SharedPreferencesHelper", e1);
                return originValue;
            }
        }
    }

    public final boolean optBoolean(@StringRes int name, boolean originValue) {
        return optBoolean(mAppContext.getString(name), originValue);
    }

    public final int optInteger(String name, int originValue) {
        try {
            return mPreferences.getInt(name, originValue);
        } catch (ClassCastException e0) {
            try {
                String strValue = mPreferences.getString(name, null);
                if (TextUtils.isEmpty(strValue)) {
                    return originValue;
                }
                try {
                    // "42" gives 42; "4.2" or a number beyond int range throws and drops to the
                    // default below.
                    return Integer.valueOf(strValue);
                } catch (NumberFormatException e1) {
                    // ignore
                }
                return originValue;
            } catch (ClassCastException e1) {
                LogFacade.warn("SharedPreferencesHelper", e1);
                return originValue;
            }
        }
    }

    public final int optInteger(@StringRes int name, int originValue) {
        return optInteger(mAppContext.getString(name), originValue);
    }

    /**
     * Same fallback, but a second ClassCastException returns the default without passing it to
     * LogFacade.warn.
     */
    public final long optLong(String name, long originValue) {
        try {
            return mPreferences.getLong(name, originValue);
        } catch (ClassCastException e0) {
            try {
                String strValue = mPreferences.getString(name, null);
                if (TextUtils.isEmpty(strValue)) {
                    return originValue;
                }
                try {
                    // A stored "1700" gives 1700L; text that is not a whole number falls to the
                    // default.
                    return Long.parseLong(strValue);
                } catch (NumberFormatException e1) {
                    // ignore
                }
                return originValue;
            } catch (ClassCastException e1) {
                return originValue;
            }
        }
    }

    public final String optString(int resId, String originValue) {
        return optString(mAppContext.getString(resId), originValue);
    }

    public final String optString(String name, String originValue) {
        // No fallback here: by the SharedPreferences contract, a non-string value under this key
        // throws ClassCastException to the caller.
        return mPreferences.getString(name, originValue);
    }
}

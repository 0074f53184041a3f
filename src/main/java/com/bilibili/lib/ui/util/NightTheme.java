/*
 * Reports whether the stored theme choice is the night theme by reading an integer under
 * PREFERENCE_KEY from one preferences object, held by a lazily created singleton.
 */
package com.bilibili.lib.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.bilibili.base.BiliGlobalPreferenceHelper;

public class NightTheme {
    public static final int NIGHT_THEME_ID = 1;
    public static final int THEME_ID_WHITE = 8;
    public static final int DEFAULT_THEME_ID = 2;
    public static final String PREFERENCE_KEY = "theme_entries_current_key";
    private static NightTheme sInstance;

    private SharedPreferences mSharedPreferences;

    private NightTheme(SharedPreferences sharedPreferences) {
        this.mSharedPreferences = sharedPreferences;
    }

    /**
     * Rechecks under the class lock so that callers arriving at the same time build only one
     * instance; later contexts reuse the first preferences object.
     */
    private synchronized static void createInstance(Context ctx) {
        if (sInstance == null) {
            SharedPreferences sharedPreferences = BiliGlobalPreferenceHelper.getInstance(ctx).getSharedPreferences();
            sInstance = new NightTheme(sharedPreferences);
        }
    }

    public static NightTheme getInstance(@NonNull Context ctx) {
        if (sInstance == null) {
            createInstance(ctx);
        }

        return sInstance;
    }

    private SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

    public static boolean isNightTheme(Context context) {
        // A missing key yields DEFAULT_THEME_ID (2), which gives false; only a stored 1 returns
        // true, so 8 does not.
        return getInstance(context).getSharedPreferences().getInt(PREFERENCE_KEY, DEFAULT_THEME_ID) == NIGHT_THEME_ID;
    }

}

/*
 * Gives app-wide access to the "bili_preference" store through a helper registered once in
 * BiliContext, plus a separate BLKV store, built lazily, named after the same instance key.
 */
package com.bilibili.base;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.bilibili.lib.blkv.BLKV;
import com.bilibili.xpref.Xpref;

public class BiliGlobalPreferenceHelper extends SharedPreferencesHelper {
    private static final String PREFERENCE_NAME = "bili_preference";
    private static SharedPreferences sBLKVInstance;
    private static final String INSTANCE_NAME = "instance.bili_preference";

    private BiliGlobalPreferenceHelper(@NonNull Context context) {
        super(context, Xpref.getSharedPreferences(context, PREFERENCE_NAME));
    }

    /**
     * Synchronized so that concurrent first calls build a single BLKV store; the application
     * context is used so the static field holds no Activity.
     */
    public static synchronized SharedPreferences getBLKVSharedPreference(@NonNull Context context) {
        if (sBLKVInstance != null) return sBLKVInstance;
        sBLKVInstance = BLKV.getBLSharedPreferences(context.getApplicationContext(), INSTANCE_NAME, true, 4096);
        return sBLKVInstance;
    }

    public static BiliGlobalPreferenceHelper getInstance(@NonNull Context context) {
        BiliGlobalPreferenceHelper helper =
                (BiliGlobalPreferenceHelper) BiliContext.getInstance(INSTANCE_NAME);
        if (helper != null) return helper;

        final BiliGlobalPreferenceHelper newInstance = new BiliGlobalPreferenceHelper(context);
        // Registration is posted to the main thread, so until it runs each caller builds its own
        // helper. The check keeps the first one registered, and any extra helpers still read the
        // same Xpref file.
        MainThread.runOnMainThread(() -> {
            if (BiliContext.hasInstance(INSTANCE_NAME)) return;
            BiliContext.registerInstance(INSTANCE_NAME, newInstance);
        });
        return newInstance;
    }
}

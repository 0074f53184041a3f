/*
 * Stores the last location result as a JSON string in private SharedPreferences through one shared
 * instance; updateCache writes it and tryLoadCache reads it on a background thread.
 */
package com.bilibili.location;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import bolts.Task;

/**
 * Keeps the last location result on disk, for pages that ask for the cached location.
 */
public class DiskCacheUtil {
    private static final String PREFS = "bili_location_cache";
    private static final String KEY_LOCATION = "location";

    private static final DiskCacheUtil INSTANCE = new DiskCacheUtil();

    public static DiskCacheUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The stored result, or null when there is none.
     */
    public Task<JSONObject> tryLoadCache(final Context context) {
        // The application context keeps the background task from holding the caller's Activity.
        final Context app = context.getApplicationContext();
        return Task.callInBackground(() -> {
            String json = prefs(app).getString(KEY_LOCATION, null);
            // Parsing runs on the Bolts background executor together with the disk read.
            return json == null ? null : JSON.parseObject(json);
        });
    }

    public void updateCache(Context context, JSONObject result) {
        if (context == null || result == null) return;
        // apply writes to disk asynchronously; a null context or result leaves the cache
        // unchanged.
        prefs(context.getApplicationContext()).edit().putString(KEY_LOCATION, result.toJSONString()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

/*
 * Holds arbitrary values under string keys. obtain always returns a new, empty instance, and
 * nothing is synchronized.
 */
package com.bilibili.lib.okhttp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class RequestTag {
    @NonNull
    private Map<String, Object> mContent = new HashMap<>();

    private RequestTag() {

    }

    public static RequestTag obtain() {
        return new RequestTag();
    }

    public void clear() {
        mContent.clear();
    }

    @Nullable
    public Object get(@NonNull String key) {
        // Returns null both for a missing key and for a key that was set to null.
        return mContent.get(key);
    }

    public void set(@NonNull String key, @Nullable Object value) {
        mContent.put(key, value);
    }
}

/*
 * Storage for mod entries: initialized with a context, loads all entries keyed by string, and
 * adds, updates or deletes single entries.
 */
package com.bilibili.lib.mod;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.Map;

interface IModCacheStorage {

    void init(Context context);

    Map<String, ModEntry> load();

    boolean add(@Nullable ModEntry model);

    boolean update(@Nullable ModEntry model);

    boolean delete(@Nullable ModEntry model);
}

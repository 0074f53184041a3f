/*
 * Keeps a concurrent in-memory map of mod entries in front of an IModCacheStorage and writes every
 * add, update and delete to both. init loads the storage once and sets isStarted. Until then, get
 * returns null and getOrThrow throws, while getKeys and getValues read the map without that check.
 * clear only lowers the flag, so the next init reloads storage and merges it over the entries
 * still held in memory.
 */
package com.bilibili.lib.mod;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.bilibili.lib.mod.exception.ModError;
import com.bilibili.lib.mod.exception.ModException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

final class ModCacheAccessor {

    private static final String TAG = "ModCacheAccessor";
    /**
     * 内存缓存
     */
    private ConcurrentMap<String, ModEntry> mModEntryMap;

    /**
     * 持久化缓存接口
     */
    private IModCacheStorage mStorageDelegate;

    private volatile boolean isStarted = false;//是否加载过数据

    public ModCacheAccessor(@NonNull IModCacheStorage delegate) {
        mStorageDelegate = delegate;
        mModEntryMap = new ConcurrentHashMap<>();
    }

    @WorkerThread
    public void add(ModEntry value) {
        // Memory is updated before storage and the storage result is ignored, so the in-memory
        // entry stays even if the write fails.
        mModEntryMap.put(value.getKey(), value);
        mStorageDelegate.add(value);
    }

    void clear() {
        isStarted = false;
    }

    @WorkerThread
    public boolean delete(@NonNull String key) {
        // remove returns null for an unknown key, and that null is passed on; ModCacheDBStorage
        // answers a null entry with false.
        return mStorageDelegate.delete(mModEntryMap.remove(key));
    }

    @UiThread
    public ModEntry get(String key) {
        return isStarted ? mModEntryMap.get(key) : null;
    }

    @NonNull
    @UiThread
    public List<String> getKeys(@Nullable String poolName) {
        List<String> list = new ArrayList<>();
        Set<String> keySet = mModEntryMap.keySet();
        if (poolName == null) {
            list.addAll(keySet);
        } else {
            for (String key : keySet) {
                // The entry is fetched again for each key; a key removed by another thread in
                // between yields null and is skipped.
                ModEntry entry = mModEntryMap.get(key);
                if (entry != null && poolName.equals(entry.getPool())) {
                    list.add(key);
                }
            }
        }
        return list;
    }

    public ModEntry getOrThrow(String key) throws ModException {
        if (!isStarted) {
            throw new ModException(ModError.ERROR_NOT_INIT, "ModCacheAccessor is not init");
        } else {
            return mModEntryMap.get(key);
        }
    }

    @NonNull
    @UiThread
    public List<ModEntry> getValues(@Nullable String poolName) {
        List<ModEntry> list = new ArrayList<>();
        for (ModEntry entry : mModEntryMap.values()) {
            if (entry != null &&
                    (poolName == null || poolName.equals(entry.getPool()))) {
                // Callers get clones, so changing a returned entry leaves the cached one as it is;
                // a null clone is dropped.
                ModEntry clone = entry.clone();
                if (clone != null) {
                    list.add(clone);
                }
            }
        }
        return list;
    }

    /**
     * 耗时代码应放到子线程执行
     */
    @WorkerThread
    public boolean init(Context context) {
        if (!isStarted) {
            mStorageDelegate.init(context);

            // The storage is initialised before load because some implementations, such as the
            // local disk scan and the wrapper with its helper, prepare their data in init.
            mModEntryMap.putAll(load());
            isStarted = true;
            for (ModEntry entry : mModEntryMap.values()) {
                ModLog.i(TAG, entry.getKey() + "/" + entry.getVersion() + "\n");
            }
        }
        return isStarted;
    }

    @WorkerThread
    Map<String, ModEntry> load() {
        return mStorageDelegate.load();
    }

    @WorkerThread
    public void update(@NonNull ModEntry entry) {
        mModEntryMap.put(entry.getKey(), entry);
        mStorageDelegate.update(entry);
    }
}

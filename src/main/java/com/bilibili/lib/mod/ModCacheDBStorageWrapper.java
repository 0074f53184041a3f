/*
 * Wraps another IModCacheStorage so that each successful add or delete also records a standby
 * version through ModEnvHelper. load drops entries whose cache directory is missing. The helper is
 * created only in init. Before init, writes pass through unmarked and load returns the delegate's
 * map unfiltered.
 */
package com.bilibili.lib.mod;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ModCacheDBStorageWrapper implements IModCacheStorage {
    @NonNull
    private IModCacheStorage mDelegate;

    ModCacheDBStorageWrapper(@NonNull IModCacheStorage delegate) {
        mDelegate = delegate;
    }

    @Nullable
    private ModEnvHelper mModEnvHelper;

    @Override
    public boolean add(@Nullable ModEntry modEntry) {
        final boolean succ = mDelegate.add(modEntry);

        if (succ && null != modEntry && null != mModEnvHelper) {
            // Marking happens only after the delegate reports success.
            mModEnvHelper.markModCacheStandbyVer(modEntry);
        }

        return succ;
    }

    @Override
    public boolean delete(@Nullable ModEntry modEntry) {
        final boolean succ = mDelegate.delete(modEntry);

        if (succ && null != modEntry && null != mModEnvHelper) {
            // Abandoned entries get the abandoned version, all others the deleted one.
            final ModEntry.Version version = modEntry.isAbandon()
                    ? ModStandBy.constructAbandonedVersion() : ModStandBy.constructDeletedVersion();
            mModEnvHelper.markModCacheStandbyVer(modEntry, version);
        }
        // Reported for every call, including failed and null ones.
        ModReportTracker.trackDeleteCall(modEntry, succ);
        return succ;
    }

    @Override
    public void init(Context ctx) {
        mDelegate.init(ctx);

        // Created after the delegate's init, so loads that follow can check cache directories.
        mModEnvHelper = new ModEnvHelper(ctx);
    }

    @Override
    public Map<String, ModEntry> load() {
        final Map<String, ModEntry> retMap = mDelegate.load();
        if (null == mModEnvHelper) {
            return retMap;
        }

        List<String> abandonIds = null;
        // Keys are collected first and removed after the loop, so the map is not changed while its
        // key set is being iterated.
        for (String key : retMap.keySet()) {
            final ModEntry modEntry = retMap.get(key);
            if (!mModEnvHelper.isModCacheDirExist(modEntry)) {
                if (null == abandonIds) {
                    abandonIds = new ArrayList<>();
                }
                abandonIds.add(key);
            }
        }

        if (null != abandonIds && !abandonIds.isEmpty()) {
            //do abandon
            for (String key : abandonIds) {
                retMap.remove(key);
            }
        }

        return retMap;
    }

    @Override
    public boolean update(@Nullable ModEntry modEntry) {
        // Updates pass straight through and, unlike add and delete, record no standby version.
        return mDelegate.update(modEntry);
    }
}

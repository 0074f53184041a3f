/*
 * Supplies a local-only set of mod components that read resources from a fixed folder on external
 * storage instead of downloading them. The cache storage scans <external files dir>/mod in init
 * and turns each child of each pool folder into an entry. The accessor copies that map, and the
 * resource manager resolves queries against it to a File under the same root. Add, delete, update,
 * download and clean calls only log an error or report failure, so the mod set is whatever was on
 * disk when init ran.
 */
package com.bilibili.lib.mod;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.mod.exception.ModException;
import com.bilibili.lib.mod.request.ModDeleteRequest;
import com.bilibili.lib.mod.request.ModQueryRequest;
import com.bilibili.lib.mod.request.ModUpdateRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class LocalInjection extends Injection {
    /**
     * In-memory storage filled only by the disk scan; add, delete and update return false without
     * touching mMap, so the entry set does not change after init.
     */
    private static class LocalModCacheStorage implements IModCacheStorage {
        private static final String TAG = "LocalModCacheStorage";

        private HashMap<String, ModEntry> mMap;

        LocalModCacheStorage() {
            mMap = new HashMap<>();
        }

        @Override
        public boolean add(@Nullable ModEntry modEntry) {
            ModLog.e(TAG, "Local Mode not support add mod");
            return false;
        }

        @Override
        public boolean delete(@Nullable ModEntry modEntry) {
            ModLog.e(TAG, "Local Mode not support delete mod");
            return false;
        }

        @Override
        public void init(Context ctx) {
            // Expected layout is mod/<pool>/<mod>; if the root is missing or not a directory, the
            // map stays empty and load returns an empty map.
            File rootDir = new File(ctx.getExternalFilesDir(null), "mod");
            if (!rootDir.isDirectory()) {
                return;
            }

            File[] pools = rootDir.listFiles();
            if (pools == null) {
                return;
            }

            for (File pool : pools) {
                String poolName = pool.getName();
                // listFiles returns null for a plain file or an unreadable folder, so stray files
                // directly under mod are skipped instead of being treated as pools.
                File[] mods = pool.listFiles();
                if (mods == null) {
                    continue;
                }
                for (File mod : mods) {
                    String modName = mod.getName();
                    // Every child of a pool, file or folder, becomes an entry; for pool folder "a"
                    // holding "b", the key is ModUtils.getModKey("a", "b").
                    String key = ModUtils.getModKey(poolName, modName);
                    mMap.put(key, new ModEntry(poolName, modName, null));
                }
            }
        }

        @Override
        public Map<String, ModEntry> load() {
            // Returns the live map, not a copy; ModCacheAccessor.init copies it into its own map
            // with putAll.
            return mMap;
        }

        @Override
        public boolean update(@Nullable ModEntry modEntry) {
            ModLog.e(TAG, "Local Mode not support update mod");
            return false;
        }
    }

    /**
     * Download manager with no network side: init reports success so startup proceeds, update and
     * clean calls only log, and delete and network registration go straight to
     * ModDownloadNotifier.
     */
    private static class LocalModDownloadManager implements IModDownloadManager {
        private static final String TAG = "LocalModDownloadManager";

        LocalModDownloadManager() {}

        @Override
        public void cleanOldVersion() {
            ModLog.e(TAG, "Local Mode not support clean");
        }

        @Override
        public void extractLocalEntryList() {
            ModLog.e(TAG, "Local Mode not support extract local resource");
        }

        @Override
        public boolean init() {
            ModLog.i(TAG, "start local mode !!!!!");
            return true;
        }

        @Override
        public void startTask(@NonNull ModUpdateRequest updateRequest) {
            ModLog.e(TAG, "Local Mode not support update");
        }

        @Override
        public void updateRemoteConfigList(@Nullable String bizName, boolean highPriority) {
            ModLog.e(TAG, "Local Mode not support update");
        }

        @Override
        public void delete(ModDeleteRequest deleteRequest) {
            // Nothing is removed here before the request is passed to the notifier.
            ModDownloadNotifier.notifyDeleteRequest(this, deleteRequest);
        }

        @Override
        public void registerNetworkMonitor() {
            // Instead of watching the network, this immediately reports completion through the
            // notifier.
            ModDownloadNotifier.notifyDownloadComplete(this);
        }
    }

    /**
     * Maps each cached entry to a path under the same mod root that the scan used.
     */
    private static class LocalModResourceManager extends ModResourceManager {


        final ModCacheAccessor accessor;
        final File rootDir;
        LocalModResourceManager(@NonNull Context context, @NonNull Looper looper,
                                @NonNull ModCacheAccessor accessor, @NonNull IModDownloadManager downloadManager) {
            super(context, looper, accessor, downloadManager);
            this.accessor = accessor;
            this.rootDir = new File(context.getExternalFilesDir(null), "mod");
        }

        @Nullable
        @Override
        ModResource getModResource(@Nullable ModQueryRequest itemRequest) throws ModException {
            if (itemRequest == null) {
                return null;
            }
            String key = ModUtils.getModKey(itemRequest.getPoolName(), itemRequest.getModName());
            // getOrThrow throws ModException with ERROR_NOT_INIT until the accessor's init has
            // run, so a query before init fails instead of returning null; an unknown key after
            // init yields null.
            ModEntry modEntry = accessor.getOrThrow(key);
            if (modEntry != null) {
                String pool = modEntry.getPool();
                String modName = modEntry.getModName();
                String version = String.valueOf(modEntry.getVersion().getValue());
                // For pool "a" and mod "b" the resource file is <external files dir>/mod/a/b, the
                // path the scan found it at, and the version is the entry's version value as a
                // string.
                return new ModResource(new File(rootDir, pool + File.separator + modName),
                        pool, modName, version);
            }
            return null;
        }
    }

    @NonNull
    @Override
    IModCacheStorage provideModCacheDBStorage(@NonNull Context context) {
        return new LocalModCacheStorage();
    }

    @NonNull
    @Override
    IModDownloadManager provideDownloadManager(@NonNull Context context, @NonNull Looper downloadLooper, @NonNull ModCacheAccessor accessor) {
        // All arguments are ignored; the local manager needs neither the looper nor the accessor.
        return new LocalModDownloadManager();
    }

    @NonNull
    @Override
    ModResourceManager provideModResourceManager(@NonNull Context context) {
        // The same accessor goes to both the download manager and the resource manager, so queries
        // read the map that the cache storage filled.
        ModCacheAccessor accessor = provideModCacheAccessor(context);

        Looper looper = provideModResourceWorkThread().getLooper();
        IModDownloadManager downloadManager = provideDownloadManager(context, looper, accessor);
        return new LocalModResourceManager(context, looper,
                accessor, downloadManager);
    }
}

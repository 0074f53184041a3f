/*
 * Fetches the remote mod list for one pool, or for all pools when the pool name is empty, and
 * sends it to the handler as a map ordered by key. run() calls getRemoteConfigList, which wraps
 * requestModEntryListByMoss in ModUtils.retry and reports success or failure to ModReportTracker.
 * transform2Map sorts the list and keys it by ModEntry.getKey(). The message carries the pool name
 * in its data bundle, which getPoolName reads back, and a null map in msg.obj marks failure.
 */
package com.bilibili.lib.mod;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bilibili.lib.mod.exception.ModError;
import com.bilibili.lib.mod.exception.ModException;
import com.bilibili.lib.mod.utils.ModConstants;
import com.bilibili.lib.mod.utils.ModUpdateInfo;
import com.bilibili.lib.mod.utils.NetworkUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ModDownloadConfigTask extends BaseDownloadTask {
    private static final String BUNDLE_POOL = "pool";
    private static final String TAG = "ModDownloadRemoteConfigTask";
    private Handler mHandler;
    @Nullable
    private String mPoolName;
    private List<ModEntry> mEntries;
    private boolean isIgnoreCache;

    ModDownloadConfigTask(Handler handler,
                          List<ModEntry> entries,
                          @Nullable String poolName,
                          boolean isIgnoreCache) {
        mHandler = handler;
        mPoolName = poolName;
        mEntries = entries;
        this.isIgnoreCache = isIgnoreCache;
    }

    /**
     * Returns the pool name that run() stored under BUNDLE_POOL; it is null when the task was
     * created with no pool.
     */
    public static String getPoolName(Message msg){
        return msg.getData().getString(BUNDLE_POOL);
    }

    @Nullable
    private List<ModEntry> getRemoteConfigList(@Nullable final List<ModEntry> entries, @Nullable final String poolName) {
        // One ModUpdateInfo is shared by all attempts. Each attempt overwrites beginNet and
        // apiTime, so the success report carries the values of the final attempt.
        final ModUpdateInfo configUpdateInfo = new ModUpdateInfo(poolName);
        try {
            return ModUtils.retry(new ModUtils.IRetryRunnable<List<ModEntry>>() {
                @Override
                public String getName() {
                    return "ModDownloadRemoteConfigTask by " + (TextUtils.isEmpty(poolName) ? "all" : poolName);
                }

                @Override
                public List<ModEntry> run() throws ModException {

                    configUpdateInfo.beginNet = NetworkUtils.getNetworkType();
                    long beginApiTime = System.currentTimeMillis();
                    List<ModEntry> list = requestModEntryListByMoss(configUpdateInfo, poolName, isIgnoreCache);
                    configUpdateInfo.apiTime = System.currentTimeMillis() - beginApiTime;
                    ModLog.i(TAG, "get remote config list success:" + (poolName == null ? "all" : poolName));
                    ModReportTracker.trackApiInterfaceSuccess(configUpdateInfo);
                    return list;
                }

                @Override
                public void beforeRetry() {
                }

                @Override
                public void endWithException(ModException exception, int retryCount) throws ModException {
                    // When the device delegate says the cause came from the user's network
                    // controls, the exception is rewrapped as ERROR_APP_NETWORK_NOT_ALLOWED;
                    // otherwise the original exception is rethrown.
                    boolean networkFailedByUserControl = ModResourceProvider.getModConfig().getDeviceInfo().isNetworkFailedByUserControl(exception.getCause());
                    throw networkFailedByUserControl ? new ModException(ModError.ERROR_APP_NETWORK_NOT_ALLOWED, exception) : exception;
                }
            }, ModConstants.getModApiRetryInterval(), ModConstants.getModApiRetryCount() + 1);
        } catch (Exception error) {
            // Exceptions that are not ModException are reported with code -1.
            configUpdateInfo.errorCode = error instanceof ModException ? ((ModException) error).getCode() : -1;
            configUpdateInfo.exception = error;
            ModReportTracker.trackApiInterfaceFail(configUpdateInfo);
            ModLog.e(TAG, "remote entry list update failed(" + (TextUtils.isEmpty(poolName) ? "config " : poolName) + "), code: " + configUpdateInfo.errorCode);
        }
        return null;
    }

    @Nullable
    private List<ModEntry> requestModEntryListByMoss(@NonNull ModUpdateInfo apiUpdateInfo, @Nullable String poolName, boolean isIgnoreCache) throws ModException {
        try {
            List<ModEntry> entries = MossModApiService.requestModList(apiUpdateInfo, isIgnoreCache, poolName);
            // An empty or null result is an error only for the all-pools request. For a named
            // pool, a null list comes back as null, which run() reports as failure, and an empty
            // list becomes an empty map, which counts as success.
            if ((entries == null || entries.isEmpty()) && TextUtils.isEmpty(poolName)) {
                ModLog.e(TAG, "get remote config list is empty!!! Need delete all!!!");
                throw new ModException(ModError.ERROR_REMOTE_MOD_CONFIG_EMPTY, "remote config list is empty");
            }
            return entries;
        } catch (Exception e) {
            // A ModException keeps its own code; any other exception is wrapped as
            // ERROR_REMOTE_CONFIG_API.
            if (e instanceof ModException) {
                throw (ModException) e;
            }
            throw new ModException(ModError.ERROR_REMOTE_CONFIG_API, e);
        }
    }

    @Override
    public void run() {
        setState(STATE_START);

        List<ModEntry> entries = getRemoteConfigList(mEntries,mPoolName);

        Message msg = Message.obtain(mHandler, ModResourceManager.MSG_NOTIFY_REMOTE_LIST_FINISH_MSG);
        msg.obj = transform2Map(entries);
        msg.getData().putString(BUNDLE_POOL,mPoolName);
        // The state follows the map: a null map, meaning the fetch failed, gives STATE_FAILED.
        setState(msg.obj == null? STATE_FAILED:STATE_SUCCESS);
        msg.sendToTarget();
    }

    @Nullable
    @VisibleForTesting
    Map<String, ModEntry> transform2Map(List<ModEntry> entries) {
        if (entries == null) {
            return null;
        }

        // Sorts the caller's list in place using ModEntry's natural order, and LinkedHashMap keeps
        // that order. If two entries share a key, the later one's value wins but the key keeps its
        // first position.
        Collections.sort(entries);
        Map<String, ModEntry> entryMap = new LinkedHashMap<>();
        if (!entries.isEmpty()) {
            for (ModEntry entry : entries) {
                entryMap.put(entry.getKey(), entry);
            }
        }
        return entryMap;
    }

}

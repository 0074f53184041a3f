/*
 * Downloads and installs one mod entry as a background task. run() announces the start and may
 * refresh the remote entry through the update API with retries. It then compares versions and,
 * when the remote is newer, picks a full or incremental downloader. That downloader fetches into a
 * pre-install or patch file, verifies size and MD5, merges any patch, then extracts or moves the
 * result into the mod cache. One ModUpdateInfo, shared by the task and its downloader, gathers
 * timings, sizes and error codes for ModReportTracker, while start, progress, verify, renewal and
 * finish events go to the shared Handler as Bundles keyed by pool and mod name.
 */
package com.bilibili.lib.mod;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.commons.ObjectUtils;
import com.bilibili.commons.compress.DSPatch;
import com.bilibili.commons.io.FileUtils;
import com.bilibili.commons.io.IOUtils;
import com.bilibili.lib.mod.exception.ModError;
import com.bilibili.lib.mod.exception.ModException;
import com.bilibili.lib.mod.utils.ModConnectionUtils;
import com.bilibili.lib.mod.utils.ModConstants;
import com.bilibili.lib.mod.utils.ModDownloadResponse;
import com.bilibili.lib.mod.utils.ModUpdateInfo;
import com.bilibili.lib.mod.utils.NetworkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * Mod 下载任务。包括实际的执行数据下载，合并。
 */
class ModDownloadEntryTask extends BaseDownloadTask {
    private static final String TAG = "ModDownloadEntryTask";

    /**
     * Receives every start, progress, verify, renewal and finish message of this task; the same
     * Handler is handed to the downloader so its progress reaches the same target.
     */
    private Handler mHandler;
    private ModCacheAccessor mModCacheAccessor;
    private ModEnvHelper mModEnvHelper;
    /**
     * Entry being installed; run() replaces it with the result of UpdateRemoteEntryIfNeed, and the
     * downloaders later set its file name, free URL and complete size.
     */
    private ModEntry mRemoteEntry;
    /**
     * Installed entry, or null when nothing is installed; null always selects the normal
     * downloader and a default fromVer in the report.
     */
    @Nullable
    private ModEntry mLocalEntry;

    private String mTaskKey;
    private Context mContext;
    /**
     * Report record shared with the downloader; its errorCode, written only on the failure paths,
     * decides the final state, the directory cleanup and the finish message.
     */
    private ModUpdateInfo mConfigUpdateInfo;
    /**
     * True when the remote entry was already complete when the task was built; in that case no
     * renewal message is posted before downloading.
     */
    private boolean isFromConfigList;

    ModDownloadEntryTask(@NonNull Context context,
                        @NonNull Handler handler,
                        @NonNull String taskKey,
                        @NonNull ModCacheAccessor modCacheAccessor,
                        @NonNull ModEnvHelper modEnvHelper,
                        @Nullable ModEntry localEntry,
                        @NonNull ModEntry remoteEntry) {
        mContext = context;
        mHandler = handler;
        mTaskKey = taskKey;
        mLocalEntry = ObjectUtils.clone(localEntry);
        mRemoteEntry = ObjectUtils.clone(remoteEntry);
        mModCacheAccessor = modCacheAccessor;
        mModEnvHelper = modEnvHelper;
        // Created before any other step, because the retry callbacks, the downloaders and
        // handlerModException all write into this record.
        mConfigUpdateInfo = new ModUpdateInfo(mRemoteEntry.getPool(), mRemoteEntry.getModName());
        isFromConfigList = mRemoteEntry.isCompleted(); // 如果资源不完整，走update接口返回
        mConfigUpdateInfo.isFromConfigList = isFromConfigList;
    }

    /**
     * Returns the entry to install. A complete remote entry is returned as is when it is a full
     * package, or when it is incremental and the local pre-install file it would be patched from
     * is valid. Every other case asks the update API through ModUtils.retry. Example: a complete
     * incremental entry whose local zip is missing or invalid still goes to the API, because a
     * patch cannot be merged without that base file.
     */
    @NonNull
    private ModEntry UpdateRemoteEntryIfNeed(@Nullable ModEntry localEntry, @NonNull ModEntry remoteEntry) throws ModException {
        // remoteEntry已完整时，可以不调用更新接口，直接返回remoteEntry
        if (remoteEntry.isCompleted()) {
            // 注意：如果remoteEntry是增量更新包，只有当localEntry的预置zip存在且合法时，
            // 才可以不用请求更新接口，直接返回remoteEntry走merge和download流程
            boolean skipUpdateFlag = (!remoteEntry.isIncrement()
                    || mModEnvHelper.isModCachePreInstallFileValid(localEntry));
            if (skipUpdateFlag) {
                // Records whether the entry's data came from Moss; on the API path this field is
                // not set here.
                mConfigUpdateInfo.isMossApi = remoteEntry.isDataFromMoss();
                return remoteEntry;
            }
        }

        // 否则请求更新接口去获取最新的remoteEntry
        boolean isNeedForce = isNeedForce();
        if (isNeedForce) {
            setTaskFlag(ModFlag.FLAG_HAS_FORCED);
        }
        // Retries the API call with the API interval and count; the fields and callbacks below
        // steer when retrying ends.
        return ModUtils.retry(new ModUtils.IRetryRunnable<ModEntry>() {
            // Lives for the whole retry call, so a decision made after one failed attempt is still
            // seen at the next one.
            boolean stopRetryFlag = false;
            @Override
            public void beforeRetry() throws ModException {
                // Runs before every attempt: records the network type at that moment and lets
                // checkTaskState end the retry if the task state changed.
                mConfigUpdateInfo.beginNet = NetworkUtils.getNetworkType();
                checkTaskState();
            }

            @Override
            public void endWithException(ModException e, int curRetryCount)
                    throws ModException {
                // Called with the exception that ends retrying; it logs an early stop, reports the
                // API failure with its code, and rethrows so run() records it through
                // handlerModException.
                if (stopRetryFlag) {
                    ModLog.e(TAG, "stop retry by" + e.getCode() + ", retry count: " + (curRetryCount + 1));
                }

                // 由用户控制导致的网络失败单独上报
                if (ModResourceProvider.getModConfig().getDeviceInfo()
                        .isNetworkFailedByUserControl(e.getCause())) {
                    // Failures caused by the user's own network restrictions are reported under
                    // ERROR_APP_NETWORK_NOT_ALLOWED, with the original exception kept as the
                    // cause.
                    e = new ModException(ModError.ERROR_APP_NETWORK_NOT_ALLOWED, e);
                }

                mConfigUpdateInfo.errorCode = e.getCode();
                mConfigUpdateInfo.exception = e;
                ModReportTracker.trackApiInterfaceFail(mConfigUpdateInfo);
                throw e;
            }

            @Override
            public boolean isStopRetry(ModException e) throws ModException {
                // ERROR_REMOTE_MOD_FORBIDDEN is allowed exactly one more attempt: the first one
                // sets the flag but returns false, and any following check returns true.
                // ERROR_INNER_INTERRUPT_ACTIVE stops at once. Other codes keep retrying until the
                // configured count runs out.
                if (!stopRetryFlag) {
                    if (e.getCode() == ModError.ERROR_REMOTE_MOD_FORBIDDEN) {
                        // 再重试一次后停止
                        stopRetryFlag = true;
                        return false;
                    }

                    if (e.getCode() == ModError.ERROR_INNER_INTERRUPT_ACTIVE) {
                        stopRetryFlag = true;
                    }
                }

                return stopRetryFlag;
            }

            @Override
            public ModEntry run() throws ModException {
                // Success is reported only after a complete entry comes back, since
                // requestModEntryByMoss throws on null or incomplete results.
                ModEntry entry = requestModEntryByMoss(mConfigUpdateInfo, localEntry, mRemoteEntry, isNeedForce);
                ModReportTracker.trackApiInterfaceSuccess(mConfigUpdateInfo);
                return entry;
            }

            @Override
            public String getName() {
                return remoteEntry.toString();
            }
        }, ModConstants.getModApiRetryInterval(), ModConstants.getModApiRetryCount());
    }

    /**
     * Cleans only after success, a forbidden mod or a wifi-only refusal; after other errors the
     * partial files stay so a later run can resume the download from them. The pre-install file
     * for the remote version is kept; for incremental entries the patch file is kept too, and
     * every other file in both parent directories is removed.
     */
    private void cleanPatchAndPreInstallDir(boolean isIncrement, int updateErrorCode) {
        boolean keepPatchFile = isIncrement;
        if(updateErrorCode == ModError.ERROR_NONE
                || updateErrorCode == ModError.ERROR_REMOTE_MOD_FORBIDDEN
                || updateErrorCode == ModError.ERROR_REMOTE_MOD_WIFI_ONLY) {

            String pool = mRemoteEntry.getPool();
            String mod = mRemoteEntry.getModName();

            ModEntry.Version version = mRemoteEntry.getVersion();
            File patchFile = mModEnvHelper.getModPatchFile(pool, mod, version);
            File preInstallFile = mModEnvHelper.getModPreInstallFile(pool, mod, version);

            File patchParentDir = patchFile.getParentFile();
            File preInstallParentDir = preInstallFile.getParentFile();

            File excludePatch = keepPatchFile ? patchFile : null;
            ModUtils.cleanDir(patchParentDir, excludePatch);
            ModUtils.cleanDir(preInstallParentDir, preInstallFile);
        }
    }

    /**
     * Runs once the remote entry is known to be newer: posts the renewal notice, applies the
     * network rules, downloads with the chosen downloader, and stores the entry in the cache
     * unless the result must be abandoned.
     */
    private void downloadModEntry(String pool, String mod) throws Exception {
        notifyUpdateEntryRenewable(pool, mod);
        mConfigUpdateInfo.isWifiOnly = mRemoteEntry.isOnlyFreeWifiEnable();
        mConfigUpdateInfo.recordID = mRemoteEntry.getRecordID();

        // Mobile data being active is what triggers rewriting the entry to its free-data URL
        // before the network rules are checked.
        boolean isUserTelecomFree = NetworkUtils.isMobileActive();
        // 移动网络下转换免流地址
        if(isUserTelecomFree) {
            ModUtils.transformFreeUrl(mContext, mRemoteEntry);
        }

        // 仅限免流/WiFi更新的mod：非免流的移动网络或计费WiFi下不更新
        if(mRemoteEntry.isOnlyFreeWifiEnable()
                && ((isUserTelecomFree && !mRemoteEntry.isFreeCondition()) || NetworkUtils.isMeteredWifiActive())) {
            ModLog.e(TAG, "remote entry requires to update only for wifi state");
            throw new ModException(ModError.ERROR_REMOTE_MOD_WIFI_ONLY, mRemoteEntry.toString());
        }
        mConfigUpdateInfo.isFreeData = mRemoteEntry.isFreeCondition();

        IModDownloader modDownloader;
        // Incremental install needs both a local entry to patch and an incremental remote entry;
        // any other combination downloads the full package.
        if(mLocalEntry != null && mRemoteEntry.isIncrement()) {
            modDownloader = new ModIncrementDownloader(mContext, this, mLocalEntry, mRemoteEntry, mModEnvHelper, mHandler, mConfigUpdateInfo);
        } else {
            modDownloader = new ModNormalDownloader(mContext, this, mLocalEntry, mRemoteEntry, mModEnvHelper, mHandler, mConfigUpdateInfo);
        }

        modDownloader.download();

        if(!isNeedAbandon()) {
            // 本次更新结果无需废弃时才写入缓存
            mModCacheAccessor.add(mRemoteEntry);
        } else {
            ModLog.w(TAG, "dropped this update result, this mod entry needs to delete");
        }

        // Both success reports are sent even when the result was abandoned and not cached.
        ModReportTracker.trackUpdateSuccess(mConfigUpdateInfo);
        ModReportTracker.misakaReportUpdateResult(mConfigUpdateInfo, true, mRemoteEntry.getVersion().getValue());
        ModLog.i(TAG, "remote entry update success (" + modDownloader.getTag() + ") :"
                + mTaskKey + "/" + mRemoteEntry.getVersion());
    }

    /**
     * Turns any failure into the report: non-ModException errors get code -1, and an active
     * interrupt is flagged so it is reported as interrupted. The version reported is the local
     * one, or -1 when there is none.
     */
    private void handlerModException(Exception e) {
        mConfigUpdateInfo.errorCode = ((e instanceof ModException) ? ((ModException) e).getCode() : -1);
        mConfigUpdateInfo.exception = e;
        mConfigUpdateInfo.isInterrupted = (mConfigUpdateInfo.errorCode == ModError.ERROR_INNER_INTERRUPT_ACTIVE);
        ModReportTracker.trackUpdateFailed(mConfigUpdateInfo);
        ModReportTracker.misakaReportUpdateResult(mConfigUpdateInfo, false, mLocalEntry != null ? mLocalEntry.getVersion().getValue() : -1);
        ModLog.e(TAG, "remote entry download failed(" + mTaskKey + "), code: " + mConfigUpdateInfo.errorCode);
    }

    private void notifyDownloadStart(String pool, String mod) {
        // Sets STATE_START before any network work and posts a progress of 0 so listeners see the
        // task begin.
        setState(STATE_START);

        Bundle bundle = new Bundle();
        bundle.putString("bundle_mod_pool", pool);
        bundle.putString("bundle_mod_resource", mod);
        bundle.putFloat("bundle_progress", 0.f);

        Message message = Message.obtain(mHandler, ModResourceManager.MSG_NOTIFY_UPDATE_ENTRY_PROGRESS_MSG);
        message.setData(bundle);
        message.sendToTarget();
    }

    private void notifyFinish(int error, String pool, String mod) {
        // An active interrupt counts as success for the task state. Example: code
        // ERROR_INNER_INTERRUPT_ACTIVE gives STATE_SUCCESS, while ERROR_REMOTE_MOD_WIFI_ONLY gives
        // STATE_FAILED.
        setState((error == ModError.ERROR_NONE || error == ModError.ERROR_INNER_INTERRUPT_ACTIVE) ? STATE_SUCCESS : STATE_FAILED);

        Message message = Message.obtain(mHandler, ModResourceManager.MSG_NOTIFY_UPDATE_ENTRY_FINISH_MSG);
        Bundle bundle = new Bundle();
        bundle.putString("bundle_mod_pool", pool);
        bundle.putString("bundle_mod_resource", mod);
        bundle.putInt("bundle_error_code", error);
        bundle.putInt("bundle_flag", getTaskFlag());
        message.setData(bundle);
        message.sendToTarget();
    }

    private void notifyUpdateEntryRenewable(String pool, String mod) {
        // Entries from the config list were complete from the start, so only entries refreshed
        // through the update API announce that the local entry can be upgraded.
        if (isFromConfigList) {
            return;
        }

        // 通知远端entry已更新
        Bundle bundle = new Bundle();
        bundle.putString("bundle_mod_pool", pool);
        bundle.putString("bundle_mod_resource", mod);
        Message message = Message.obtain(mHandler, ModResourceManager.MSG_NOTIFY_LOCAL_ENTRY_MEET_UPGRADE_CONDITION_MSG);
        message.setData(bundle);
        message.sendToTarget();
    }

    /**
     * Asks MossModApiService for the entry and checks the answer. A null answer means the mod is
     * forbidden or gone, and an incomplete answer is invalid. Any non-ModException failure is
     * wrapped as ERROR_REMOTE_MOD_API. apiTime is recorded only on success.
     */
    private ModEntry requestModEntryByMoss(@NonNull ModUpdateInfo configUpdateInfo,
                                              @Nullable ModEntry localEntry,
                                              @NonNull ModEntry remoteEntry,
                                              boolean needForce) throws ModException {
        ModLog.i(TAG, "request mod entry by moss");
        long apiBegin = System.currentTimeMillis();
        ModEntry entry;
        try {
            if(mModEnvHelper.isModCachePreInstallFileValid(localEntry) && !needForce && localEntry != null) {
                localEntry.getVersion();
            }
            // The local version is sent only when forcing and a local entry exists; otherwise null
            // is passed.
            ModEntry.Version forceVersionInfo = needForce && localEntry != null ? localEntry.getVersion() : null;
            entry = MossModApiService.requestSpecialModInfo(configUpdateInfo, remoteEntry, forceVersionInfo);
        } catch (Exception e) {
            if (e instanceof ModException) {
                throw (ModException) e;
            }
            throw new ModException(ModError.ERROR_REMOTE_MOD_API, e);
        }

        if(entry == null) {
            ModLog.e(TAG, "remote entry has been abandoned or not exists: " + mTaskKey);
            throw new ModException(ModError.ERROR_REMOTE_MOD_FORBIDDEN, ModUtils.getModKey(remoteEntry.getPool(), remoteEntry.getModName()));
        }
        if(!entry.isCompleted()) {
            ModLog.e(TAG, "remote entry update failed: " + mTaskKey);
            throw new ModException(ModError.ERROR_REMOTE_MOD_INVALID, mRemoteEntry.toString());
        }
        mConfigUpdateInfo.apiTime = (System.currentTimeMillis() - apiBegin);
        return entry;
    }

    @Override
    public void run() {
        // Pool and mod name are read before the remote entry can be replaced, so every
        // notification of this run uses the same keys.
        String pool = mRemoteEntry.getPool();
        String mod = mRemoteEntry.getModName();
        try {
            notifyDownloadStart(pool, mod);
            mRemoteEntry = UpdateRemoteEntryIfNeed(mLocalEntry, mRemoteEntry);
            // Versions are compared only after the refresh, against the entry actually returned.
            // When nothing needs updating, no error code is set and the finish message reports the
            // record's current code.
            if(mLocalEntry != null && mLocalEntry.getVersion().compareTo(mRemoteEntry.getVersion()) >= 0) {
                // 本地版本已不低于远端版本，无需更新
                ModLog.w(TAG, "remote entry don't need to update: " + mTaskKey);
            } else {
                downloadModEntry(pool, mod);
            }
        } catch (Exception e) {
            handlerModException(e);
        } finally {
            // Runs after success, failure or skip, using the final remote entry and the recorded
            // error code.
            cleanPatchAndPreInstallDir(mRemoteEntry.isIncrement(), mConfigUpdateInfo.errorCode);
        }
        // Posted after cleanup on every path, so listeners learn the end state only once the
        // directories are tidied.
        notifyFinish(mConfigUpdateInfo.errorCode, pool, mod);
    }

    /**
     * Implemented by the full and incremental downloaders; download() throws on any failure and
     * getTag() names the path taken in the success log.
     */
    private interface IModDownloader {
        void download() throws Exception;
        String getTag();
    }

    /**
     * Downloads a complete package into the pre-install file, verifies it and installs it into the
     * mod cache; the incremental downloader reuses these steps for patch files.
     */
    static class ModNormalDownloader implements IModDownloader {
        Handler mHandler;
        Context mContext;

        ModEntry mRemoteEntry;
        ModEnvHelper mModEnvHelper;

        ModDownloadEntryTask mTask;
        ModUpdateInfo mModUpdateInfo;

        ModNormalDownloader(Context context,
                            ModDownloadEntryTask task,
                            @Nullable ModEntry localEntry,
                            ModEntry remoteEntry,
                           ModEnvHelper modEnvHelper,
                           Handler handler,
                            ModUpdateInfo configModUpdateInfo) {
            mContext = context;
            mTask = task;
            mHandler = handler;
            mRemoteEntry = remoteEntry;
            mModEnvHelper = modEnvHelper;
            mModUpdateInfo = configModUpdateInfo;
            mModUpdateInfo.isIncrement = remoteEntry.isIncrement();
            mModUpdateInfo.isNeedUnzip = remoteEntry.isNeedUnzip();
            // With no local entry the report's starting version is the default version.
            mModUpdateInfo.fromVer = localEntry == null ? ModEntry.Version.constructVersionDefault() : localEntry.getVersion();
            mModUpdateInfo.toVer = remoteEntry.getVersion();
            mModUpdateInfo.size = remoteEntry.getSize();
            mModUpdateInfo.totalSize = remoteEntry.getCompleteSize();
        }

        /**
         * Retries the remote download with per-pool, per-mod interval and count; only an active
         * interrupt stops early. Each attempt resumes from whatever the previous attempt already
         * wrote, because tryInstallFromRemote checks the existing file length.
         */
        private void tryInstallFromRemoteByRetry(@NonNull File preInstallFile,
                                                 @NonNull ModEntry remoteEntry) throws ModException {
            String pool = remoteEntry.getPool();
            String mod = remoteEntry.getModName();
            ModReportTracker.trackUpdateBegin(mModUpdateInfo);
            ModUtils.retry(new ModUtils.IRetryRunnable<Void>() {
                boolean stopRetryFlag = false;

                @Override
                public void beforeRetry() throws ModException {
                    mModUpdateInfo.beginNet = NetworkUtils.getNetworkType();
                    mTask.checkTaskState();
                }

                @Override
                public void endWithException(ModException e, int curRetryCount) throws ModException {
                    if(stopRetryFlag) {
                        ModLog.e(TAG, "stop retry by" + e.getCode() + ", retry count: " + (curRetryCount + 1));
                    }
                    throw e;
                }

                @Override
                public boolean isStopRetry(ModException e) {
                    stopRetryFlag = (e.getCode() == ModError.ERROR_INNER_INTERRUPT_ACTIVE);
                    return stopRetryFlag;
                }

                @Override
                public Void run() throws ModException {
                    long beginUpdateTime = System.currentTimeMillis();
                    tryInstallFromRemote(preInstallFile, remoteEntry);
                    mModUpdateInfo.downloadTime = System.currentTimeMillis() - beginUpdateTime;
                    return null;
                }

                @Override
                public String getName() {
                    return remoteEntry.toString();
                }
            }, ModConstants.getModDownloadRetryInterval(pool, mod), ModConstants.getModDownloadRetryCount(pool, mod));
        }

        /**
         * Requires an existing file whose length and MD5 match the entry. A mismatching file is
         * deleted so the next attempt starts from zero instead of resuming a bad file.
         */
        void checkDownloadFile(File file, @NonNull ModEntry entry) throws ModException {
            long validBegin = System.currentTimeMillis();
            boolean valid = file.isFile() && file.length() == entry.getSize() && ModUtils.md5(file).equals(entry.getMd5());
            if (!valid) {
                FileUtils.deleteQuietly(file);
                throw new ModException(ModError.ERROR_REMOTE_DATA_INVALID,
                        entry.getKey() + ", ver:" + (entry.getVersion()));
            }
            mModUpdateInfo.verifyTime = (System.currentTimeMillis() - validBegin);
        }

        /**
         * Full path: name the file, download into the pre-install file, notify verifying, verify,
         * then extract or move into the cache.
         */
        @Override
        public void download() throws Exception {
            // 如果来自更新接口，此时fileName已填充
            if (!mRemoteEntry.isDataFromMoss()) {
                mRemoteEntry.setFileName(ModUtils.getFileNameFromUrl(mRemoteEntry));
            }
            File preInstallFile = mModEnvHelper.getModPreInstallFile(mRemoteEntry.getPool(), mRemoteEntry.getModName(), mRemoteEntry.getVersion());
            // The download session info file lives in the pre-install directory for this pool and
            // mod.
            mModUpdateInfo.configSession(mModEnvHelper.getModDownloadInfoFile(mModEnvHelper.getPreInstallDir(), mRemoteEntry.getPool(), mRemoteEntry.getModName()));
            mModUpdateInfo.beginNet = NetworkUtils.getNetworkType();
            downloadModEntry(preInstallFile, mRemoteEntry);
            notifyVerifying();
            checkDownloadFile(preInstallFile, mRemoteEntry);
            resolveModEntry(mRemoteEntry);
        }

        /**
         * Checks the task state before touching files, ensures the target directory exists, and
         * goes to the network only when no matching local file is already present.
         */
        void downloadModEntry(@NonNull File preInstallFile, @NonNull ModEntry entry) throws ModException {
            mTask.checkTaskState();
            File preInstallDir = preInstallFile.getParentFile();
            ModUtils.createDir(preInstallDir);

            ModUtils.isEnoughCapacity(preInstallDir.getPath());

            if(!tryInstallFromLocal(preInstallFile, entry)) {
                tryInstallFromRemoteByRetry(preInstallFile, entry);
            }
        }

        /**
         * Extracts into a temporary directory and then renames it, so the cache directory only
         * appears once it is fully extracted. An empty or missing directory after renaming throws
         * ERROR_LOCAL_FILE_CHECK.
         */
        void extractModEntry(File infoCache, File modCache, File modCacheTemp) throws ModException {
            FileUtils.deleteQuietly(modCache);
            FileUtils.deleteQuietly(modCacheTemp);
            ModUtils.createDir(modCacheTemp);
            ModUtils.extract(infoCache, modCacheTemp);
            ModUtils.renameTo(modCacheTemp, modCache);
            if(!modCache.isDirectory() || (modCache.list() == null) || (modCache.list().length == 0)) {
                throw new ModException(ModError.ERROR_LOCAL_FILE_CHECK,
                        " check entry dir is not valid after renaming dir");
            }
        }

        /**
         * Used for entries that are not unzipped: the single verified file is renamed into the
         * cache, and a missing or zero-length result throws ERROR_LOCAL_FILE_CHECK.
         */
        void moveModEntry(File infoCache, File modCache) throws ModException {
            FileUtils.deleteQuietly(modCache);
            ModUtils.createDir(modCache.getParentFile());
            ModUtils.renameFileTo(infoCache, modCache);
            if(!modCache.isFile() || (modCache.length() == 0)) {
                throw new ModException(ModError.ERROR_LOCAL_FILE_CHECK,
                        " check entry single file is not valid after renaming file");
            }
        }

        /**
         * Progress is the ratio computed by ModUtils.getProgress from bytes written so far and the
         * entry size.
         */
        void notifyProgress(long current, long total) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_mod_pool", mRemoteEntry.getPool());
            bundle.putString("bundle_mod_resource", mRemoteEntry.getModName());
            bundle.putFloat("bundle_progress", ModUtils.getProgress(current, total));
            Message message = Message.obtain(mHandler, ModResourceManager.MSG_NOTIFY_UPDATE_ENTRY_PROGRESS_MSG);
            message.setData(bundle);
            message.sendToTarget();
        }

        void notifyVerifying() {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_mod_pool", mRemoteEntry.getPool());
            bundle.putString("bundle_mod_resource", mRemoteEntry.getModName());
            Message message = Message.obtain(mHandler, ModResourceManager.MSG_NOTIFY_UPDATE_ENTRY_VERIFY_MSG);
            message.setData(bundle);
            message.sendToTarget();
        }

        /**
         * Moves the verified pre-install file into the cache, either unzipped into a version
         * directory or as one file named after the entry's file name, and records the time taken.
         */
        void resolveModEntry(@NonNull ModEntry entry) throws ModException {
            mTask.checkTaskState();
            long begin = System.currentTimeMillis();
            String pool = entry.getPool();
            String mod = entry.getModName();
            ModEntry.Version version = entry.getVersion();
            File infoCache = mModEnvHelper.getModPreInstallFile(pool, mod, version);
            if (entry.isNeedUnzip()) {
                File modCache = mModEnvHelper.getModCacheDir(pool, mod, version);
                File modCacheTemp = mModEnvHelper.getModPreInstallTempDir(pool, mod);
                extractModEntry(infoCache, modCache, modCacheTemp);
            } else {
                String sourceEntryFile = entry.getFileName();
                File modCacheFile = mModEnvHelper.getModCacheFile(pool, mod, version, sourceEntryFile);
                moveModEntry(infoCache, modCacheFile);
            }
            mModUpdateInfo.extractTime = (System.currentTimeMillis() - begin);
        }

        /**
         * A complete entry whose pre-install file already has the right size and MD5 is installed
         * without downloading.
         */
        boolean tryInstallFromLocal(File preInstallFile, @NonNull ModEntry entry) throws ModException {
            return preInstallFile.isFile()
                    && entry.isCompleted()
                    && preInstallFile.length() == entry.getSize()
                    && ModUtils.md5(preInstallFile).equals(entry.getMd5());
        }

        /**
         * Streams the entry's URL into the file, resuming when a shorter partial file exists.
         * Example: with size 1000 and 400 bytes on disk, the request starts at 400 and totalRead
         * starts at 400. With 0 bytes, or 1000 or more, it starts from 0.
         */
        void tryInstallFromRemote(File preInstallFile, @NonNull ModEntry entry) throws ModException {
            if(!entry.isCompleted()) return;
            // 下载阶段
            long fileLength = preInstallFile.length();
            boolean isBreakPoint = preInstallFile.isFile()
                    && fileLength > 0 && fileLength < entry.getSize();
            ModDownloadResponse downloadResponse = null;
            RandomAccessFile randomAccessFile = null;
            try {
                // 满足免流条件时使用免流地址
                String url = entry.isFreeCondition() ? entry.getFreeUrl() : entry.getUrl();
                // 建立连接
                downloadResponse = ModConnectionUtils.open(url, isBreakPoint ? fileLength : 0);
                ModUtils.createFileIfNeed(preInstallFile);
                // "rws" writes content and metadata synchronously, so bytes reported as written
                // are on disk for a later resume.
                randomAccessFile = new RandomAccessFile(preInstallFile, "rws");
                // 断点续传，重新seek文件,防止出现新文件
                randomAccessFile.seek(downloadResponse.getStartRange());
                long lastTime = SystemClock.elapsedRealtime();
                long totalRead = isBreakPoint ? fileLength : 0;
                int count;
                boolean isNotify = false;
                byte[] buffer = new byte[8192];
                InputStream inputStream = downloadResponse.getInputStream();
                // Reads until the stream reports no more bytes; any I/O failure ends the attempt
                // and is rethrown as ERROR_REMOTE_DOWNLOAD_IO.
                while((count = inputStream.read(buffer)) > 0) {
                    randomAccessFile.write(buffer, 0, count);
                    totalRead += count;

                    // 每1s检查一次是否有暂停或删除。
                    long curTime = SystemClock.elapsedRealtime();
                    if((curTime - lastTime) > 1000) {
                        mTask.checkTaskState();
                        notifyProgress(totalRead, entry.getSize());
                        isNotify = true;
                        lastTime = curTime;
                    }
                }
                // Short downloads that never crossed the one-second mark still send one final
                // progress message.
                if (!isNotify) {
                    notifyProgress(totalRead, entry.getSize());
                }
            } catch (Exception e) {
                if (e instanceof ModException) {
                    throw (ModException) e;
                }
                throw new ModException(ModError.ERROR_REMOTE_DOWNLOAD_IO, e);
            } finally {
                mModUpdateInfo.isBreakPoint = isBreakPoint;
                if (downloadResponse != null) {
                    // Size records the bytes fetched in this attempt. Example: entry size 1000
                    // with start range 400 gives 600.
                    mModUpdateInfo.size = entry.getSize() - downloadResponse.getStartRange();
                }
                IOUtils.closeQuietly(downloadResponse);
                IOUtils.closeQuietly(randomAccessFile);
            }
        }

        @Override
        public String getTag() {
            return "ModNormalDownloader";
        }
    }

    /**
     * Downloads only a patch, merges it with the local pre-install file into the new version's
     * pre-install file, verifies against the complete MD5, then installs through the inherited
     * steps.
     */
    public static class ModIncrementDownloader extends ModNormalDownloader {
        private ModEntry mLocalEntry;

        ModIncrementDownloader(Context context,
                               ModDownloadEntryTask task,
                               @NonNull ModEntry localEntry,
                               @NonNull ModEntry remoteEntry,
                              ModEnvHelper modEnvHelper,
                              Handler handler,
                               ModUpdateInfo configModUpdateInfo) {
            super(context, task, localEntry, remoteEntry, modEnvHelper, handler, configModUpdateInfo);
            mLocalEntry = localEntry;
        }

        /**
         * A merged file left by an earlier run that already matches the complete MD5 lets
         * download() skip both downloading and merging.
         */
        private boolean isMergeCompleted(ModEntry entry) throws ModException {
            File mergeFile = mModEnvHelper.getModPreInstallFile(entry.getPool(), entry.getModName(), entry.getVersion());
            return mergeFile.isFile() && ModUtils.md5(mergeFile).equals(entry.getCompleteMd5());
        }

        /**
         * Patches the local pre-install file into the new version's file. An invalid base file is
         * deleted and ERROR_LOCAL_ORIGIN_ZIP is thrown. A merged file whose MD5 does not match the
         * complete MD5 throws ERROR_REMOTE_MERGE_FILE_INVALID.
         */
        private void mergeEntry(@NonNull ModEntry localEntry, @NonNull ModEntry remoteEntry) throws ModException {
            long beginMergeTime = System.currentTimeMillis();
            mTask.checkTaskState();
            File infoFile = mModEnvHelper.getModPreInstallFile(localEntry.getPool(), localEntry.getModName(), localEntry.getVersion());
            if(!mModEnvHelper.isModCachePreInstallFileValid(localEntry)) {
                FileUtils.deleteQuietly(infoFile);
                throw new ModException(ModError.ERROR_LOCAL_ORIGIN_ZIP,
                                                    "can' find origin file or not valid");
            }
            File patchFile = mModEnvHelper.getModPatchFile(remoteEntry.getPool(), remoteEntry.getModName(), remoteEntry.getVersion());
            File mergeFile = mModEnvHelper.getModPreInstallFile(remoteEntry.getPool(), remoteEntry.getModName(), remoteEntry.getVersion());
            FileUtils.deleteQuietly(mergeFile);
            ModUtils.createDir(mergeFile.getParentFile());
            try {
                // 合并过程
                int patchMode = DSPatch.patch(infoFile, mergeFile, patchFile);
                mModUpdateInfo.patchMode = patchMode;
                boolean valid = mergeFile.isFile() && ModUtils.md5(mergeFile).equals(remoteEntry.getCompleteMd5());
                if (!valid) {
                    throw new ModException(ModError.ERROR_REMOTE_MERGE_FILE_INVALID, "merge zip is invalid");
                }
            } catch (IOException e) {
                // An I/O failure deletes both base and output, so the next run cannot reuse
                // either. FileNotFoundException maps to ERROR_REMOTE_MERGE_FILE_NOT_FOUND, and
                // other errors map to ERROR_REMOTE_MERGE_IO.
                FileUtils.deleteQuietly(infoFile);
                FileUtils.deleteQuietly(mergeFile);
                int errCode = (e instanceof FileNotFoundException)
                        ? ModError.ERROR_REMOTE_MERGE_FILE_NOT_FOUND : ModError.ERROR_REMOTE_MERGE_IO;
                throw new ModException(errCode, e);
            } finally {
                // The patch is deleted whatever the merge outcome, so a failed merge downloads a
                // fresh patch next time.
                FileUtils.deleteQuietly(patchFile);
            }
            // The complete size is taken from the merged file on disk and copied into the report's
            // total size.
            remoteEntry.setCompleteSize(mergeFile.length());
            mModUpdateInfo.totalSize = remoteEntry.getCompleteSize();
            mModUpdateInfo.mergeTime = (System.currentTimeMillis() - beginMergeTime);
        }

        @Override
        public void download() throws Exception {
            // The merged file keeps the local entry's file name, which resolveModEntry uses when
            // moving a single file into the cache.
            mRemoteEntry.setFileName(mLocalEntry.getFileName());
            // The session info file for patch downloads lives in the patch directory, separate
            // from full downloads.
            mModUpdateInfo.configSession(mModEnvHelper.getModDownloadInfoFile(mModEnvHelper.getPatchDir(), mRemoteEntry.getPool(), mRemoteEntry.getModName()));
            if(isMergeCompleted(mRemoteEntry)) {
                notifyVerifying();
                resolveModEntry(mRemoteEntry);
                return;
            }

            File tmpPatchFile = mModEnvHelper.getModPatchFile(mRemoteEntry.getPool(), mRemoteEntry.getModName(), mRemoteEntry.getVersion());
            // The patch is checked against the entry's size and MD5 first, and the merged result
            // is then checked against the complete MD5 inside mergeEntry.
            downloadModEntry(tmpPatchFile, mRemoteEntry);
            notifyVerifying();
            checkDownloadFile(tmpPatchFile, mRemoteEntry);
            mergeEntry(mLocalEntry, mRemoteEntry);
            resolveModEntry(mRemoteEntry);
        }

        @Override
        public String getTag() {
            return "ModIncrementDownloader";
        }
    }
}

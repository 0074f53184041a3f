/*
 * Deletes cached mod directories that are no longer wanted, then posts
 * MSG_NOTIFY_CLEAN_ENTRY_FINISH_MSG to the handler. run() maps each given ModEntry to its cache
 * directory. cleanOldVersion then removes every third-level entry under the cache root that is not
 * in that list. cleanUselessFile removes version directories under the pre-install and patch roots
 * whose standby record is marked as deleted.
 */
package com.bilibili.lib.mod;

import android.os.Handler;

import com.bilibili.commons.io.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ModDownloadCleanTask extends BaseDownloadTask {
    private static final String TAG = "ModDownloadCleanTask";
    private List<ModEntry> mEntries;
    private Handler mHandler;
    private ModEnvHelper mModEnvHelper;

    ModDownloadCleanTask(Handler handler, ModEnvHelper envHelper, List<ModEntry> entries) {
        this.mHandler = handler;
        this.mModEnvHelper = envHelper;
        this.mEntries = entries;
    }

    /**
     * Walks three directory levels below cacheParentDir and judges only the deepest level.
     * Deepest-level entries with a protected name, or found in versionDirList, are kept; all
     * others are deleted.
     */
    private void cleanOldVersion(File cacheParentDir, List<File> versionDirList) {
        File[] resourceDirArray = cacheParentDir.listFiles();
        // listFiles returns null for a non-directory or on an I/O error, so these null checks make
        // an unreadable level be skipped rather than throw.
        if (cacheParentDir.isDirectory() && resourceDirArray != null) {
            for (File resourceDir : resourceDirArray) {
                File[] versionArray = resourceDir.listFiles();
                if (versionArray != null) {
                    for (File versionDir : versionArray) {
                        File[] resourcesArray = versionDir.listFiles();
                        if (resourcesArray != null) {
                            for (File resourcesDir : resourcesArray) {
                                if (!ModEnvHelper.isProtectedFile(resourcesDir.getName())) {
                                    // contains uses File.equals, which compares path strings. A
                                    // kept directory therefore matches only if getModCacheDir
                                    // builds exactly the same path.
                                    if (!versionDirList.contains(resourcesDir)) {
                                        ModLog.w(TAG, "clean resource version dir : " + resourcesDir.getPath());
                                        FileUtils.deleteQuietly(resourcesDir);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks two levels and passes the two directory names to getModStandby. A version directory
     * with no standby record is left alone.
     */
    private void cleanUselessFile(File cacheParentDir) {
        File[] resourceDirArray = cacheParentDir.listFiles();
        if (cacheParentDir.isDirectory() && resourceDirArray != null) {
            for (File resourceDir : resourceDirArray) {
                File[] versionArray = resourceDir.listFiles();
                if (versionArray != null) {
                    for (File versionDir : versionArray) {
                        ModStandBy standby = mModEnvHelper.getModStandby(resourceDir.getName(),versionDir.getName());
                        // Deletes only when the standby's current version equals the marker from
                        // ModStandBy.constructDeletedVersion().
                        if (standby != null && ModStandBy.constructDeletedVersion().equals(standby.getCurrentModVer())) {
                            ModLog.w(TAG, "clean useless resource version dir : " + versionDir.getPath());
                            FileUtils.deleteQuietly(versionDir);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void run() {
        // With a null entry list nothing is deleted, but the finish message is still sent so the
        // handler is not left waiting.
        if (mEntries == null) {
            setState(STATE_SUCCESS);
            mHandler.sendEmptyMessage(ModResourceManager.MSG_NOTIFY_CLEAN_ENTRY_FINISH_MSG);
            return;
        }

        setState(STATE_START);
        try {
            List<File> resourceDirList = new ArrayList<>();
            for (ModEntry entry : mEntries) {
                File resourceDir = mModEnvHelper.getModCacheDir(entry.getPool(), entry.getModName(), entry.getVersion());
                // Duplicate entries resolve to the same path and are added only once.
                if (!resourceDirList.contains(resourceDir)) {
                    resourceDirList.add(resourceDir);
                }
            }

            cleanOldVersion(mModEnvHelper.getCacheDir(), resourceDirList);
            cleanUselessFile(mModEnvHelper.getPreInstallDir());
            cleanUselessFile(mModEnvHelper.getPatchDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHandler.sendEmptyMessage(ModResourceManager.MSG_NOTIFY_CLEAN_ENTRY_FINISH_MSG);
        setState(STATE_SUCCESS);
    }
}

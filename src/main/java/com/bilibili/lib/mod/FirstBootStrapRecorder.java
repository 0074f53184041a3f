/*
 * Decides whether this run is a first launch, which init judges by whether the mod cache database
 * file exists yet. It stores the answer as 0 or 1 in BLKV preferences and caches it in a volatile
 * field. On a first launch it tracks the entries marked for immediate update: recordUpdateList
 * records their keys and totals once, and recordUpdateResult removes keys as updates finish, then
 * reports elapsed seconds, count and size when the set empties. Results that arrive before the
 * list is recorded are remembered and left out of it, and any exception during recording is
 * swallowed.
 */
package com.bilibili.lib.mod;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.bilibili.lib.blkv.BLKV;
import com.bilibili.lib.foundation.Foundation;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;

final class FirstBootStrapRecorder {

    private static final String TAG = "FirstBootStrapRecorder";
    private static final String BLKV_NAME_MODMANAGER = "blkv_name_modmanager";
    private static final String KEY_IS_FIRST_START = "key_is_first_start";

    // init value
    private static final int VALUE_DEFAULT_IS_FIRST_START = -1;
    // 0： 非首次启动状态
    private static final int VALUE_DEFAULT_IS_FIRST_START_FALSE = 0;
    // 1： 首次启动状态
    private static final int VALUE_DEFAULT_IS_FIRST_START_TRUE = 1;

    /**
     * -1 means the value has not been loaded or set yet.
     */
    private static volatile int sFirstStartStatus = -1;

    /**
     * Double-checked lazy load from preferences; if the read throws or the key is missing, the
     * value stays -1 and the next call tries again.
     */
    static int getFirstBootStrapStatusValue(Context context) {
        if (sFirstStartStatus == VALUE_DEFAULT_IS_FIRST_START) {
            synchronized (FirstBootStrapRecorder.class) {
                if (sFirstStartStatus == VALUE_DEFAULT_IS_FIRST_START) {
                    try {
                        sFirstStartStatus = BLKV.getBLSharedPreferences(context,
                                BLKV_NAME_MODMANAGER, true, Context.MODE_PRIVATE)
                                .getInt(KEY_IS_FIRST_START, VALUE_DEFAULT_IS_FIRST_START);
                    } catch (Throwable ignored) {
                    }
                }
            }
        }

        return sFirstStartStatus;
    }


    public static void init(Context context) {
        SharedPreferences sharedPreferences = BLKV.getBLSharedPreferences(context, BLKV_NAME_MODMANAGER, true, Context.MODE_PRIVATE);
        // first start if the mod cache database does not exist yet
        File file = context.getDatabasePath("mod_resource_cache.db");
        // An existing database file gives 0 (not first launch); a missing one gives 1. The value
        // is written back asynchronously with apply.
        sFirstStartStatus = (file != null && file.exists()) ? VALUE_DEFAULT_IS_FIRST_START_FALSE : VALUE_DEFAULT_IS_FIRST_START_TRUE;
        sharedPreferences.edit().putInt(KEY_IS_FIRST_START, sFirstStartStatus).apply();
    }


    private static boolean isFirstBootStrap() {
        return getFirstBootStrapStatusValue(Foundation.instance().getApp()) == VALUE_DEFAULT_IS_FIRST_START_TRUE;
    }


    //-------------------------- 首次启动状态下记录下载更新状态---------------------------
    private static HashSet<String> mFirstUpdateKeySet;
    /**
     * Keys whose updates finished before recordUpdateList ran.
     */
    private static HashSet<String> mPreFirstUpdateKeySet;
    /**
     * Once true, neither record method tracks anything more.
     */
    private static boolean mHasFirstUpdateFinish;
    private static boolean hasRecordUpdateList;
    private static long mBeginStartUpdateTime;
    private static long mTotalDownloadSize;
    private static int mTotalDownloadNum;

    /**
     * True on a first launch until the update list has been recorded.
     */
    static boolean isIgnoredSpecialPoolTask() {
        return isFirstBootStrap() && !hasRecordUpdateList;
    }



    static void recordUpdateList(@Nullable Collection<ModEntry> dataList) {
        try {
            // Runs at most once: an empty or null list marks tracking finished, and a non-empty
            // one leaves the key set non-null, so the guard fails on later calls.
            if (isFirstBootStrap() && !mHasFirstUpdateFinish && mFirstUpdateKeySet == null) {
                if (dataList == null || dataList.isEmpty()) {
                    mHasFirstUpdateFinish = true;
                } else {
                    mBeginStartUpdateTime = SystemClock.elapsedRealtime();
                    mFirstUpdateKeySet = new HashSet<>();

                    for (ModEntry entry : dataList) {
                        if (entry != null && entry.isRequireUpdateImmediately()) {
                            // An entry already reported before the list arrived is neither counted
                            // nor tracked; for example, if key a finished early and the list holds
                            // a and b, only b is counted.
                            if (mPreFirstUpdateKeySet != null && mPreFirstUpdateKeySet.contains(entry.getKey())) {
                                continue;
                            }
                            mTotalDownloadSize += entry.getSize();
                            mTotalDownloadNum += 1;
                            mFirstUpdateKeySet.add(entry.getKey());
                        }
                    }
                }
                // The early-result set is dropped once it has been used.
                mPreFirstUpdateKeySet = null;
                hasRecordUpdateList = true;
            }
        } catch (Throwable ignored) {
        }
    }



    static void recordUpdateResult(String boxName, String version) {
        try {
            if (isFirstBootStrap() && !mHasFirstUpdateFinish) {
                String key = ModUtils.getModKey(boxName, version);
                if (mFirstUpdateKeySet != null) {
                    // remove is true only for a tracked key; with the set {a, b}, finishing a
                    // leaves {b}, and finishing b empties the set and sends the report.
                    if (mFirstUpdateKeySet.remove(key) && mFirstUpdateKeySet.size() == 0) {
                        mHasFirstUpdateFinish = true;
                        mFirstUpdateKeySet = null;
                        // Integer division gives whole seconds, so 2500 ms reports as 2.
                        long costTime = (SystemClock.elapsedRealtime() - mBeginStartUpdateTime) / 1000;
                        ModLog.e(TAG, "cost time: "+costTime+",num: "+mTotalDownloadNum+",size: "+mTotalDownloadSize);
                        ModReportTracker.trackFirstUpdateStatus(costTime, mTotalDownloadNum, mTotalDownloadSize);
                    }
                } else {
                    // The list has not been recorded yet, so the key is kept for recordUpdateList
                    // to skip.
                    if (mPreFirstUpdateKeySet == null) {
                        mPreFirstUpdateKeySet = new HashSet<>();
                    }
                    mPreFirstUpdateKeySet.add(key);
                }
            }
        } catch (Throwable ignored) {
        }
    }

}

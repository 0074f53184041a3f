/*
 * Keeps one process-wide set of upload counters: total and failed bytes, total and failed
 * requests, and a mobile-data tally. Only the mobile tally lasts across restarts: it is loaded
 * from NeuronPrefHelper when the instance is built and saved again after each mobile update.
 * Callers set the mobile flag with setMobile before calling update, because update reads that flag
 * to decide whether to count and save mobile bytes. errorRate turns the request counters into a
 * percentage.
 */
package com.bilibili.lib.neuron.internal.traffic;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.bilibili.lib.neuron.internal.policy.PolicyKt;
import com.bilibili.lib.neuron.internal.storage.prefs.NeuronPrefHelper;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import tv.danmaku.android.log.LogFacade;

@WorkerThread
public final class Statistics {

    private static final String TAG = "neuron.statistics";
    private final NeuronPrefHelper mPrefs = new NeuronPrefHelper();

    @NonNull
    private final NetworkStats mMobileStats;

    private final boolean mDebug;

    /**
     * These counters start at zero in each process and are never persisted.
     */
    private long mTotalBytes;
    private long mFailedBytes;
    private int mTotalRequests;
    private int mFailedRequests;

    /**
     * Set by setMobile and read by every later update. It is false until set, so no mobile bytes
     * are counted or saved before the first setMobile(true).
     */
    private boolean mMobile;

    /**
     * Wall-clock millis of the latest update whose mode makes PolicyKt.nonBatch return false. It
     * is 0 until such an update happens.
     */
    private long mLastNonForceConsume;

    /**
     * Runs once, on the first getInstance, through Holder. NeuronRuntimeHelper must already have a
     * delegate, or its getInstance throws here.
     */
    private Statistics() {
        mMobileStats = mPrefs.getMobileStats();
        mDebug = NeuronRuntimeHelper.getInstance().getConfig().debug;

        LogFacade.infoFormat(TAG, "Statistics init mobile stats ts=%d, bytes=%d.", mMobileStats.timestamp, mMobileStats.bytes);
    }

    @NonNull
    public static Statistics getInstance() {
        return Holder.INSTANCE;
    }

    public long getTotalBytes() {
        return mTotalBytes;
    }

    public long getMobileBytes() {
        return mMobileStats.bytes;
    }

    public int getTotalRequests() {
        return mTotalRequests;
    }

    public int getFailedRequests() {
        return mFailedRequests;
    }

    public long getLastNonForceConsume() {
        return mLastNonForceConsume;
    }

    /**
     * Returns this so a call can chain, as in setMobile(true).update(mode, ok, n).
     */
    public Statistics setMobile(boolean mobile) {
        mMobile = mobile;
        return this;
    }

    /**
     * Bytes are added to the total whether or not the request succeeded, and failures are also
     * added to the failed counters. Every mobile update writes prefs, so each such call costs a
     * save.
     */
    public void update(int mode, boolean success, int bytes) {
        if (!PolicyKt.nonBatch(mode)) {
            mLastNonForceConsume = System.currentTimeMillis();
        }

        mTotalBytes += bytes;
        mTotalRequests++;

        if (mMobile) {
            mMobileStats.updateWDateCheck(bytes);
            mPrefs.saveMobileStats(mMobileStats);
        }

        if (!success) {
            mFailedRequests++;
            mFailedBytes += bytes;
        }

        if (mDebug) {
            LogFacade.verbose(TAG, "Update statistics, mTotalBytes=" + mTotalBytes + ", mFailedBytes=" + mFailedBytes + ", mTotalRequests=" + mTotalRequests + ", mFailedRequests=" + mFailedRequests);
        }
    }

    /**
     * Integer percentage rounded down: 3 failures in 8 requests gives 300 / 8 = 37. Zero requests
     * returns 0 instead of dividing by zero.
     */
    public int errorRate() {
        if (mTotalRequests == 0) {
            return 0;
        }
        return mFailedRequests * 100 / mTotalRequests;
    }

    /**
     * The JVM initializes INSTANCE once, on the first access to Holder, under class-initialization
     * locking.
     */
    private static class Holder {
        private static final Statistics INSTANCE = new Statistics();
    }
}

/*
 * Singleton that decides, for each batch of events, whether to send it now or cache it in database
 * storage. handle() is the entry point: it checks the global network permission, then either
 * caches the batch or calls doReport followed by scheduleReport. doReport posts force events at
 * once, sends normal events in blocks of 20 and stores the remainder. scheduleReport later drains
 * storage through reportCachedData. Posting results come back through onDidPost, which deletes
 * succeeded events from storage and re-saves failed ones. mLastReportTime is shared by doReport
 * and scheduleReport.
 */
package com.bilibili.lib.infoeyes;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bilibili.base.util.GlobalNetworkController;
import com.bilibili.droid.thread.HandlerThreads;

import java.util.ArrayList;
import java.util.List;

/**
 * InfoEyes事件处理器
 */

class InfoEyesHandler implements InfoEyesHttpPoster.Delegate {

    // 缓存数据过期时间，单位天
    static final int EXPIRE_DAY = 7;

    private static final String WIFI_LOCK_TAG = "WifiLock:InfoEyes";

    /**
     * Normal events are sent directly in blocks of exactly this size, and any leftover smaller
     * than it goes to storage; cached entries are posted in groups of up to REPORT_BATCH_SIZE.
     */
    private static final int REPORT_SIZE_THRESHOLD = 20;
    private static final int REPORT_BATCH_SIZE = 75;


    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    @Nullable
    private static volatile InfoEyesHandler sInstance = null;

    @Nullable
    private WifiManager.WifiLock mWifiLock;
    private InfoEyesStorage mInfoEyesStorage;
    private InfoEyesHttpPoster mInfoEyesHttpPoster;


    /**
     * The count threshold is at least 20. The time threshold is clamped to 10..60 and compared
     * with a minute delta: a configured 5 becomes 10, 90 becomes 60, and 30 stays 30.
     */
    private final int mEventCountThreshold;
    private final int mTimeThreshold;

    private Context mContext;
    /**
     * Measured with uptimeMillis, so the interval does not count deep sleep and is unaffected by
     * wall-clock changes.
     */
    private long mLastReportTime;


    InfoEyesHandler(Context theContext) {
        // Keeps the application context, because this singleton outlives any Activity that might
        // be passed in.
        mContext = theContext.getApplicationContext();
        InfoEyesConfig infoEyesConfig = InfoEyesRuntimeHelper.getInstance().getConfig();
        this.mEventCountThreshold = Math.max(infoEyesConfig.eventsThreshold, 20);
        this.mTimeThreshold = Math.max(10, Math.min(60, infoEyesConfig.timeIntervalThreshold));
        mInfoEyesHttpPoster = new InfoEyesHttpPoster(this);
        mInfoEyesStorage = createInfoEyesStorage(mContext);
        mLastReportTime = SystemClock.uptimeMillis();
    }

    private InfoEyesStorage createInfoEyesStorage(Context theContext) {
        return new InfoEyesDBStorage(theContext);
    }

    @WorkerThread
    private void doReport(List<InfoEyesEvent> theInfoEyesEvents) {
        // The runtime helper is told about every event before filtering, even when the device is
        // offline.
        InfoEyesRuntimeHelper.getInstance().onEventsSchedule(theInfoEyesEvents);
        if (Network.isConnected(mContext)) {
            List<InfoEyesEvent> forceReportList = new ArrayList<>();
            List<InfoEyesEvent> normalReportList = new ArrayList<>();
            for (InfoEyesEvent event : theInfoEyesEvents) {
                // Events with an empty table name are dropped here; the offline branch below saves
                // them anyway.
                if (event.isValid()) {
                    if (isForceEvent(event)) {
                        forceReportList.add(event);
                    } else {
                        normalReportList.add(event);
                    }
                }
            }

            // 上报forceReportList
            if (!forceReportList.isEmpty()) {
                mInfoEyesHttpPoster.post(forceReportList);
            }
            // 上报normalReportList
            while (normalReportList.size() >= REPORT_SIZE_THRESHOLD) {
                List<InfoEyesEvent> sub = normalReportList.subList(0, REPORT_SIZE_THRESHOLD);
                mInfoEyesHttpPoster.post(new ArrayList<>(sub));
                mLastReportTime = SystemClock.uptimeMillis();
                sub.clear();
            }

            if (!normalReportList.isEmpty()) {
                // A returned id of 0 is taken as a storage failure, and the remainder is posted
                // directly instead of being lost.
                long savedId = mInfoEyesStorage.save(normalReportList, true);
                if (savedId == 0) { // 说明数据库错误，直接打点
                    mInfoEyesHttpPoster.post(normalReportList);
                }
            }

        } else {
            // Offline, the whole input is saved, including force and invalid events.
            mInfoEyesStorage.save(theInfoEyesEvents, true);
        }
    }

    /**
     * Only the first caller's context is used; contexts passed later are ignored.
     */
    public static InfoEyesHandler getInstance(Context theContext) {
        if (sInstance == null) {
            synchronized (InfoEyesHandler.class) {
                if (sInstance == null) {
                    sInstance = new InfoEyesHandler(theContext);
                }
            }
        }
        return sInstance;
    }

    private static boolean isForceEvent(InfoEyesEvent theEvent) {
        // 测试环境下级联上报，走直传
        return InfoEyesManager.getInstance().isTesting() || theEvent.isForce();
    }

    private boolean isNetPermissionAllowed() {
        return GlobalNetworkController.isNetworkAllowed();
    }

    /**
     * 数据的时间是否超过限制时间
     *
     * @param time 陈旧的事件时间
     * @return true 超过限制时间
     */
    static boolean isTimeInvalid(long time, long now) {
        // 允许服务器时间比客户端时间最多快一个小时, 超过一个小时视为时间错误数据
        return time > now + 3600000L ||

                // 该事件超期
                EXPIRE_DAY < TimeHelper.getTimeDeltaDays(time, now);
    }

    /**
     * True only when strictly more minutes than mTimeThreshold have passed since the last report.
     */
    private boolean isTimeToReport(long theLastLogTime) {
        return mTimeThreshold < TimeHelper.getTimeDeltaMinutes(theLastLogTime, SystemClock.uptimeMillis());
    }

    /**
     * The reference-counted lock is created lazily. If acquire fails, the field is cleared so the
     * next call creates a new lock.
     */
    private void lockWifi() {
        if (mWifiLock == null) {
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return;
            }
            mWifiLock = wifiManager.createWifiLock(WIFI_LOCK_TAG);
            mWifiLock.setReferenceCounted(true);
        }

        try {
            mWifiLock.acquire();
        } catch (Exception e) {
            DebugTrace.e("lock wifi failed", e);
            mWifiLock = null;
        }

    }

    /**
     * Each entry is loaded against the current wall-clock time, and every 75 loaded events are
     * posted as one copy. Load failures do not stop the loop: entries whose error code passes
     * shouldDelete are removed, and all others stay stored for a later attempt.
     */
    private void reportCachedData(InfoEyesStorage.InfoEyesEntry[] infoEyesEntries) {
        List<InfoEyesEvent> eventList = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (InfoEyesStorage.InfoEyesEntry entry : infoEyesEntries) {
            if (entry != null) {
                try {
                    InfoEyesEvent event = entry.load(now);
                    eventList.add(event);
                    if (eventList.size() >= REPORT_BATCH_SIZE) {
                        mInfoEyesHttpPoster.post(new ArrayList<>(eventList));
                        eventList.clear();
                    }
                } catch (InfoEyesException e) {
                    if (shouldDelete(e.getCode())) {
                        entry.delete();
                    }
                    DebugTrace.e("report cached files failed", e);
                }
            }
        }
        if (!eventList.isEmpty()) {
            mInfoEyesHttpPoster.post(eventList);
        }
    }

    /**
     * Two stages. If more than one minute has passed, query(true) entries are sent on any
     * connection. Then, once the cached count or the time threshold is reached, query(false)
     * entries are sent only on a non-mobile connection while holding the wifi lock.
     */
    @WorkerThread
    private void scheduleReport() {
        // 没有网
        if (!Network.isConnected(mContext)) {
            return;
        }

        // 定期打一次点
        boolean expired = 1 < TimeHelper.getTimeDeltaMinutes(mLastReportTime, SystemClock.uptimeMillis());
        if (expired) {
            InfoEyesStorage.InfoEyesEntry[] infoEyesEntries = mInfoEyesStorage.query(true);
            if (infoEyesEntries != null && infoEyesEntries.length > 0) {
                reportCachedData(infoEyesEntries);
            }
        }

        if (mInfoEyesStorage.getCachedCount() >= mEventCountThreshold || isTimeToReport(mLastReportTime)) {
            try {
                if (Network.isConnected(mContext) && !Network.isMobile(mContext)) { // wifi 环境
                    InfoEyesStorage.InfoEyesEntry[] infoEyesEntries = mInfoEyesStorage.query(false);
                    if (infoEyesEntries != null && infoEyesEntries.length > 0) {
                        try {
                            lockWifi();
                            reportCachedData(infoEyesEntries);
                        } finally {
                            unlockWifi();
                        }
                    }
                }
            } catch (OutOfMemoryError e) {
                // ignore
            } finally {
                // 重置
                mLastReportTime = SystemClock.uptimeMillis();
                mInfoEyesStorage.resetCachedCount();
            }
        }

    }

    /**
     * The field is always cleared, so each lockWifi call creates a fresh lock.
     */
    private void unlockWifi() {
        try {
            if (mWifiLock != null && mWifiLock.isHeld()) {
                mWifiLock.release();
            }
        } catch (Exception e) {
            DebugTrace.e("unlock wifi failed", e);
        }
        mWifiLock = null;
    }

    /**
     * A null event is ignored; otherwise it is wrapped in a one-element list.
     */
    void handle(final InfoEyesEvent theEvent, final boolean theSaveToDbOnly) {
        if (theEvent == null) {
            return;
        }

        List<InfoEyesEvent> list = new ArrayList<>();
        list.add(theEvent);

        handle(list, theSaveToDbOnly);
    }

    @Override
    public void onDidPost(InfoEyesHttpResult theResult) {
        List<InfoEyesEvent> events = theResult.getEvents();
        if (events != null) {
            if (theResult.isSucceed()) {
                mInfoEyesStorage.delete(events);
            } else {
                mInfoEyesStorage.save(events, true);
            }
        }

        InfoEyesRuntimeHelper.getInstance().onEventsReport(theResult);

    }

    /**
     * In debug configs this throws unless it runs on the background handler thread. When the
     * network is disallowed, events are dropped rather than cached. A null list while online still
     * triggers scheduleReport.
     */
    void handle(List<InfoEyesEvent> theEvents, boolean theSaveToDbOnly) {
        InfoEyesConfig config = InfoEyesRuntimeHelper.getInstance().getConfig();
        // 调试模式下必须运行在上报线程
        if (!HandlerThreads.runningOn(HandlerThreads.THREAD_BACKGROUND)
                && config.debug) {
            throw new RuntimeException("InfoEyesHandler should handle events in thread_report.");
        }

        if (!isNetPermissionAllowed()) {
            // 网络被禁用
            return;
        }

        if (!theSaveToDbOnly && Network.isConnected(mContext)) { // 如果网络状态OK
            if (theEvents != null) { // 上报数据
                doReport(theEvents);
            }
            // 如时间or容量满足，上报缓存
            scheduleReport();
        } else { // 只缓存
            if (theEvents != null && !theEvents.isEmpty()) {
                mInfoEyesStorage.save(theEvents, true);
            }
        }


    }

    /**
     * Load errors with these codes mean the cached entry is removed; all other codes keep it.
     */
    private static boolean shouldDelete(int theCode) {
        switch (theCode) {
            case 1003:
            case 1004:
            case 1005:
            case 1006:
            case 2006:
            case 2007:
                return true;
        }
        return false;
    }
}

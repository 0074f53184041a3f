/*
 * Enforces a 40-minute daily usage budget and a 22:00 curfew with delayed callbacks posted to the
 * UI handler. start schedules the budget countdown, a midnight reset and, between 06:00 and 22:00,
 * the curfew callback; pause and stop cancel all three and add the time since start to the used
 * time stored through TeenagersModeHelper. When the budget runs out the time-limited page opens
 * through TeenagersModeManager; at midnight the used time is zeroed and a fresh countdown starts.
 */
package com.bilibili.teenagersmode;

import android.os.SystemClock;

import com.bilibili.droid.thread.HandlerThreads;

import java.util.Calendar;

class TeenagersModeTimer {
    /**
     * 40 * 60 * 1000 = 2,400,000 ms, the daily usage budget.
     */
    private static final long TEENAGERS_MODE_TIME = 40 * 60 * 1000L;
    /**
     * Long.MIN_VALUE means no budget interval is open; otherwise it is the elapsedRealtime at
     * which counting began, which pause and stop use to add the elapsed time.
     */
    private long mTimeLimitedStartTime = Long.MIN_VALUE;
    /**
     * When false, start skips the budget countdown; stop sets it back to true.
     */
    private boolean mIsTimeLimitedFinished = true;
    /**
     * Fires when the budget runs out: stores the used time as 0, closes the interval so a later
     * pause adds nothing, and opens the time-limited page.
     */
    private Runnable mTimeLimitedRunnable = new Runnable() {
        @Override
        public void run() {
            recordTimeLimitedUsedTime(0);
            mTimeLimitedStartTime = Long.MIN_VALUE;
            isTimingForTimeLimited = false;
            TeenagersModeManager.getInstance().intentToTimeLimitedPage();
        }
    };

    private Runnable mResetTimeRunnable = new Runnable() {
        @Override
        public void run() {
            resetTimeLimited();
        }
    };

    private Runnable mCurfewRunnable = new Runnable() {
        @Override
        public void run() {
            TeenagersModeManager.getInstance().intentToCurfewPage();
        }
    };
    //标记是否在计时,避免重入也开始计时
    private boolean isTimingForTimeLimited;

    /**
     * Time until 22:00:00 today, clamped at 0; at 21:30 this gives about 1,800,000 ms.
     */
    private long getCurfewLeftTime() {
        Calendar curfewTime = Calendar.getInstance();
        curfewTime.set(Calendar.HOUR_OF_DAY, 22);
        curfewTime.set(Calendar.MINUTE, 0);
        curfewTime.set(Calendar.SECOND, 0);
        long leftTime = curfewTime.getTimeInMillis() - System.currentTimeMillis();
        leftTime = leftTime > 0 ? leftTime : 0;
        return leftTime;
    }

    public static TeenagersModeTimer getInstance() {
        return TeenagerModeTimeHolder.sInstance;

    }

    /**
     * Time until the next midnight, found as today's 00:00:00 plus one day; at 23:00 this is about
     * 3,600,000 ms.
     */
    private long getResetTimeLeftTime() {
        Calendar resetTime = Calendar.getInstance();
        resetTime.set(Calendar.HOUR_OF_DAY, 0);
        resetTime.set(Calendar.MINUTE, 0);
        resetTime.set(Calendar.SECOND, 0);
        resetTime.add(Calendar.DATE, 1);
        long leftTime = resetTime.getTimeInMillis() - System.currentTimeMillis();
        leftTime = leftTime > 0 ? leftTime : 0;
        return leftTime;
    }

    /**
     * Remaining budget from the stored used time, repairing out-of-range values: 30 min used gives
     * 600,000 ms; 50 min used gives -600,000, so 0 is returned and 40 min is saved; a negative
     * used time is saved as 0 and the full budget is returned.
     */
    private long getTimeLimitedLeftTime() {
        long leftTime = TEENAGERS_MODE_TIME - TeenagersModeHelper.getTimeLimitedUsedTime();
        if (leftTime < 0) { // 已过计数时间
            leftTime = 0;
            recordTimeLimitedUsedTime(TEENAGERS_MODE_TIME);
        } else if (leftTime > TEENAGERS_MODE_TIME) {
            recordTimeLimitedUsedTime(0);
            leftTime = TEENAGERS_MODE_TIME;
        }
        return leftTime;
    }
    private void recordTimeLimitedUsedTime(long usedTime) {
        TeenagersModeHelper.recordTimeLimitedUsedTime(usedTime);
    }

    /**
     * Runs at midnight: cancels the old countdown before posting a new 40-minute one so that two
     * never stack, then schedules the next midnight and opens a new interval.
     */
    private void resetTimeLimited() {
        HandlerThreads.remove(HandlerThreads.THREAD_UI, mTimeLimitedRunnable);
        recordTimeLimitedUsedTime(0);
        //重置后开始倒计时,
        HandlerThreads.postDelayed(HandlerThreads.THREAD_UI, mTimeLimitedRunnable, TEENAGERS_MODE_TIME);
        //开始隔天重置计时
        HandlerThreads.postDelayed(HandlerThreads.THREAD_UI, mResetTimeRunnable, getResetTimeLeftTime());
        mTimeLimitedStartTime = SystemClock.elapsedRealtime();
        isTimingForTimeLimited = true;
    }

    /**
     * True from 06:00 until 21:59; outside that window no curfew callback is posted, so at 23:00
     * or 05:00 nothing fires.
     */
    private boolean shouldTimingForCurfew() {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        return hour >= 6 && hour < 22;
    }

    private TeenagersModeTimer() {
    }

    /**
     * Adds the open interval to the stored time: started at elapsed 100,000 and paused at 400,000
     * with 600,000 already used, it stores 900,000. Unlike stop, it leaves mIsTimeLimitedFinished
     * unchanged.
     */
    void pause() {
        HandlerThreads.remove(HandlerThreads.THREAD_UI, mTimeLimitedRunnable);
        HandlerThreads.remove(HandlerThreads.THREAD_UI, mCurfewRunnable);
        HandlerThreads.remove(HandlerThreads.THREAD_UI, mResetTimeRunnable);
        if (mTimeLimitedStartTime != Long.MIN_VALUE) {
            recordTimeLimitedUsedTime(SystemClock.elapsedRealtime() - mTimeLimitedStartTime + TeenagersModeHelper.getTimeLimitedUsedTime());
            mTimeLimitedStartTime = Long.MIN_VALUE;
        }
        isTimingForTimeLimited = false;
    }

    //重置推迟计时的位置
    public void reset(){
        HandlerThreads.remove(HandlerThreads.THREAD_UI, mTimeLimitedRunnable);
        HandlerThreads.remove(HandlerThreads.THREAD_UI, mCurfewRunnable);
        HandlerThreads.remove(HandlerThreads.THREAD_UI, mResetTimeRunnable);
    }

    public void setTimeLimitedFinished(boolean timeLimitedFinished) {
        mIsTimeLimitedFinished = timeLimitedFinished;
    }

    void start() {
        // Skipped while a budget interval is open; reset first clears pending callbacks so that
        // none is posted twice.
        if (!isTimingForTimeLimited) {
            reset();
            if (mIsTimeLimitedFinished) {
                HandlerThreads.postDelayed(HandlerThreads.THREAD_UI, mTimeLimitedRunnable, getTimeLimitedLeftTime());
                isTimingForTimeLimited = true;
                mTimeLimitedStartTime = SystemClock.elapsedRealtime();
            }
            //开始隔天重置计时
            HandlerThreads.postDelayed(HandlerThreads.THREAD_UI, mResetTimeRunnable, getResetTimeLeftTime());

            if (shouldTimingForCurfew()) {
                HandlerThreads.postDelayed(HandlerThreads.THREAD_UI, mCurfewRunnable, getCurfewLeftTime());
            }

        }
    }

    //重新启动计时器
    void startTimerForCurfew() {
        // Removes the pending curfew callback before reposting it, so only one stays queued; does
        // nothing between 22:00 and 06:00.
        if(shouldTimingForCurfew()) {
            HandlerThreads.remove(HandlerThreads.THREAD_UI, mCurfewRunnable);
            HandlerThreads.postDelayed(HandlerThreads.THREAD_UI, mCurfewRunnable, getCurfewLeftTime());
        }
    }

    /**
     * When isTourist is true, touristAccessKey selects which stored used time is read and updated;
     * otherwise the default store is used, as in pause.
     */
    public void stop(boolean isTourist, long touristAccessKey) {
        HandlerThreads.remove(HandlerThreads.THREAD_UI, mTimeLimitedRunnable);
        HandlerThreads.remove(HandlerThreads.THREAD_UI, mCurfewRunnable);
        HandlerThreads.remove(HandlerThreads.THREAD_UI, mResetTimeRunnable);

        if (mTimeLimitedStartTime != Long.MIN_VALUE) {
            if (isTourist) {
                TeenagersModeHelper.recordTimeLimitedUsedTime(SystemClock.elapsedRealtime() - mTimeLimitedStartTime + TeenagersModeHelper.getTimeLimitedUsedTime(touristAccessKey), touristAccessKey);
            } else {
                recordTimeLimitedUsedTime(SystemClock.elapsedRealtime() - mTimeLimitedStartTime + TeenagersModeHelper.getTimeLimitedUsedTime());
            }
            mTimeLimitedStartTime = Long.MIN_VALUE;
        }
        isTimingForTimeLimited = false;
        mIsTimeLimitedFinished = true;
    }

    /**
     * Holder class: sInstance is created when getInstance first uses this class.
     */
    private static class TeenagerModeTimeHolder {
        private static TeenagersModeTimer sInstance = new TeenagersModeTimer();
    }
}

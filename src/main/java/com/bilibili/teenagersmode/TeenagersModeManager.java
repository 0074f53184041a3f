/*
 * Drives the teenager mode lifecycle from app start, foreground and background switches, activity
 * visibility, login, logout and remote status pushes, as a process-wide singleton. It keeps the
 * last visible context weakly, the current account's mode flag and mid, and flags for the prompt
 * dialog and time-up pages. When the mode is on and the app becomes visible, it opens the
 * time-limited page, the curfew page, or else starts the usage timer. When the mode is off, it may
 * queue a prompt dialog at a day interval read from online params. Mode changes stop the old
 * account's timer, clear its curfew show time, notify TeenagersMode and MainCommonService, and
 * reset the task to the root route.
 */
package com.bilibili.teenagersmode;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bilibili.base.BiliContext;
import com.bilibili.commons.security.DigestUtils;
import com.bilibili.droid.ToastHelper;
import com.bilibili.lib.biliid.api.EnvironmentManager;
import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.blrouter.MutableBundleLike;
import com.bilibili.lib.blrouter.RouteRequest;
import com.bilibili.lib.homepage.util.MainDialogManager;
import com.bilibili.lib.router.Router;
import com.bilibili.moduleservice.main.MainCommonService;
import com.bilibili.okretro.BiliApiDataCallback;
import com.bilibili.teenagersmode.model.TeenagersModeApiHelper;
import com.bilibili.teenagersmode.model.TeenagersModeStatus;
import com.bilibili.teenagersmode.ui.TeenagersModeActivity;
import com.bilibili.teenagersmode.ui.TeenagersModeTimeUpActivity;

import org.jetbrains.annotations.NotNull;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import kotlin.Unit;
import tv.danmaku.android.log.LogFacade;

/**
 * 青少年模式逻辑 Manager
 */
public class TeenagersModeManager {
    private static final String TAG = "TeenagersMode";
    /**
     * 弹框时间间隔的 key
     */
    private static final String ONLINE_PARAMS_SHOW_DIALOG_KEY = "teenagers_mode_show_dialog_interval";

    /**
     * Equals 57,600,000 ms. Once the curfew password has been entered, the curfew page stays
     * suppressed while the current time is within this span of the last recorded curfew show time.
     */
    private static final long CURFEW_SHOW_MIN_INTERVAL = 16 * 60 * 60 * 1000; //间隔 16 h

    /**
     * Shared timer singleton; start, pause and stop calls here depend on visibility and mode.
     */
    private TeenagersModeTimer mTimer;
    /**
     * Set by each visibility callback and cleared on background; intentToCurfewPage and
     * intentToTimeLimitedPage do nothing while it is null.
     */
    private WeakReference<Context> mCurActivity;
    /**
     * Weak references to open time-up pages, so doOnAppVisible can finish them without keeping
     * them alive.
     */
    private WeakReference<Activity> mCurfewActivity;
    private WeakReference<Activity> mTimeLimitedActivity;
    private boolean mIsUserProtocolShowing = false;
    /**
     * Set by the dialog route through setDialogShowing; while true, shouldShowDialog refreshes the
     * stored show time and returns false.
     */
    private boolean mIsDialogShowing;
    private boolean mIsTimeUpPageShowing = false;

    /**
     * 记录 onActivityVisible 是否已处理过，用以跳过随后的一次 onAppVisible
     */
    private boolean mIsInterceptForActivityVisible = false;

    //保存当前账号是否是青少年模式
    private boolean mCurUserIsTeenagersMode;
    //保存当前的账号 mid
    private long mCurMid;

    /**
     * The nested holder creates the instance on first getInstance call through class
     * initialisation, without explicit locking.
     */
    private static class SingletonHolder {
        private static TeenagersModeManager sInstance = new TeenagersModeManager();
    }

    public static TeenagersModeManager getInstance() {
        return SingletonHolder.sInstance;
    }

    private TeenagersModeManager() {
        mTimer = TeenagersModeTimer.getInstance();
    }

    public boolean isDialogShowing() {
        return mIsDialogShowing;
    }

    /**
     * Snapshots the mode and mid that onLogin and onLogout later compare against; without it the
     * first account switch compares against false and 0.
     */
    public void init(Context context) {
        mCurUserIsTeenagersMode = isTeenagersModeEnable(context);
        mCurMid = TeenagersModeHelper.mid();
    }

    public void setDialogShowing(boolean isShow) {
        mIsDialogShowing = isShow;
    }

    public void setTimeUpPageShowing(boolean isShow) {
        mIsTimeUpPageShowing = isShow;
    }

    /**
     * isStartUp true keeps onAppVisible from offering the prompt dialog on cold start.
     */
    public void onAppStartUp(Context context) {
        mCurActivity = new WeakReference<>(context);
        onAppVisible(context, true);
    }

    public void onSwitchToForeground(Context context) {
        mCurActivity = new WeakReference<>(context);
        onAppVisible(context, false);

    }

    /**
     * Handles returning from a time-up page to another activity while the mode is on: the checks
     * run right away, and the intercept flag makes the following onAppVisible skip them once, so
     * pages are not opened twice.
     */
    public void onActivityVisible(Context context) {
        mCurActivity = new WeakReference<>(context);


        if (mIsTimeUpPageShowing
                && !(context instanceof TeenagersModeTimeUpActivity)
                && isTeenagersModeEnable(context)
        ) {
            doOnAppVisible(context);
            mIsInterceptForActivityVisible = true;
        }
    }

    public void onSwitchToBackground(Context context) {
        // Cleared so page routing cannot target a context that is no longer in front.
        mCurActivity = null;

        if (!isTeenagersModeEnable(context)) {
            return;
        }
        // The timer is only paused, so the counted usage resumes on the next start.
        mTimer.pause();
    }

    public void onLogin() {
        Application context = BiliContext.application();
        if (context == null) {
            return;
        }
        // Runs before mCurMid is updated, so the timer stop and curfew reset apply to the account
        // being left.
        if (mCurUserIsTeenagersMode) {
            //停止原账号的计时
            mTimer.stop(true, mCurMid);
            //清除宵禁显示时间
            TeenagersModeHelper.recordCurfewPageShowTime(context, 0, mCurMid);
        }
        boolean newAccountTeenagersMode = isTeenagersModeEnable(context);
        // Notifies on a mode change or when the new account is in teenager mode; with both old and
        // new off nothing happens and the task is not reset.
        if (mCurUserIsTeenagersMode != newAccountTeenagersMode || newAccountTeenagersMode) {
            //若存在切换模式或者登录至新的青少年模式账号 通知状态变更
            onTeenagersStatusChange(context, newAccountTeenagersMode, false);
        }
        //更新状态为新账号
        mCurUserIsTeenagersMode = newAccountTeenagersMode;
        // Updated last because earlier steps still need the previous mid.
        mCurMid = TeenagersModeHelper.mid();
    }

    public void onLogout() {
        Application context = BiliContext.application();
        if (context == null) {
            return;
        }
        // Reads the mode from TeenagersMode rather than the stored helper value used by onLogin.
        boolean newAccountTeenagersMode = TeenagersMode.getInstance().isEnable();
        if (mCurUserIsTeenagersMode) {
            //退出登录 停止原账号的计时
            mTimer.stop(true, mCurMid);
            //清除宵禁显示时间
            TeenagersModeHelper.recordCurfewPageShowTime(context, 0, mCurMid);
        }
        // Same rule as onLogin; off before and after means no notification.
        if (mCurUserIsTeenagersMode != newAccountTeenagersMode || newAccountTeenagersMode) {
            //若存在切换模式或者仍为青少年模式 通知状态变更
            onTeenagersStatusChange(context, newAccountTeenagersMode, false);
        }
        //更新状态为新账号
        mCurMid = 0;
        mCurUserIsTeenagersMode = newAccountTeenagersMode;
    }

    private void onAppVisible(@NotNull Context context, boolean isStartUp) {
        // With the mode off, the dialog is only considered on foreground switches, never on
        // start-up.
        if (isTeenagersModeEnable(context)) {
            //过滤掉当前页面不需要被拦截的情况
            if (mIsInterceptForActivityVisible) {
                // Consumes the flag set by onActivityVisible, so only one onAppVisible is skipped.
                mIsInterceptForActivityVisible = false;
                return;
            }
            doOnAppVisible(context);
        } else if (!isStartUp && shouldShowDialog(context)) {
            showDialog(context, false);
        }
    }

    private void doOnAppVisible(@NotNull Context context) {
        boolean tryStartTimer = true;
        // Leaving a time-up page for another screen finishes both tracked pages and clears the
        // flag, so the checks below start from a clean state.
        if (mIsTimeUpPageShowing && !(context instanceof TeenagersModeTimeUpActivity)) {
            if (mCurfewActivity != null && mCurfewActivity.get() != null) {
                mCurfewActivity.get().finish();
                mCurfewActivity = null;
            }
            if (mTimeLimitedActivity != null && mTimeLimitedActivity.get() != null) {
                mTimeLimitedActivity.get().finish();
                mTimeLimitedActivity = null;
            }
            mIsTimeUpPageShowing = false;
        }
        // Both pages can be opened in one pass: time-limited first, then curfew; the usage timer
        // starts only when neither opened and the visible page is not a time-up page.
        if (shouldShowTimeLimitedPage(context)) {
            intentToTimeLimitedPage();
            // Once the time-limited page is up, only the curfew-related timing continues.
            mTimer.startTimerForCurfew();
            tryStartTimer = false;
        }
        if (shouldShowCurfewPage(context)) {
            intentToCurfewPage();
            tryStartTimer = false;
        }
        if (tryStartTimer && !(context instanceof TeenagersModeTimeUpActivity)) {
            mTimer.start();
        }
    }

    /**
     * 青少年模式状态变更，回到首页
     */
    private void onTeenagersStatusChange(@NotNull Context context, boolean isTeenagersMode, boolean showToast) {
        // Order: TeenagersMode is updated, then the main service, then the toast, and the root
        // route is opened last, clearing the task.
        TeenagersMode.getInstance().onTeenagerModeStateChange(isTeenagersMode);
        changeTeenagerModeStatus(isTeenagersMode);
        if (showToast) {
            //青少年模式状态发生变更 提示
            ToastHelper.showToast(context.getApplicationContext(), R.string.teenagers_sync_status, Toast.LENGTH_SHORT);
        }
        goBackHome(context);
    }

    public void goBackHome(Context context) {
        // NEW_TASK with CLEAR_TASK drops the whole back stack, so no screen opened under the old
        // mode stays reachable.
        Router.global()
                .with(context)
                .add(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .with("special_mode_clear_task", "true")
                .open("bilibili://root");
    }

    /**
     * 启动定时器
     */
    public void startTimer() {
        mTimer.start();
    }

    /**
     * 设置青少年模式开关状态
     */
    public void setTeenagerModeEnable(Context context, boolean isEnable, String teenagerModePwd) {
        // Persists the switch and password, then updates in-memory state; turning it off stops
        // timing and clears curfew time, turning it on starts the timer.
        TeenagersModeHelper.setTeenagersModeEnable(context, isEnable, teenagerModePwd);
        TeenagersMode.getInstance().onTeenagerModeStateChange(isEnable);
        mCurUserIsTeenagersMode = isEnable;
        if (!isEnable) {
            //关闭青少年模式 停止计时
            mTimer.stop(false, mCurMid);
            //清除宵禁显示时间
            TeenagersModeHelper.recordCurfewPageShowTime(context, 0);
        } else {
            startTimer();
        }
        changeTeenagerModeStatus(isEnable);
    }

    private void changeTeenagerModeStatus(boolean isOpen) {
        // Looks up the service registered as "default"; when none is registered the status change
        // is silently skipped.
        MainCommonService mMainCommonService = (MainCommonService) BLRouter.INSTANCE.getServices(MainCommonService.class).get("default");
        if (mMainCommonService != null) {
            mMainCommonService.changeTeenagersModeStatus(isOpen);
        }
    }

    /**
     * 收到远端状态推送
     */
    public boolean receiveStatusRemote(@NotNull Context context, @Nullable TeenagersModeStatus teenagersModeStatus) {
        // A null push is ignored and reported as no change.
        if (teenagersModeStatus == null) {
            return false;
        }
        boolean oldRemoteStatusEnable = isTeenagersModeEnable(context);
        boolean newRemoteStatusEnable = oldRemoteStatusEnable;
        // Status 0 turns the mode off, 1 turns it on with the pushed code, any other value keeps
        // local state; if the mode is locally on, that state is uploaded instead.
        if (teenagersModeStatus.status == 0) {
            TeenagersModeHelper.setTeenagersModeEnable(context, false, "");
            newRemoteStatusEnable = false;
        } else if (teenagersModeStatus.status == 1) {
            TeenagersModeHelper.setTeenagersModeEnable(context, true, teenagersModeStatus.code);
            newRemoteStatusEnable = true;
        } else {
            if (oldRemoteStatusEnable) {
                // 最新的服务端状态未知，此时开启状态，需要将本地状态同步上去，如果失败的话，可能导致本地与服务端数据不一致
                syncLocalStatus(context);
            }
        }
        // Set for every push, including the unknown status case, where it keeps the old value.
        mCurUserIsTeenagersMode = newRemoteStatusEnable;
        // Returns true only on a real transition; for example, local on with status 0 stops
        // timing, clears curfew time, shows the sync toast and resets the task.
        if (oldRemoteStatusEnable != newRemoteStatusEnable) {

            if (oldRemoteStatusEnable) {
                //关闭青少年模式 停止计时
                mTimer.stop(false, mCurMid);
                //清除宵禁显示时间
                TeenagersModeHelper.recordCurfewPageShowTime(context, 0, mCurMid);
            }
            onTeenagersStatusChange(context, newRemoteStatusEnable, true);

            return true;
        }

        return false;

    }

    private void syncLocalStatus(@NotNull Context context) {
        //同步状态
        String pwd = TeenagersModeHelper.getTeenagersModeLocalPwd(context);

        // Errors are dropped, so local and server state may stay apart until a later push.
        TeenagersModeApiHelper.updateStatus(context, true, pwd, new BiliApiDataCallback<Void>() {
            @Override
            public void onError(Throwable t) {
                //Ignore
            }

            @Override
            public void onDataSuccess(@Nullable Void data) {
                // On success the stored value becomes the MD5 digest of the local password.
                TeenagersModeHelper.setTeenagersModeEnable(context, true, DigestUtils.md5(pwd));
            }
        });
    }

    boolean isTeenagersModeEnable(@Nullable Context context) {
        // A null context falls back to the application context.
        if (context == null) {
            context = BiliContext.application();
        }
        return TeenagersModeHelper.isTeenagersModeEnable(context);
    }

    boolean shouldShowDialog(@Nullable Context context) {
        boolean result = false;
        if (context == null) {
            return result;
        }
        if (mIsUserProtocolShowing) {
            return result;
        }
        if (mIsDialogShowing) {
            // Keeps pushing the last show time forward while the dialog is open, so the interval
            // counts from when it was last seen.
            TeenagersModeHelper.recordDialogShowTime(context, System.currentTimeMillis());
            return result;
        }
        if (context instanceof TeenagersModeActivity) {
            return false;
        }
        //时间间隔
        int interval = TeenagersModeHelper.OnlineParams.getConfigInt(ONLINE_PARAMS_SHOW_DIALOG_KEY, 0);
        if (interval == 0) {
            return false;
        }
        // Window around the last show time: with interval 2 and a last show on day D at 15:00,
        // next start is D+2 00:00:00 and previous start is D-2 23:59:59; milliseconds keep the
        // value from the last show time.
        long lastTime = TeenagersModeHelper.getDialogShowTime(context);
        Calendar nextStartTime = Calendar.getInstance();
        nextStartTime.setTimeInMillis(lastTime);
        nextStartTime.set(Calendar.HOUR_OF_DAY, 0);
        nextStartTime.set(Calendar.MINUTE, 0);
        nextStartTime.set(Calendar.SECOND, 0);
        nextStartTime.add(Calendar.DATE, interval);
        Calendar previousStartTime = Calendar.getInstance();
        previousStartTime.setTimeInMillis(lastTime);
        previousStartTime.set(Calendar.HOUR_OF_DAY, 23);
        previousStartTime.set(Calendar.MINUTE, 59);
        previousStartTime.set(Calendar.SECOND, 59);
        previousStartTime.add(Calendar.DATE, -interval);
        Calendar calendar = Calendar.getInstance();
        // Shows once the current time reaches next start, or when it falls before previous start,
        // such as after the clock moved back.
        result = calendar.getTime().equals(nextStartTime.getTime()) ||
                calendar.after(nextStartTime) ||
                calendar.before(previousStartTime);
        return result;
    }

    /**
     * 显示切换青少年模式的弹窗
     *
     * @param skipOnFirstStart 是否跳过首次启动
     */
    public void showDialog(@Nullable Context context, boolean skipOnFirstStart) {
        if (context == null) {
            return;
        }
        // Skips only when the caller asks and the environment reports a first start.
        boolean skip = skipOnFirstStart && EnvironmentManager.getInstance().isFirstStart();
        if (skip) {
            return;
        }

        // Held weakly so a queued dialog does not keep the context alive until MainDialogManager
        // shows it.
        WeakReference<Context> contextRef = new WeakReference<>(context);
        MainDialogManager.IDialogInterface home = new MainDialogManager.IDialogInterface() {
            @Override
            public void onShow() {
                try {
                    Context ctx = contextRef.get();
                    if (ctx == null) {
                        return;
                    }
                    // Any failure while routing or recording is logged, and the showing flag and
                    // show time are not set.
                    BLRouter.routeTo(new RouteRequest.Builder("bilibili://teenagers_mode/dialog").build(), ctx);
                    setDialogShowing(true);
                    TeenagersModeHelper.recordDialogShowTime(ctx, System.currentTimeMillis());
                    TeenagersModeReportHelper.reportSettingDialogShow();
                } catch (Exception ex) {
                    LogFacade.debug(TAG, ex.getMessage(), ex);
                }
            }
        };
        MainDialogManager.DialogManagerInfo info = new MainDialogManager.DialogManagerInfo("teenager", home, 101, false);
        info.setMainOnly(false);
        MainDialogManager.addDialog(info, context);

    }

    public void setUserProtocolShowing(boolean userProtocolShowing) {
        mIsUserProtocolShowing = userProtocolShowing;
    }

    public void setCurfewActivity(Activity activity) {
        // Clearing one page resets the time-up flag only when the other page is also gone.
        if (activity == null) {
            mCurfewActivity = null;
            if (mTimeLimitedActivity == null) {
                mIsTimeUpPageShowing = false;
            }
            return;
        }
        mCurfewActivity = new WeakReference<>(activity);
    }

    public void setTimeLimitedActivity(Activity activity) {
        // Mirrors setCurfewActivity for the time-limited page.
        if (activity == null) {
            mTimeLimitedActivity = null;
            if (mCurfewActivity == null) {
                mIsTimeUpPageShowing = false;
            }
            return;
        }
        mTimeLimitedActivity = new WeakReference<>(activity);
    }

    public void onTeenagerPageShow(boolean isShow) {
        TeenagersMode.getInstance().onTeenagerPageShow(isShow);
    }

    public void setTimeLimitedFinished(boolean timeLimitedFinished) {
        mTimer.setTimeLimitedFinished(timeLimitedFinished);
    }


    /**
     * Returns true from 06:00 to 21:59, false if the curfew password is not done, else true within
     * 16 hours of the last show; for example, 10 hours gives 36,000,000 ≤ 57,600,000, so true.
     */
    public boolean shouldNotShowCurfewPage(Activity activity) {
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (currentHour >= 6 && currentHour < 22) {
            //6:00～22:00 在这个时间段内无论输没输入正确的密码也不会再触发宵禁界面
            return true;
        }

        if (!TeenagersModeHelper.isCurfewPwdFinished(activity)) {
            return false;
        }
        long lastOpenTime = TeenagersModeHelper.getCurfewPageShowTime(activity);
        long curTime = System.currentTimeMillis();
        // Absolute value, so a stored time ahead of the clock is measured by its distance.
        long interval = Math.abs(curTime - lastOpenTime);
        return interval <= CURFEW_SHOW_MIN_INTERVAL;
    }

    /**
     * 是否可以展示宵禁页面
     */
    private boolean shouldShowCurfewPage(@Nullable Context context) {
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Curfew hours are 22:00 to 05:59.
        if (currentHour >= 6 && currentHour < 22) {
            //6:00～22:00 在这个时间段内无论输没输入正确的密码也不会再触发宵禁界面
            return false;
        }

        // Type 1 is the curfew page (see curfewPageExtras), so it is not opened over itself.
        if (context instanceof TeenagersModeTimeUpActivity && ((TeenagersModeTimeUpActivity) context).getType() == 1) {
            return false;
        }

        // Password not done opens the page at any curfew hour.
        if (!TeenagersModeHelper.isCurfewPwdFinished(context)) {
            //未输入密码，需要触发
            return true;
        }

        //上次宵禁页展示时间
        long lastOpenTime = TeenagersModeHelper.getCurfewPageShowTime(context);
        long curTime = System.currentTimeMillis();
        // A cleared show time of 0 gives a huge interval, so the page opens; 17 hours (61,200,000
        // ms) also exceeds the limit.
        long interval = Math.abs(curTime - lastOpenTime);
        //若是已允许跳出宵禁
        return interval > CURFEW_SHOW_MIN_INTERVAL;
    }

    /**
     * 是否可以展示使用时间过长
     */
    private boolean shouldShowTimeLimitedPage(@Nullable Context context) {
        //如果当前已经触发使用时间，则不显示
        if (context instanceof TeenagersModeTimeUpActivity) {
            // Type 2 is the time-limited page; landing on it starts curfew timing, and no time-up
            // page ever triggers the time-limited page again.
            if (((TeenagersModeTimeUpActivity) context).getType() == 2) {
                mTimer.startTimerForCurfew();
            }
            return false;
        }
        // Opens the page until the time-limited password is done.
        return !TeenagersModeHelper.isTimeLimitedPwdFinished(context);
    }

    void intentToCurfewPage() {
        // Null before any visibility callback or after background; nothing opens then.
        if (mCurActivity == null) {
            return;
        }
        Context ctx = mCurActivity.get();
        if (ctx == null) {
            // A collected activity falls back to the application context.
            ctx = BiliContext.application();
        }
        if (ctx == null) {
            return;
        }
        try {
            BLRouter.routeTo(new RouteRequest.Builder("bilibili://teenagers_mode/forbidden_page")
                    .extras(TeenagersModeManager::curfewPageExtras).build(), ctx);
            onTeenagerPageShow(true);
            // Usage timing is paused while the curfew page is shown; routing errors are only
            // logged.
            mTimer.pause();
        } catch (Exception ex) {
            LogFacade.debug(TAG, ex.getMessage(), ex);
        }
    }

    /**
     * Unlike intentToCurfewPage, the timer is not touched here; the caller starts curfew timing.
     */
    void intentToTimeLimitedPage() {
        if (mCurActivity == null) {
            return;
        }
        Context ctx = mCurActivity.get();
        if (ctx == null) {
            ctx = BiliContext.application();
        }
        if (ctx == null) {
            return;
        }
        try {
            BLRouter.routeTo(new RouteRequest.Builder("bilibili://teenagers_mode/forbidden_page")
                    .extras(TeenagersModeManager::timeLimitedPageExtras).build(), ctx);
            onTeenagerPageShow(true);
        } catch (Exception ex) {
            LogFacade.debug(TAG, ex.getMessage(), ex);
        }
    }

    static Unit timeLimitedPageExtras(MutableBundleLike extras) {
        // Value "2" is what shouldShowTimeLimitedPage reads back as type 2.
        extras.put("time_up_type", String.valueOf(2));
        return null;
    }

    static Unit curfewPageExtras(MutableBundleLike extras) {
        // Value "1" is what shouldShowCurfewPage reads back as type 1.
        extras.put("time_up_type", String.valueOf(1));
        return null;
    }
}

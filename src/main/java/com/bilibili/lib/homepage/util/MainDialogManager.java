/*
 * Keeps one process-wide queue of pending home dialogs, ordered by priority, and shows them one at
 * a time. addDialog filters out duplicates and queues an entry. showDialog takes the head only
 * when nothing is showing, the app is in the foreground, the show budget is not used up and, for
 * main-only entries, the main page is visible. Callers report a dismissal through showNextDialog,
 * either directly or from another process via the package-scoped broadcast. That call clears the
 * showing flag and shows the next entry, or tells listeners the queue is empty. All state lives in
 * static fields without locking.
 */
package com.bilibili.lib.homepage.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.bilibili.base.BiliContext;
import com.bilibili.lib.biliid.api.EnvironmentManager;
import com.bilibili.lib.config.BLRemoteConfig;
import com.bilibili.lib.crashreport.CrashReporter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import tv.danmaku.android.log.LogFacade;

public class MainDialogManager {
    private static final String TAG = "MainDialogManager";
    private static final int MAX_SHOW_TIMES_DEFAULT = 2;
    /**
     * Pending entries, kept sorted so index 0 holds the smallest priority value; showDialog
     * removes an entry from here when it shows it.
     */
    private static List<DialogManagerInfo> sDialogManagerInfoList = new ArrayList<>();
    /**
     * Key of the dialog now on screen; set by showDialog, set to an empty string by showNextDialog
     * and resume, and to null by reset.
     */
    private static String sCurrentShowKey;
    /**
     * Key passed to the latest showNextDialog; resume passes an empty string, so afterwards
     * getLastShowKey returns "".
     */
    private static String sLastShowKey;
    /**
     * Set from the pause argument of showNextDialog; while true, showDialog does nothing until
     * resume or a later showNextDialog with pause false.
     */
    private static boolean sPause = false;
    /**
     * Priorities of shown entries whose addShowed flag was true; addDialog rejects non-repeatable
     * entries with any of these priorities until reset clears the list.
     */
    public static List<Integer> sShowedPriorities = new ArrayList<>();
    /**
     * Dialogs shown since the last resume, reset or resetShowTime; isPause compares it against
     * MAX_SHOW_TIMES.
     */
    private static int sShowTimes = 0;
    //每次解锁，最多能弹出的dialog个数
    private static final int MAX_SHOW_TIMES = getMaxShowTimes();
    /**
     * Cleared by showNextDialog and resume; isFirst() also needs the environment's first-start
     * flag.
     */
    private static boolean isFirst = true;
    /**
     * Written by outside callers; showDialog holds back main-only entries while it is false.
     */
    public static boolean isMainVisible = false;
    /**
     * Set by block() and cleared only by resume; while true, isPause returns true and needResume
     * ignores that pause.
     */
    private static boolean sBlocked = false;
    /**
     * Records whether mReceiver is registered, so it is registered once and unregistered only when
     * it was.
     */
    private static boolean sHasDismissListener;
    /**
     * True from the moment showDialog shows an entry until showNextDialog runs; blocks further
     * shows meanwhile.
     */
    private static boolean isDialogShowing = false;
    /**
     * Created lazily by addOnDialogEmptyListener; null means no listener was ever added.
     */
    @Nullable
    private static List<IDialogShowListener> mDialogEmptyListener;

    //接收dialog dismiss通知
    private static BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A dismissal broadcast from any process advances the queue here, passing the current
            // key as the last shown one and never pausing.
            MainDialogManager.showNextDialog(sCurrentShowKey, false, context);
        }
    };

    /**
     * One queued dialog request; main-only and addShowed default to true, repeat and multi-process
     * to false, and ordering is by ascending priority value.
     */
    @Keep
    public static class DialogManagerInfo implements Comparable<DialogManagerInfo> {
        private String mKey;
        private int mPriority;
        private IDialogInterface mDialogInterface;
        private boolean mRepeatable;
        private boolean mMainOnly = true; // 默认只有main visible的时候才会弹出dialog
        private boolean mAddShowed = true;
        private boolean mMultiProcess;

        /**
         * Passing addShowed false keeps this entry's priority out of sShowedPriorities, so the
         * same priority can be queued again after it shows.
         */
        public DialogManagerInfo(String key, @NonNull IDialogInterface dialogInterface, int priority, boolean addShowed) {
            mKey = key;
            mDialogInterface = dialogInterface;
            mPriority = priority;
            mAddShowed = addShowed;
        }

        public DialogManagerInfo(String key, @NonNull IDialogInterface dialogInterface, int priority) {
            mKey = key;
            mDialogInterface = dialogInterface;
            mPriority = priority;
        }

        public IDialogInterface getDialogInterface() {
            return mDialogInterface;
        }

        public String getKey() {
            return mKey;
        }

        public int getPriority() {
            return mPriority;
        }

        public boolean isAddShowed() {
            return mAddShowed;
        }

        public void setRepeat(boolean repeatable) {
            mRepeatable = repeatable;
        }

        public boolean isRepeat() {
            return mRepeatable;
        }

        public boolean isMainOnly() {
            return mMainOnly;
        }

        public void setMainOnly(boolean mainOnly) {
            mMainOnly = mainOnly;
        }

        @Override
        public int compareTo(DialogManagerInfo o) {
            // Ascending by priority value; e.g. teenager 101 sorts before storage 2010, so
            // Collections.sort leaves the highest-priority entry at index 0, and its stability
            // keeps equal priorities in insertion order.
            return mPriority - o.mPriority;
        }

        public boolean isMultiProcess() {
            return mMultiProcess;
        }

        public void setMultiProcess(boolean multiProcess) {
            mMultiProcess = multiProcess;
        }
    }

    /**
     * Dialog显示的优先级
     * 数值越小 优先级越高
     */
    @IntDef({PRIORITY_BLOCK, PRIORITY_NAVIGATION_GUIDE, PRIORITY_CLIPBOARD_ACT, PRIORITY_PULL_UP_GUIDANCE, PRIORITY_CLICK_GUIDANCE,
            PRIORITY_GARB, PRIORITY_TEENAGER, PRIORITY_STORAGE, PRIORITY_PHONE_STATE_PERMISSION, PRIORITY_PUSH, PRIORITY_UPDATE,
            PRIORITY_LOGIN})
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Priority {
    }

    /**
     * Dialog显示的优先级的key
     */
    @StringDef({PRIORITY_KEY_TEENAGER, PRIORITY_KEY_CLIPBOARD_ACT, PRIORITY_KEY_GARB, PRIORITY_KEY_CLICK_GUIDANCE, PRIORITY_KEY_PHONE_STATE_PERMISSION, PRIORITY_KEY_STORAGE,
            PRIORITY_KEY_PUSH_GUIDE, PRIORITY_KEY_UPDATE_INSTALL_CHECK, PRIORITY_KEY_UPDATE, PRIORITY_KEY_LOGIN_GUIDE, PRIORITY_KEY_NAVIGATION_GUIDE,
            PRIORITY_KEY_PULL_UP_GUIDANCE})
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PriorityKey {
    }

    /**
     * 最高优先级
     */
    public static final int PRIORITY_BLOCK = 0;

    /**
     * 首页新手引导弹窗
     */
    public static final int PRIORITY_NAVIGATION_GUIDE = 1;

    public static final String PRIORITY_KEY_NAVIGATION_GUIDE = "navigation_guide";

    /**
     * 青少年防沉迷弹窗
     */
    public static final int PRIORITY_TEENAGER = 101;

    public static final String PRIORITY_KEY_TEENAGER = "teenager";


    /**
     * 读取剪切板
     */
    public static final int PRIORITY_CLIPBOARD_ACT = 1010;

    public static final String PRIORITY_KEY_CLIPBOARD_ACT = "clipboard_act";
    /**
     * 皮肤链接
     */
    public static final int PRIORITY_GARB = 2060;

    public static final String PRIORITY_KEY_GARB = "garb";

    /**
     * Among the 20xx values the show order is storage 2010, phone state 2020, push 2030, update
     * 2040, login 2050, garb 2060, click guidance 2070, pull-up guidance 2080.
     */
    public static final int PRIORITY_PUSH = 2030;

    public static final String PRIORITY_KEY_PUSH_GUIDE = "push_guide";

    public static final int PRIORITY_UPDATE = 2040;

    public static final String PRIORITY_KEY_UPDATE = "update";

    public static final int PRIORITY_LOGIN = 2050;

    public static final String PRIORITY_KEY_LOGIN_GUIDE = "login_guide";

    public static final String PRIORITY_KEY_PULL_UP_GUIDANCE = "pull_up_guidance";
    public static final int PRIORITY_PULL_UP_GUIDANCE = 2080;

    public static final String PRIORITY_KEY_CLICK_GUIDANCE = "click_guidance";
    public static final int PRIORITY_CLICK_GUIDANCE = 2070;

    public static final int PRIORITY_PHONE_STATE_PERMISSION = 2020;

    public static final String PRIORITY_KEY_PHONE_STATE_PERMISSION = "phone_state";

    /**
     * 读取存储权限
     */
    public static final int PRIORITY_STORAGE = 2010;

    public static final String PRIORITY_KEY_STORAGE = "storage";

    public static final String PRIORITY_KEY_UPDATE_INSTALL_CHECK = "update_install_check";

    /**
     * Clears the queue, shown priorities, pause, show count and current key, and drops the
     * broadcast receiver; sBlocked, isDialogShowing, isFirst and the listeners keep their values.
     */
    public static void reset() {
        LogFacade.e(TAG, "reset()");
        sPause = false;
        sShowedPriorities.clear();
        sDialogManagerInfoList.clear();
        sCurrentShowKey = null;
        sShowTimes = 0;
        unregisterDialogDismissListener();
    }

    /**
     * Restores the full show budget without showing anything; the queue only moves on at the next
     * addDialog into an empty queue or at showNextDialog.
     */
    public static void resetShowTime() {
        sShowTimes = 0;
    }


    public interface IDialogShowListener {
        void onEmpty();

        void onShowNext(int priority);
    }

    public interface IDialogInterface {
        void onShow();
    }

    /**
     * 添加Dialog
     *
     * @param dialogManagerInfo Dialog信息
     */
    public static void addDialog(@NonNull DialogManagerInfo dialogManagerInfo, Context context) {
        // With no context nothing is queued, since the receiver registration below needs one.
        if (context == null) {
            return;
        }
        // Repeatable entries skip every duplicate check and may share a key or priority with
        // queued or shown ones.
        if (!dialogManagerInfo.isRepeat()) {
            int priority = dialogManagerInfo.getPriority();
            for (DialogManagerInfo item : sDialogManagerInfoList) {
                if (TextUtils.equals(item.getKey(), dialogManagerInfo.getKey())) {
                    return;
                }
                // The same priority counts as a duplicate even under a different key; e.g. a
                // second 2030 entry is dropped while one is waiting.
                if (item.getPriority() == priority) {
                    return;
                }
            }
            if (TextUtils.equals(dialogManagerInfo.getKey(), sCurrentShowKey)) {
                return;
            }
            for (int i : sShowedPriorities) {
                if (priority == i) {
                    return;
                }
            }
        }
        sDialogManagerInfoList.add(dialogManagerInfo);
        Collections.sort(sDialogManagerInfoList);
        // Only entries marked multi-process register the broadcast receiver, and only once until
        // reset unregisters it.
        if (dialogManagerInfo.isMultiProcess() && !sHasDismissListener) {
            registerDialogDismissListener(context);
        }
        LogFacade.e(TAG, "Add dialog: " + dialogManagerInfo.getKey());

        // Size 1 means the queue was empty before this add, so only then does adding start a show;
        // otherwise the entry waits for showNextDialog.
        if (sDialogManagerInfoList.size() == 1) {
            showDialog();
        }
    }

    public static void block() {
        sBlocked = true;
    }

    public static String getCurrentShowKey() {
        return TextUtils.isEmpty(sCurrentShowKey) ? "" : sCurrentShowKey;
    }

    public static String getLastShowKey() {
        return TextUtils.isEmpty(sLastShowKey) ? "" : sLastShowKey;
    }

    /**
     * Any failure reading remote config falls back to MAX_SHOW_TIMES_DEFAULT.
     */
    private static int getMaxShowTimes() {
        int showTimes = MAX_SHOW_TIMES_DEFAULT;
        try {
            showTimes = BLRemoteConfig.getInstance().getInt("home_dialog_show_times", showTimes);
        } catch (Exception e) {
            // ignore
        }
        return showTimes;
    }

    public static boolean isFirst() {
        return EnvironmentManager.getInstance().isFirstStart() && isFirst;
    }

    private static boolean isPause() {
        // With a limit of 2, after two shows sShowTimes is 2 and the manager pauses until the
        // count is reset; the pause and block flags pause regardless of the count.
        return sPause || (sShowTimes >= MAX_SHOW_TIMES && MAX_SHOW_TIMES > 0) || sBlocked;
    }

    public static boolean needResume() {
        // True when the pause comes from the flag or the show limit rather than block(), or when
        // nothing is on screen while entries are queued.
        return (isPause() && !sBlocked) || (!isDialogShowing && !sDialogManagerInfoList.isEmpty());
    }

    /**
     * Sends the package-scoped action that mReceiver listens for; it reaches the manager only
     * where a multi-process entry has registered the receiver.
     */
    public static void notifyDialogDismiss(Context context) {
        Intent intent = new Intent();
        intent.setAction(getActionName(context));
        context.sendBroadcast(intent);
    }

    private static void notifyEmpty() {
        if (mDialogEmptyListener == null) {
            return;
        }
        for (IDialogShowListener listener : mDialogEmptyListener) {
            if (listener != null) {
                listener.onEmpty();
            }
        }
    }

    private static void notifyShowNext(int priority) {
        if (mDialogEmptyListener == null) {
            return;
        }
        for (IDialogShowListener listener : mDialogEmptyListener) {
            if (listener != null) {
                listener.onShowNext(priority);
            }
        }
    }

    /**
     * Duplicate registrations are kept and each one is called; removeDialogEmptyListener removes
     * one occurrence per call.
     */
    public static void addOnDialogEmptyListener(IDialogShowListener listener) {
        if (mDialogEmptyListener == null) {
            mDialogEmptyListener = new ArrayList<>();
        }
        mDialogEmptyListener.add(listener);
    }

    /**
     * Removes only the first queued entry with the key; a dialog already on screen is unaffected,
     * and the queue stays sorted.
     */
    public static void removeDialog(String dialogKey) {
        if (dialogKey == null) return;
        Iterator<DialogManagerInfo> iterator = sDialogManagerInfoList.iterator();
        while (iterator.hasNext()) {
            DialogManagerInfo item = iterator.next();
            if (item == null || !TextUtils.equals(item.getKey(), dialogKey)) {
                continue;
            }
            iterator.remove();
            return;
        }
    }

    public static void removeDialogEmptyListener(IDialogShowListener listener) {
        if (mDialogEmptyListener != null && listener != null) {
            mDialogEmptyListener.remove(listener);
        }
    }

    /**
     * Clears every pause source and the show count, then runs showNextDialog, which also clears
     * isDialogShowing, so a dialog still marked as showing no longer holds the queue.
     */
    public static void resume(Context context) {
        sPause = false;
        sCurrentShowKey = "";
        sShowTimes = 0;
        isFirst = false;
        sBlocked = false;
        LogFacade.e(TAG, "Dialog manager resume.");
        showNextDialog(sCurrentShowKey, false, context);
    }

    private static void showDialog() {
        try {
            // Checked first so nothing leaves the queue while paused or while another dialog is
            // up.
            if (isPause() || isDialogShowing) {
                return;
            }
            // In the background or with an empty queue, the head stays queued for the next
            // showNextDialog or addDialog.
            if (!BiliContext.isForeground() || sDialogManagerInfoList.isEmpty()) {
                return;
            }
            DialogManagerInfo dialog = sDialogManagerInfoList.get(0);
            if (dialog == null) {
                return;
            }
            // 如果不是main visible的话就不要弹出Dialog
            if (dialog.isMainOnly() && !isMainVisible) {
                return;
            }
            // State is updated before onShow, so a showNextDialog called from inside onShow sees
            // this dialog as finished and no longer queued.
            isDialogShowing = true;
            sShowTimes++;
            sDialogManagerInfoList.remove(0);
            sCurrentShowKey = dialog.getKey();
            if (dialog.isAddShowed()) {
                sShowedPriorities.add(dialog.getPriority());
            }
            // Listeners hear the priority before onShow runs.
            notifyShowNext(dialog.getPriority());
            dialog.getDialogInterface().onShow();
            LogFacade.e(TAG, "Show dialog: " + dialog.getKey());
        } catch (Exception e) {
            // Any exception, including one from onShow, is reported and swallowed, and state
            // changed before the throw stays as it is.
            CrashReporter.INSTANCE.postCaughtException(e);
        }
    }

    /**
     * Called when the current dialog ends; the key becomes the last shown key, and pause true
     * stops the queue until resume.
     */
    public static void showNextDialog(String key, boolean pause, Context context) {
        LogFacade.e(TAG, "Show next dialog.");
        isFirst = false;
        isDialogShowing = false;
        sPause = pause;
        sLastShowKey = key;
        sCurrentShowKey = "";
        // An empty queue sends onEmpty; otherwise showDialog may still decline, and then no empty
        // notice is sent.
        if (sDialogManagerInfoList.size() > 0) {
            showDialog();
        } else {
            notifyEmpty();
        }
    }


    private static String getActionName(Context context) {
        // The package name plus ".main.dialog_show" gives every process of one app the same action
        // string.
        return context.getPackageName() + ".main.dialog_show";
    }

    private static void registerDialogDismissListener(Context context) {
        sHasDismissListener = true;
        // Registered on the application context so the receiver is not tied to the component that
        // added the dialog.
        context.getApplicationContext().registerReceiver(mReceiver, new IntentFilter(getActionName(context)));
    }

    private static void unregisterDialogDismissListener() {
        Context context = BiliContext.application();
        // Uses the application from BiliContext because reset takes no context; skipped when none
        // is available or nothing is registered.
        if (context != null && sHasDismissListener) {
            context.getApplicationContext().unregisterReceiver(mReceiver);
            sHasDismissListener = false;
        }
    }
}

/*
 * Queues toast requests and drains them one by one through a Handler on the main looper. Each
 * showToast call wraps its request in an IToastHandler and appends it, dropping the request when
 * the queue already holds more than TOAST_COUNT entries. handleToast polls the head, shows it, and
 * schedules the next WHAT_TOAST_INT tick after that handler's durationTime. A handler uses a plain
 * Toast when notifications are enabled or the device runs Android Q or later; otherwise it uses a
 * hooked system toast or a BiliToast, in an order chosen by a config flag. cancel hides the
 * current toast, clears the queue and drops the pending tick, and init must register
 * activityLifecycle so RawToastHandler can find an activity.
 */
package com.bilibili.droid.toast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.bilibili.droid.ScreenUtil;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.droid.toastutil.BiliToast;
import com.bilibili.droid.toastutil.ToastCompatUtil;
import com.bilibili.lib.blconfig.ConfigManager;
import com.bilibili.lib.crashreport.CrashReporter;
import com.bilibili.lib.droid.utils.R;
import com.bilibili.lib.foundation.Foundation;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedList;
import java.util.Queue;

import tv.danmaku.android.log.LogFacade;

@SuppressLint("ToastUseError")
final public class ToastV3 {

    private static final String TAG = "ToastV3";
    /**
     * checkCount rejects only when the size is above 25, so the queue can reach 26: at size 25 the
     * check passes and offer makes 26, and at size 26 the request is rejected.
     */
    public static final int TOAST_COUNT = 25;
    /**
     * The single message code for queue ticks; sendMessages tests for it and cancel removes it.
     */
    public static final int WHAT_TOAST_INT = 25;
    /**
     * Read once when the class loads. "1" means that, with notifications blocked, BiliToast is
     * tried before the hooked system toast; any other value, including the default "0", reverses
     * that order.
     */
    final private static boolean WINDOW_TYPE_FIRST = ConfigManager.instance().getConfig().get("toast.toast_v3_first_window_type", "0").equals("1");
    /**
     * "1" makes RawToastHandler build its toast with Toast.makeText; any other value gives it the
     * custom TextView from createTextView.
     */
    final private static boolean TOAST_SYSTEM_STYLE = ConfigManager.instance().getConfig().get("toast.toast_v3_style_window", "0").equals("1");

    protected ToastV3() {
    }

    /**
     * Contract for each queue entry: show displays it, cancel hides whatever show displayed, and
     * durationTime is the delay in milliseconds before the next queue tick.
     */
    public interface IToastHandler {
        void show();

        void cancel();

        int durationTime();
    }


    /**
     * A plain LinkedList with no locking. In the shown code it is only touched on the main looper
     * or inside HandlerThreads.post(HandlerThreads.THREAD_UI, ...).
     */
    @SuppressLint("StaticFieldLeak")
    Queue<IToastHandler> queue = new LinkedList<>();


    /**
     * True while the queue holds at most TOAST_COUNT entries, so one more may still be offered.
     */
    private boolean checkCount() {
        if (queue.size() > TOAST_COUNT) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads Toast's notification service through the hidden getService, then puts a proxy in the
     * static sService field. The proxy rewrites the first argument of enqueueToast and
     * enqueueToastEx to "android" and forwards every call to the real service. Any Throwable is
     * printed and swallowed, so the caller gets no signal whether the toast was shown.
     */
    @SuppressLint("all")
    public static void hookSystemShow(Toast toast) {
        try {
            Method getService = Toast.class.getDeclaredMethod("getService");
            getService.setAccessible(true); // 修改方法的访问权限
            Object service = getService.invoke(toast);

            Class<?> iNotificationManagerStub = Class.forName("android.app.INotificationManager");
            Object proxy = Proxy.newProxyInstance(toast.getClass().getClassLoader(), new Class[]{iNotificationManagerStub}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if ("enqueueToast".equals(method.getName()) || "enqueueToastEx".equals(method.getName())) {
                        args[0] = "android";
                    }
                    Log.e("test", "强制使用系统Toast>>>>>>>>>");
                    return method.invoke(service, args);
                }
            });

            // sService is static, so the toast argument to set is ignored and the swap affects
            // every Toast until it is restored.
            Field sService = Toast.class.getDeclaredField("sService");
            sService.setAccessible(true);
            sService.set(toast, proxy);

            ToastCompatUtil.hookTNHandler(toast);
            toast.show();
            // Restoring after show puts the real service back for later toasts in the process.
            sService.set(toast, service);
        } catch (Throwable p) {
            p.printStackTrace();
        }
    }

    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private static void log(String s) {
        LogFacade.info(TAG, s);
    }

    /**
     * Supplies topActivity and postActivityResumed to RawToastHandler; it only receives callbacks
     * after init registers it.
     */
    private ActivityLifecycle activityLifecycle = new ActivityLifecycle();

    /**
     * Every tick runs handleToast on the main looper, so queue draining happens on the main
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            handleToast();

        }
    };

    private void sendMessages() {
        sendMessages(0);
    }

    /**
     * Keeps at most one tick pending. While one is queued the call does nothing, so a newly added
     * toast cannot shorten the wait set by the one showing. For example, after A is shown with a
     * 2000 ms tick, adding B leaves that tick in place.
     */
    private void sendMessages(int delay) {
        if (!handler.hasMessages(WHAT_TOAST_INT)) {
            handler.sendEmptyMessageDelayed(WHAT_TOAST_INT, delay);
        }
    }


    /**
     * An empty queue does nothing and ends the tick chain. Otherwise the polled entry is shown,
     * its duration sets the next tick, and it is kept weakly so cancel can hide it. The local
     * handler hides the Handler field.
     */
    public void handleToast() {
        if (!queue.isEmpty()) {
            IToastHandler handler = queue.poll();
            handler.show();
            sendMessages(handler.durationTime());
            currentToastHandler = new WeakReference<>(handler);
        }
    }

    /**
     * Null until the first toast is shown. Being weak, it does not keep a finished handler alive,
     * so cancel may find it already cleared.
     */
    WeakReference<IToastHandler> currentToastHandler = null;

    /**
     * True when notifications are enabled or on API 29 and later, and in that case both handlers
     * call plain Toast.show.
     */
    private boolean toastPermissionEnable() {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(Foundation.Companion.instance().getApp());
        return notificationManagerCompat.areNotificationsEnabled() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Wraps a Toast the caller already built. When notifications are blocked it can rebuild the
     * toast as a BiliToast from its text, gravity, duration and offsets.
     */
    public class ToastHandler implements IToastHandler {

        Toast toast;
        private BiliToast bt;
        private Toast t;
        private boolean show = false;

        public ToastHandler(Toast toast) {
            this.toast = toast;
        }

        /**
         * Looks for android.R.id.message in the toast's view and falls back to the view itself if
         * it is a TextView. Returns the trimmed text, or null when there is no view or no text;
         * null makes show skip the BiliToast route.
         */
        public String getMsg() {
            View view = toast.getView();
            String result = null;
            if (view != null) {
                TextView tv = view.findViewById(android.R.id.message);
                if (tv == null && view instanceof TextView) {
                    tv = (TextView) view;
                }
                if (tv != null && tv.getText() != null) {
                    result = tv.getText().toString().trim();
                }
            }
            return result;
        }

        @Override
        public void show() {
            // Set first so cancel acts even when no route below succeeds.
            show = true;
            if (toastPermissionEnable()) {
                ToastCompatUtil.hookTNHandler(toast);
                ToastCompatUtil.hook4_x(toast);
                log("RawToastHandler toast show:" + toast);
                toast.show();
                t = toast;
            } else {
                // Config-first order: BiliToast returns on success. On failure, or when there is
                // no message, the hooked service is tried if isHookServiceApi and hookService both
                // return true. If all of these fail, nothing is shown.
                if (WINDOW_TYPE_FIRST) {
                    String msg = getMsg();
                    if (msg != null) {
                        int gravity = toast.getGravity();
                        int period = toast.getDuration();
                        int offsetX = toast.getXOffset();
                        int offsetY = toast.getYOffset();
                        try {
                            // getView is non-null here because getMsg returns non-null only when a
                            // view exists.
                            BiliToast biliToast = BiliToast.makeText(toast.getView().getContext(), msg, period);
                            biliToast.setGravity(gravity, offsetX, offsetY);
                            biliToast.show();
                            bt = biliToast;
                            log("RawToastHandler biliToast show:" + msg);
                            return;
                        } catch (Throwable e) {
                            log("ToastHandler biliToast failure " + e.getMessage());
                            CrashReporter.INSTANCE.postCaughtException(e);
                            //兜底逻辑，继续使用hook来显示toast
                        }
                    }
                    if (ToastCompatUtil.isHookServiceApi()) {
                        if (ToastCompatUtil.hookService(toast)) {
                            ToastCompatUtil.hookTNHandler(toast);
                            log("RawToastHandler sys toast show:" + toast);
                            toast.show();
                            t = toast;
                            return;
                        }
                    }
                } else {
                    // Default order: the hooked system toast first, then a BiliToast built from
                    // the message text.
                    if (ToastCompatUtil.isHookServiceApi()) {
                        if (ToastCompatUtil.hookService(toast)) {
                            ToastCompatUtil.hookTNHandler(toast);
                            log("RawToastHandler sys toast show:" + toast);
                            toast.show();
                            t = toast;
                            return;
                        }
                    }
                    String msg = getMsg();
                    if (msg != null) {
                        int gravity = toast.getGravity();
                        int period = toast.getDuration();
                        int offsetX = toast.getXOffset();
                        int offsetY = toast.getYOffset();
                        try {
                            BiliToast biliToast = BiliToast.makeText(toast.getView().getContext(), msg, period);
                            biliToast.setGravity(gravity, offsetX, offsetY);
                            biliToast.show();
                            log("RawToastHandler biliToast show:" + msg);
                            bt = biliToast;
                        } catch (Throwable e) {
                            log("ToastHandler biliToast failure " + e.getMessage());
                            CrashReporter.INSTANCE.postCaughtException(e);
                        }
                    }
                }
            }
        }

        /**
         * Hides whichever of bt or t was set; both stay null when show found no working route.
         */
        @Override
        public void cancel() {
            if (show) {
                if (bt != null) {
                    bt.cancel();
                }
                if (t != null) {
                    t.cancel();
                }
            }
        }

        /**
         * LENGTH_SHORT maps to 2000 ms and any other duration value maps to 3500 ms.
         */
        @Override
        public int durationTime() {
            if (toast.getDuration() == Toast.LENGTH_SHORT) {
                return 2000;
            }
            return 3500;
        }

    }

    /**
     * Holds the raw text and builds the actual toast at show time, using the current top activity
     * as the context.
     */
    public class RawToastHandler implements IToastHandler {

        private BiliToast bt;
        /**
         * Stays false unless set elsewhere; false adds 300 ms to durationTime.
         */
        boolean contextEnable;
        private Toast t;
        private boolean show = false;

        /**
         * A positive gravity other than CENTER or CENTER_VERTICAL gets a 192-pixel y offset. For
         * example, Gravity.BOTTOM (80) gives offsetY 192, CENTER (17) gives 0, and 0 gives 0 and
         * also skips setGravity in makeToast.
         */
        public RawToastHandler(Context context, String text, int duration, int gravity) {
            this.contextWeakReference = new WeakReference<Context>(context);
            this.text = text;
            this.duration = duration;
            this.gravity = gravity;
            if (this.gravity > 0 && this.gravity != Gravity.CENTER && this.gravity != Gravity.CENTER_VERTICAL) {
                this.offsetY = DEFAULT_OFFSETY;
            }
        }

        private final WeakReference<Context> contextWeakReference;
        private final String text;
        private final int duration;
        private final int gravity;
        int offsetX = 0;
        int offsetY = 0;
        private static final int DEFAULT_OFFSETY = 192;


        /**
         * Builds either a system-styled toast or one showing the custom TextView, then applies
         * gravity and offsets.
         */
        private Toast makeToast(Context context) {
            Toast toast;
            if (TOAST_SYSTEM_STYLE) {
                toast = Toast.makeText(context, text, duration);
            } else {
                toast = new Toast(context);
                toast.setView(createTextView(context, text));
                toast.setDuration(duration);
            }
            // A gravity of zero or less keeps the system's default position.
            if (gravity > 0) {
                toast.setGravity(gravity, this.offsetX, this.offsetY);
            }
            return toast;
        }

        /**
         * Uses the same routing as ToastHandler.show, with one difference: in the config-first
         * branch the hooked service is tried only when BiliToast throws, not when it is skipped.
         */
        private void toastInner(final Context context) {
            if (toastPermissionEnable()) {//有通知权限
                Toast toast = makeToast(context);
                ToastCompatUtil.hookTNHandler(toast);
                ToastCompatUtil.hook4_x(toast);
                toast.show();
                log("RawToastHandler toast show:" + this.text);
                t = toast;
            } else {
                if (WINDOW_TYPE_FIRST) {
                    try {
                        BiliToast toast = BiliToast.makeText(context, this.text, duration);
                        // Gravity is passed even when it is 0, unlike makeToast, which skips
                        // setGravity in that case.
                        toast.setGravity(gravity, offsetX, offsetY);
                        toast.show();
                        bt = toast;
                    } catch (Throwable e) {
                        log("RawToastHandler biliToast failure " + e.getMessage());
                        CrashReporter.INSTANCE.postCaughtException(e);
                        if (ToastCompatUtil.isHookServiceApi()) {
                            Toast toast = makeToast(context);
                            if (ToastCompatUtil.hookService(toast)) {
                                ToastCompatUtil.hookTNHandler(toast);
                                toast.show();
                                log("RawToastHandler sys toast show:" + this.text);
                                t = toast;
                            }
                        }
                    }
                } else {
                    if (ToastCompatUtil.isHookServiceApi()) {
                        Toast toast = makeToast(context);
                        if (ToastCompatUtil.hookService(toast)) {
                            ToastCompatUtil.hookTNHandler(toast);
                            toast.show();
                            log("RawToastHandler sys toast show:" + this.text);
                            t = toast;
                            return;
                        }
                    }
                    try {
                        BiliToast toast = BiliToast.makeText(context, this.text, duration);
                        toast.setGravity(gravity, offsetX, offsetY);
                        toast.show();
                        log("RawToastHandler biliToast show:" + this.text);
                        bt = toast;
                    } catch (Throwable e) {
                        log("RawToastHandler biliToast failure " + e.getMessage());
                        CrashReporter.INSTANCE.postCaughtException(e);
                    }
                }
            }

        }

        /**
         * The top activity is used as the context. If there is none, or it is finishing or
         * destroyed, toastInner is deferred by passing a runnable and 500 to postActivityResumed.
         * The runnable reads topActivity again and does nothing if it is still null. Either way
         * the queue advances on durationTime alone.
         */
        @Override
        public void show() {
            show = true;
            Activity activity = activityLifecycle.topActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                activityLifecycle.postActivityResumed(new Runnable() {
                    @Override
                    public void run() {
                        Activity topActivity = activityLifecycle.topActivity();
                        if (topActivity != null) {
                            toastInner(topActivity);
                        }
                    }
                }, 500);
                contextEnable = false;
            } else {
                toastInner(activity);
            }
        }

        @Override
        public void cancel() {
            if (show) {
                if (bt != null) {
                    bt.cancel();
                }
                if (t != null) {
                    t.cancel();
                }
            }
        }

        /**
         * Adds 300 ms when contextEnable is false. For example, LENGTH_LONG with contextEnable
         * false gives 3800, and LENGTH_SHORT gives 2300.
         */
        @Override
        public int durationTime() {
            if (contextEnable) {
                if (duration != Toast.LENGTH_SHORT) {
                    return 3500;
                }
                return 2000;
            } else {
                if (duration != Toast.LENGTH_SHORT) {
                    return 3500 + 300;
                }
                return 2000 + 300;
            }
        }

        /**
         * White 14 dip text on the shape_toast_bg drawable. ScreenUtil.dip2px converts a 270 dp
         * maximum width and 14/10 dp horizontal/vertical padding to pixels for this context.
         */
        TextView createTextView(Context context, String text) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_toast_bg));
            textView.setGravity(Gravity.BOTTOM);
            textView.setMaxWidth(ScreenUtil.dip2px(context, 270));
            int pleft = ScreenUtil.dip2px(context, 14);
            int ptop = ScreenUtil.dip2px(context, 10);
            textView.setPadding(pleft, ptop, pleft, ptop);
            return textView;
        }
    }

    /**
     * activityLifecycle gets activity callbacks only after this registration.
     */
    public void init(Application app) {
        app.registerActivityLifecycleCallbacks(activityLifecycle);
    }

    /**
     * Off the main thread, the whole enqueue step is posted to HandlerThreads.THREAD_UI so the
     * queue is changed in one place. A sole entry is shown at once; otherwise sendMessages makes
     * sure a tick is pending.
     */
    public void showToast(final Toast toast) {
        if (isMainThread()) {
            if (checkCount()) {
                queue.offer(new ToastHandler(toast));
                if (queue.size() == 1) {
                    handleToast();
                } else {
                    sendMessages();
                }
            } else {
                // A rejected toast is dropped and only logged.
                log("toast Queue is > " + TOAST_COUNT + " abandon " + toast);
            }
        } else {
            HandlerThreads.post(HandlerThreads.THREAD_UI, new Runnable() {
                @Override
                public void run() {
                    if (checkCount()) {
                        queue.offer(new ToastHandler(toast));
                        if (queue.size() == 1) {
                            handleToast();
                        } else {
                            sendMessages();
                        }
                    } else {
                        log("toast Queue is > " + TOAST_COUNT + " abandon " + toast);
                    }
                }
            });
        }

    }

    /**
     * Same enqueue rules as showToast(Toast). The RawToastHandler keeps only a weak reference to
     * context and picks the top activity when shown.
     */
    public void showToast(final Context context, final String text, final int duration, final int gravity) {
        if (isMainThread()) {
            if (checkCount()) {
                queue.offer(new RawToastHandler(context, text, duration, gravity));
                if (queue.size() == 1) {
                    handleToast();
                } else {
                    sendMessages();
                }
            } else {
                log("toast Queue is > " + TOAST_COUNT + " abandon " + text);
            }
        } else {
            HandlerThreads.post(HandlerThreads.THREAD_UI, new Runnable() {
                @Override
                public void run() {
                    if (checkCount()) {
                        queue.offer(new RawToastHandler(context, text, duration, gravity));
                        if (queue.size() == 1) {
                            handleToast();
                        } else {
                            sendMessages();
                        }
                    } else {
                        log("toast Queue is > " + TOAST_COUNT + " abandon " + text);
                    }
                }
            });
        }
    }


    /**
     * Hides the current toast if it is still referenced, drops all queued entries and removes the
     * pending tick, so nothing more shows until the next showToast. Off the main thread the same
     * steps are posted to THREAD_UI.
     */
    public void cancel() {
        if (isMainThread()) {
            if (currentToastHandler != null && currentToastHandler.get() != null) {
                currentToastHandler.get().cancel();
            }
            queue.clear();
            handler.removeMessages(WHAT_TOAST_INT);
        } else {
            HandlerThreads.post(HandlerThreads.THREAD_UI, new Runnable() {
                @Override
                public void run() {
                    if (currentToastHandler != null && currentToastHandler.get() != null) {
                        currentToastHandler.get().cancel();
                    }
                    queue.clear();
                    handler.removeMessages(WHAT_TOAST_INT);
                }
            });
        }
    }


}

/*
 * Shows toasts from any thread. Callers hand over text or a resource id, the toast is built and
 * shown on the main looper, and failures from show are swallowed.
 */
package com.bilibili.droid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastHelper {
    /**
     * Bound to the main looper, so posted work runs on the UI thread no matter which thread loaded
     * this class.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, CharSequence text, int duration) {
        if (context == null || text == null) {
            return;
        }
        // The application context keeps the toast from holding on to a short-lived activity, and
        // the given context is used only when it has none.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // makeText runs inside the runnable, so the Toast is created on the main thread, which has
        // the Looper it needs.
        runOnMain(() -> showToastSafely(Toast.makeText(appContext, text, duration)));
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        // The string is resolved on the caller's thread before the switch to the main thread.
        showToast(context, context.getString(resId), duration);
    }

    public static void showToastShort(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastShort(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showToastLong(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_LONG);
    }

    /** Shows the toast, dropping the errors some systems throw when the window token is gone. */
    public static void showToastSafely(Toast toast) {
        if (toast == null) {
            return;
        }
        try {
            toast.show();
        } catch (RuntimeException e) {
            // ignored
        }
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the toast shows at once, which keeps call order; from any other
        // thread it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }
}

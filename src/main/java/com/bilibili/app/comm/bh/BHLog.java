/*
 * Logs each non-null message through LogFacade under tag "BH", prefixed with the calling thread's
 * name. When a stored debug flag is on, it also appends timestamped, coloured lines to a static
 * span buffer. That buffer is shown in an overlay TextView added to a browser view's FrameLayout
 * parent. The flag is read from key-value storage at class load and saved by setGlobalBhLogFlag,
 * and toggleLogView attaches or removes the overlay to match it. Buffer and view updates are
 * posted to the UI thread, and the view is held only weakly.
 */
package com.bilibili.app.comm.bh;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bilibili.base.BiliContext;
import com.bilibili.commons.time.FastDateFormat;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.blkv.BLKV;
import com.bilibili.lib.blkv.SharedPrefX;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

import tv.danmaku.android.log.LogFacade;

public class BHLog {
    private static final String TAG = "BH";
    private static final int TEXT_SIZE = 10;
    private static final int TEXT_COLOR = 0xff000000;
    private static final int BG_COLOR = 0xafffffff;
    public static final String KEY_GLOBAL_BH_LOG_FLAG = "global_bh_log_flag";

    /**
     * Read once at class initialisation, defaulting to false when nothing is stored.
     */
    static boolean sDebuggable = getBlSharedPreferences().getBoolean(BHLog.KEY_GLOBAL_BH_LOG_FLAG, false);

    /**
     * Holds every appended line until clear replaces it; appendLog writes it only from tasks
     * posted to the UI thread.
     */
    private static SpannableStringBuilder sLogBuilder = new SpannableStringBuilder();
    @Nullable
    private static WeakReference<TextView> sLogView;

    private static void appendLog(String text, int color) {
        // Posting keeps the buffer and TextView on one thread; the timestamp is taken when the
        // task runs, not when the message was logged.
        HandlerThreads.getHandler(HandlerThreads.THREAD_UI).post(() -> {
            int length = text.length();
            String position = FastDateFormat.getInstance("HH:mm:ss.SSS").format(System.currentTimeMillis());
            // Extra room of 16 covers the 12-char "HH:mm:ss.SSS" timestamp and the two-space gap.
            StringBuilder builder = new StringBuilder(length + 16);
            builder.append(position)
                    .append("  ")
                    .append(text);
            String line = builder.toString();
            sLogBuilder.append(line);
            sLogBuilder.append("\n\n");
            if (color != 0) {
                // The span covers the message plus the trailing "\n\n", not the timestamp. For
                // example, text "abc" on an empty buffer gives length 19, so the span runs from 19
                // - 3 - 2 = 14 to 19. A colour of 0 leaves the default text colour.
                sLogBuilder.setSpan(new ForegroundColorSpan(color), sLogBuilder.length() - length - 2, sLogBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            WeakReference<TextView> weakReference = sLogView;
            TextView view = weakReference == null ? null : weakReference.get();
            if (view == null) {
                return;
            }

            view.setText(sLogBuilder);
        });
    }

    private static void attachLogView(View browser) {
        // Only one overlay exists at a time; a still-live view means nothing is added.
        if (sLogView != null && sLogView.get() != null) {
            return;
        }

        ViewParent parent = browser.getParent();
        if (parent == null) {
            return;
        }
        // The overlay can only be stacked over the browser in a FrameLayout; any other parent
        // means no view is attached.
        if (!(parent instanceof FrameLayout)) {
            return;
        }

        TextView view = new TextView(browser.getContext());
        view.setMovementMethod(ScrollingMovementMethod.getInstance());
        view.setVerticalScrollBarEnabled(true);
        view.setTextSize(TEXT_SIZE);
        view.setBackgroundColor(BG_COLOR);
        view.setTextColor(TEXT_COLOR);
        view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        view.setSingleLine(false);
        view.setText(sLogBuilder);
        view.setPadding(3, 3, 3, 3);

        // Integer maths, so a 1080 by 1920 browser gives an 864 by 960 overlay; before layout both
        // sizes are 0.
        int width = browser.getWidth() * 4 / 5;
        int height = browser.getHeight() / 2;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.START | Gravity.BOTTOM);
        ((FrameLayout) parent).addView(view, params);
        sLogView = new WeakReference<>(view);
    }

    static void clear() {
        // Replaces the buffer instead of emptying it, and forgets the overlay reference.
        sLogBuilder = new SpannableStringBuilder();
        sLogView = null;
    }

    public static void d(String message) {
        if (message == null) {
            return;
        }
        LogFacade.debug(TAG, "[" + Thread.currentThread().getName() + "]" + message);

        if (sDebuggable) {
            appendLog(message, 0);
        }
    }

    static void detachLogView() {
        WeakReference<TextView> weakReference = sLogView;
        // The reference is dropped first, so a later attach builds a new view even when the
        // removal below returns early.
        sLogView = null;
        TextView view = weakReference == null ? null : weakReference.get();
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent == null) {
            return;
        }
        if (!(parent instanceof FrameLayout)) {
            return;
        }
        ((FrameLayout) parent).removeView(view);
    }

    @NotNull
    private static SharedPrefX getBlSharedPreferences() {
        return BLKV.getBLSharedPreferences(BiliContext.application(), "BiliWebView", true, Context.MODE_PRIVATE);
    }

    public static void i(String message) {
        if (message == null) {
            return;
        }
        LogFacade.info(TAG, "[" + Thread.currentThread().getName() + "]" + message);

        if (sDebuggable) {
            // Info lines are green, warn lines red and debug lines keep the default colour.
            appendLog(message, 0xff00ff00);
        }
    }

    public static boolean isDebuggable() {
        return sDebuggable;
    }

    public static void setGlobalBhLogFlag(boolean enable) {
        // The in-memory flag changes at once and is saved asynchronously by apply; an attached
        // overlay is left as it is until toggleLogView runs.
        sDebuggable = enable;
        getBlSharedPreferences().edit().putBoolean(BHLog.KEY_GLOBAL_BH_LOG_FLAG, sDebuggable).apply();
    }

    @VisibleForTesting
    public static void toggleLogView(View browser) {
        // Called with a browser whose parent should be a FrameLayout; it attaches when debugging
        // is on and removes the overlay otherwise.
        if (sDebuggable) {
            attachLogView(browser);
        } else {
            detachLogView();
        }
    }

    public static void w(String message) {
        if (message == null) {
            return;
        }
        LogFacade.warn(TAG, "[" + Thread.currentThread().getName() + "]" + message);

        if (sDebuggable) {
            appendLog(message, 0xffff0000);
        }
    }
}

/*
 * Shows a short text message in its own WindowManager window instead of going through the system
 * toast queue, then removes it after a delay. makeText builds the instance, stores a styled
 * TextView from getTextView behind a soft reference and converts the duration. show adds that view
 * to the window and posts a hide message to a main-looper handler, which later removes it. A
 * static flag records whether the first add succeeded and isDisable reports it.
 * invokeShowSystemToast is a separate path that shows a real Toast after routing its
 * notification-service calls through a reflective proxy.
 */
package com.bilibili.droid.toastutil;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bilibili.droid.ScreenUtil;
import com.bilibili.lib.crashreport.CrashReporter;
import com.bilibili.lib.droid.utils.R;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

@SuppressLint("ToastUseError")
public class BiliToast implements IToast {
    private static final int BILITOAST_DISENABLE = 3;
    private static final int BILITOAST_ENABLE = 2;
    private static final int BILITOAST_UNKNOWN = -1;
    /**
     * Shared by all instances and set once: the first handleShow moves it from BILITOAST_UNKNOWN
     * to ENABLE or DISENABLE, and later results never change it.
     */
    private static int bilitoast_flag;
    private static String sMsg;
    private static int sPeriod;
    private static final String TAG = "BiliToast";
    private static final int WHAT_HIDE = 2;
    private int mDuration;
    /**
     * Bound to the main looper, so the delayed hide always runs on the main thread whichever
     * thread called show.
     */
    @SuppressLint({"HandlerLeak"})
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_HIDE:
                    BiliToast.this.handleHide();
                    return;
                default:
                    return;
            }
        }
    };
    private Context mContext;
    /**
     * Soft, so the view can be collected under memory pressure; getNextView then returns null and
     * show and hide do nothing.
     */
    private Reference<View> mNextViewReference;
    private WindowManager.LayoutParams params;
    private WindowManager windowManager;

    static {
        bilitoast_flag = BILITOAST_UNKNOWN;
    }

    private BiliToast(Context ctx) {
        this.mContext = ctx;
        this.windowManager = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
        this.params = new WindowManager.LayoutParams();
        this.params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable and not touchable, so the window never takes key or touch input from the
        // app underneath.
        this.params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        this.params.format = PixelFormat.TRANSLUCENT;
        this.params.windowAnimations = android.R.style.Animation_Toast;
        // Starting offset from the bottom edge is half of ScreenUtil.getScreenHeight; setGravity
        // replaces it.
        this.params.y = ScreenUtil.getScreenHeight(ctx) / 2;
        // TYPE_APPLICATION_OVERLAY is used only on O and later when overlay permission is granted;
        // otherwise the window falls back to TYPE_TOAST.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !Settings.canDrawOverlays(this.mContext)) {
            this.params.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            this.params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        this.params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    }

    /**
     * Shared by both display paths: white 14dp text, at most 270dp wide, with 14dp side and 10dp
     * top and bottom padding.
     */
    static TextView getTextView(Context ctx, String sMsg) {
        TextView tv = new TextView(ctx);
        tv.setText(sMsg);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);

        tv.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.shape_toast_bg));

        tv.setGravity(Gravity.BOTTOM);
        tv.setMaxWidth(ScreenUtil.dip2px(ctx, 270.0f));
        int paddingHorizontal = ScreenUtil.dip2px(ctx, 14.0f);
        int paddingVertical = ScreenUtil.dip2px(ctx, 10.0f);
        tv.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        return tv;
    }

    private void handleHide() {
        View view = getNextView();
        if (view != null && view.getParent() != null) {
            this.windowManager.removeView(view);
        }
    }

    private void handleShow() throws Exception {
        View view = getNextView();
        if (view != null) {
            // A view that already has a parent must be detached first, because adding an attached
            // view to WindowManager throws.
            if (view.getParent() != null) {
                this.windowManager.removeView(view);
            }
            try {
                this.windowManager.addView(view, this.params);
                if (bilitoast_flag == BILITOAST_UNKNOWN) {
                    bilitoast_flag = BILITOAST_ENABLE;
                }
            } catch (Exception e) {
                // The failure is reported, marked in the static flag the first time, and rethrown,
                // so callers of show see the same exception.
                if (bilitoast_flag == BILITOAST_UNKNOWN) {
                    bilitoast_flag = BILITOAST_DISENABLE;
                }
                CrashReporter.INSTANCE.postCaughtException(e);
                throw e;
            }
        }
    }

    public static boolean isDisable() {
        return bilitoast_flag == BILITOAST_DISENABLE;
    }

    /**
     * The text is read with toString, so a null text throws before any window work is done.
     */
    public static BiliToast makeText(Context context, CharSequence text, int duration) {
        sMsg = text.toString();
        sPeriod = duration;
        BiliToast biliToast = new BiliToast(context);
        biliToast.setDefaultNextView(context, text);
        biliToast.setDuration(duration);
        return biliToast;
    }

    public void cancel() {
        handleHide();
    }

    public View getNextView() {
        if (this.mNextViewReference != null) {
            return this.mNextViewReference.get();
        }
        return null;
    }

    @SuppressLint({"all"})
    public void invokeShowSystemToast(final Context mContext, String message, int gravity, int duration, int x, int y) throws Exception {
        try {
            Toast toast = new Toast(mContext);
            toast.setView(getTextView(mContext, message));
            toast.setDuration(duration);
            // getService is called through reflection to obtain the notification-service object
            // the toast would use.
            Method getServiceMethod = Toast.class.getDeclaredMethod("getService", new Class[0]);
            getServiceMethod.setAccessible(true);
            final Object iNotificationManagerObj = getServiceMethod.invoke(toast, new Object[0]);
            Class iNotificationManagerCls = Class.forName("android.app.INotificationManager");
            // The proxy forwards every call unchanged to that object, except that enqueueToast and
            // enqueueToastEx get their first argument replaced with "android".
            Object iNotificationManagerProxy = Proxy.newProxyInstance(toast.getClass().getClassLoader(), new Class[]{iNotificationManagerCls}, new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if ("enqueueToast".equals(method.getName()) || "enqueueToastEx".equals(method.getName())) {
                        args[0] = "android";
                    }
                    Log.e("test", "强制使用系统Toast>>>>>>>>>");
                    return method.invoke(iNotificationManagerObj, args);
                }
            });
            Field mServiceField = Toast.class.getDeclaredField("sService");
            mServiceField.setAccessible(true);
            // The proxy is written into the static sService field, so it replaces the service
            // reference held at Toast class level, not only for this toast.
            mServiceField.set(toast, iNotificationManagerProxy);
            toast.setGravity(gravity, x, y);
            // ToastCompatUtil.hookTNHandler runs on the toast before show is called.
            ToastCompatUtil.hookTNHandler(toast);
            toast.show();
        } catch (Exception e) {
            throw e;
        }
    }

    public void setDefaultNextView(Context context, CharSequence msg) {
        TextView textView = getTextView(context, msg.toString());
        Log.i(TAG, "toast text = " + textView.getText().toString());
        this.mNextViewReference = new SoftReference(textView);
    }

    public void setDuration(int duration) {
        // Negative values are clamped to 0, which equals LENGTH_SHORT, so for example -3 becomes
        // 2000 ms.
        if (duration < 0) {
            duration = 0;
        }
        // Only 0 and 1 are treated as toast constants; any other value is taken as milliseconds,
        // so 5000 stays 5000 ms.
        switch (duration) {
            case Toast.LENGTH_SHORT:
                this.mDuration = 2000;
                return;
            case Toast.LENGTH_LONG:
                this.mDuration = 3500;
                return;
            default:
                this.mDuration = duration;
                return;
        }
    }

    @TargetApi(17)
    public void setGravity(int gravity, int xOffset, int yOffset) {
        View view = getNextView();
        if (view != null) {
            // START and END are resolved against the view's layout direction; for example, START
            // becomes RIGHT in a right-to-left layout. Without a view, the gravity is kept as
            // given.
            gravity = Gravity.getAbsoluteGravity(gravity, view.getContext().getResources().getConfiguration().getLayoutDirection());
        }
        this.params.gravity = gravity;
        // A weight of 1 makes the window stretch across the fill axis; other gravities leave any
        // weight set earlier in place.
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
            this.params.horizontalWeight = 1.0f;
        }
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
            this.params.verticalWeight = 1.0f;
        }
        this.params.y = yOffset;
        this.params.x = xOffset;
    }

    public void setMargin(float horizontalMargin, float verticalMargin) {
        this.params.horizontalMargin = horizontalMargin;
        this.params.verticalMargin = verticalMargin;
    }

    public void setNextView(View view) {
        this.mNextViewReference = new SoftReference(view);
    }

    /**
     * Every call posts its own hide message, timed from this call using the current mDuration.
     */
    public void show() throws Exception {
        handleShow();
        this.mHandler.sendEmptyMessageDelayed(WHAT_HIDE, this.mDuration);
    }
}

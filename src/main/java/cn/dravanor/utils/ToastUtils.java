/*
 * Creates a fresh wrapper around a context for each call and sends every message to
 * ToastUtilV2Kt.showToastText. getInstance and with behave the same and hold no shared state.
 */
package cn.dravanor.utils;

import android.content.Context;

/**
 * 旧的提示入口：getInstance(context) 或 with(context) 之后 show/showToast，提示都交给 ToastUtilV2Kt
 */
public class ToastUtils {

    private final Context context;

    private ToastUtils(Context context) {
        this.context = context;
    }

    public static ToastUtils getInstance(Context context) {
        return new ToastUtils(context);
    }

    public static ToastUtils with(Context context) {
        return new ToastUtils(context);
    }

    public void show(String msg) {
        ToastUtilV2Kt.showToastText(context, msg);
    }

    public void showToast(String msg) {
        // Same as show; both names lead to one path.
        show(msg);
    }
}

/*
 * Default bodies that ViewEvents' default methods forward to, each taking the view first. Most are
 * empty; isActive reports false, isReady reports true, and attachContext passes the context to
 * LoginNavigator.showLogin.
 */
package cn.dravanor.paging;

import android.content.Context;

import cn.dravanor.utils.LoginNavigator;

import com.alibaba.fastjson.JSONObject;

import kotlin.Pair;

/**
 * Default behaviour for {@link ViewEvents} methods.
 */
public final class InteractionHelper {
    public static void attachContext(ViewEvents view, Context context) {
        LoginNavigator.showLogin(context);
    }

    public static boolean isActive(ViewEvents view) {
        return false;
    }

    public static void onCreated(ViewEvents view) {
    }

    public static void onPairChanged(ViewEvents view, Pair pair) {
    }

    public static void onDestroyed(ViewEvents view) {
    }

    public static void handleJsonFailed(ViewEvents view, JSONObject json) {
    }

    public static boolean isReady(ViewEvents view) {
        return true;
    }
}

/*
 * Process-wide holder of the teenagers-mode switch. init reads the saved state for the current
 * account and hooks activity visibility into TeenagersModeManager. onTeenagerModeStateChange
 * updates the switch and notifies registered listeners, and the intentTo methods open the mode's
 * pages through the router with a page type extra. Until init runs, every getter answers false.
 */
package com.bilibili.teenagersmode;

import android.app.Activity;
import android.content.Context;

import com.bilibili.base.BiliContext;

import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.blrouter.MutableBundleLike;
import com.bilibili.lib.blrouter.RouteRequest;
import com.bilibili.teenagersmode.ui.TeenagersModeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * 青少年模式对外入口：状态查询、状态变化监听与拦截页跳转
 */
public class TeenagersMode {

    private static final String URI_INTERCEPT_PAGE = "bilibili://main/teenagersmode/intercept-page";
    private static final String URI_TEENAGERS_MODE = "bilibili://main/teenagersmode";

    public interface OnTeenagersModeChangeListener {
        void onChanged(boolean isEnable);
    }

    /**
     * The Holder class loads on the first getInstance call, so the single instance is built lazily
     * and only once, with no locking.
     */
    private static final class Holder {
        private static final TeenagersMode INSTANCE = new TeenagersMode();
    }

    public static TeenagersMode getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Keyed by listener, so registering the same listener twice keeps one entry with the newest
     * bizName. Entries are held strongly until unregisterListener removes them.
     */
    private final Map<OnTeenagersModeChangeListener, String> mListeners = new HashMap<>();
    private Context mContext;
    private boolean mEnable;
    private boolean mPageShowing;

    private TeenagersMode() {
    }

    public void init(Context context) {
        // mContext is null only before the first init, so the activity callback is registered once
        // even if init is called again; later calls just reload the state.
        if (mContext == null) {
            BiliContext.registerActivityStateCallback(new PageCallback());
        }
        mContext = context.getApplicationContext();
        mEnable = TeenagersModeHelper.isTeenagersModeEnable(mContext);
        TeenagersModeManager.getInstance().init(mContext);
    }

    /**
     * 把前后台切换与页面可见告诉 Manager，由它按时间规则拉起宵禁页、防沉迷页
     */
    private static final class PageCallback extends BiliContext.ActivityStateCallback {
        private boolean mStarted;

        @Override
        public void onVisibleCountChanged(Activity activity, int lastVisibleCount, int currentVisibleCount) {
            TeenagersModeManager manager = TeenagersModeManager.getInstance();
            // A change from 0 to a positive count means the app came to the foreground, and
            // mStarted separates the very first such change (app start) from later returns. A
            // change from positive to 0 means the app went to the background.
            if (lastVisibleCount == 0 && currentVisibleCount > 0) {
                if (mStarted) {
                    manager.onSwitchToForeground(activity);
                } else {
                    mStarted = true;
                    manager.onAppStartUp(activity);
                }
            } else if (lastVisibleCount > 0 && currentVisibleCount == 0) {
                manager.onSwitchToBackground(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            TeenagersModeManager.getInstance().onActivityVisible(activity);
        }
    }

    public boolean isEnable() {
        return mEnable;
    }

    /**
     * 某个业务是否受青少年模式限制，当前所有业务与总开关一致
     */
    public boolean isEnable(String bizName) {
        return mEnable;
    }

    /**
     * 开启时请求需带上青少年模式参数
     */
    public boolean shouldAddParam() {
        return mEnable;
    }

    public void onTeenagerModeStateChange(boolean isEnable) {
        // When the value is unchanged this does nothing, so listeners only hear real changes.
        if (mEnable == isEnable) {
            return;
        }
        mEnable = isEnable;
        List<OnTeenagersModeChangeListener> listeners;
        synchronized (mListeners) {
            // The keys are copied under the lock and the listeners called outside it, so a
            // listener may register or unregister during onChanged without a
            // ConcurrentModificationException and without holding the lock.
            listeners = new ArrayList<>(mListeners.keySet());
        }
        for (OnTeenagersModeChangeListener listener : listeners) {
            listener.onChanged(isEnable);
        }
    }

    public void onTeenagerPageShow(boolean isShow) {
        mPageShowing = isShow;
    }

    public boolean isTeenagerPageShowing() {
        return mPageShowing;
    }

    public void registerListener(OnTeenagersModeChangeListener listener, String bizName) {
        synchronized (mListeners) {
            mListeners.put(listener, bizName);
        }
    }

    public void unregisterListener(OnTeenagersModeChangeListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    public void intentToInteceptPage(Context context) {
        BLRouter.routeTo(new RouteRequest.Builder(URI_INTERCEPT_PAGE)
                .extras(TeenagersMode::interceptPageExtras).build(), context);
    }

    public void intentToLoginInterceptPage(Context context, int reqCode) {
        // The login and logout pages pass reqCode so the caller gets the result back; both use the
        // same route and differ only in the page type extra.
        BLRouter.routeTo(new RouteRequest.Builder(URI_TEENAGERS_MODE).requestCode(reqCode)
                .extras(TeenagersMode::loginInterceptPageExtras).build(), context);
    }

    public void intentToLogoutInterceptPage(Context context, int reqCode) {
        BLRouter.routeTo(new RouteRequest.Builder(URI_TEENAGERS_MODE).requestCode(reqCode)
                .extras(TeenagersMode::logoutInterceptPageExtras).build(), context);
    }

    /**
     * Returns Unit to fit the Kotlin function that extras takes, and the page type constant goes
     * in as a string.
     */
    static Unit interceptPageExtras(MutableBundleLike extras) {
        extras.put(TeenagersModeActivity.PAGE_TYPE, String.valueOf(TeenagersModeActivity.PAGE_TYPE_INTERCEPT));
        return null;
    }

    static Unit loginInterceptPageExtras(MutableBundleLike extras) {
        extras.put(TeenagersModeActivity.PAGE_TYPE, String.valueOf(TeenagersModeActivity.PAGE_TYPE_LOGIN));
        return null;
    }

    static Unit logoutInterceptPageExtras(MutableBundleLike extras) {
        extras.put(TeenagersModeActivity.PAGE_TYPE, String.valueOf(TeenagersModeActivity.PAGE_TYPE_LOGOUT));
        return null;
    }
}

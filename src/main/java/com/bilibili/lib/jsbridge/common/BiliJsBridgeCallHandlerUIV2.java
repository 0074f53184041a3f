/*
 * Handles UI bridge calls: the page title, status bar and navigation visibility, and reporting the
 * app theme to the page. Four of the five calls queue work through runOnUiThread and forward it to
 * the host behavior if one is set. observeThemeChange instead stores a page callback id, can
 * answer at once with the current theme, and subscribes this handler to GarbWatcher. onSkinChange
 * then pushes each later theme to that id. release unsubscribes before handing over to the base
 * release, and the nested factory forwards behavior changes to the last handler it built.
 */
package com.bilibili.lib.jsbridge.common;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.common.webview.js.JsBridgeCallHandlerFactoryV2;
import com.bilibili.common.webview.js.JsBridgeCallHandlerV2;
import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.ui.garb.Garb;
import com.bilibili.lib.ui.garb.GarbWatcher;
import com.bilibili.moduleservice.main.ThemeService;

import org.jetbrains.annotations.NotNull;

/**
 * 一些UI设置，如状态栏设置 和 标题设置
 */
public final class BiliJsBridgeCallHandlerUIV2 extends BaseJsBridgeCallHandlerV2<BiliJsBridgeCallHandlerUIV2.IJsBridgeUIBehavior> implements GarbWatcher.Observer {
    private static final String HANDLER_METHOD_SETTITLE = "setTitle";

    private static final String HANDLER_METHOD_SETSTATUSBARVISIBILITY = "setStatusBarVisibility";

    // 开关导航栏
    private static final String HANDLER_METHOD_HIDENAVIGATION = "hideNavigation";
    private static final String HANDLER_METHOD_SHOW_NAVIGATION = "showNavigation";

    // 监听主题变化
    private static final String HANDLER_METHOD_OBSERVE_THEME_CHANGE = "observeThemeChange";

    /**
     * The page function that onSkinChange reports to. It stays null until the first successful
     * observeThemeChange, and each later successful call replaces it, so only the latest
     * registration gets updates.
     */
    @Nullable
    private String mOnChangeThemeCallbackId;

    public BiliJsBridgeCallHandlerUIV2(@Nullable IJsBridgeUIBehavior behavior) {
        super(behavior);
    }

    public interface IJsBridgeUIBehavior extends IJsBridgeBehavior {

        void showNavigation();

        void setTitle(@NonNull String title);

        @Deprecated
        void hideNavigation();

        @Deprecated
        void setStatusBarVisibility(boolean visibility);
    }

    /**
     * Returns -1 when no ThemeService is registered under "default". Otherwise it returns the
     * service's H5 theme type: for the current theme when currentGarb is null, or for the given
     * garb's id narrowed to int.
     */
    private int getThemeID(@Nullable Garb currentGarb) {
        int result = -1;
        ThemeService searchThemeService = BLRouter.INSTANCE.get(ThemeService.class, "default");
        if (searchThemeService != null) {
            if (currentGarb == null) {
                result = searchThemeService.getCurThemeTypeForH5();
            } else {
                result = searchThemeService.getCurThemeTypeForH5((int) currentGarb.getId());
            }
        }
        return result;
    }

    /**
     * The argument is unused, so a null argument does not stop this call.
     */
    private void hideNavigation(@Nullable final JSONObject argument) {
        runOnUiThread(() -> {
            IJsBridgeUIBehavior jbBehavior = getJBBehavior();
            if (null != jbBehavior) {
                jbBehavior.hideNavigation();
            }
        });
    }

    private void showNavigation(@Nullable final JSONObject argument) {
        runOnUiThread(() -> {
            IJsBridgeUIBehavior jbBehavior = getJBBehavior();
            if (null != jbBehavior) {
                jbBehavior.showNavigation();
            }
        });
    }

    private void observeThemeChange(@Nullable final JSONObject argument, @Nullable final String callback) {
        if (argument == null) {
            return;
        }

        // A missing or empty id is answered with an error string. In that case nothing is stored
        // and nothing is subscribed.
        String onChangeThemeCallbackId = argument.getString("onChangeThemeCallbackId");
        if (TextUtils.isEmpty(onChangeThemeCallbackId)) {
            callbackToJS("Error: empty onChangeThemeCallbackId!");
            return;
        }
        mOnChangeThemeCallbackId = onChangeThemeCallbackId;

        // immediately is optional, and an absent value counts as false. When it is true, the page
        // first gets {"theme": id} for the current theme, for example {"theme": -1} when no
        // ThemeService is found.
        Boolean immediately = argument.getBoolean("immediately");
        if (immediately == null) {
            immediately = false;
        }
        if (immediately) {
            JSONObject response = new JSONObject();
            response.put("theme", getThemeID(null));
            callbackToJS(onChangeThemeCallbackId, response);
        }

        // Subscription happens only after the id is stored, so onSkinChange has a target for any
        // event that follows.
        GarbWatcher.subscribe(this);

        // Acknowledges the call with "ok" on the bridge callback, which is separate from the theme
        // callback id.
        callbackToJS(callback, "ok");
    }

    private void setStatusBarVisibility(@Nullable final JSONObject argument) {
        if (argument == null) {
            return;
        }
        runOnUiThread(() -> {
            IJsBridgeUIBehavior jbBehavior = getJBBehavior();
            if (null != jbBehavior) {
                // isShow 0 gives true, and so does a missing key, which getIntValue reads as 0.
                // Any other value gives false; for example, {"isShow":1} gives false.
                boolean visibility = argument.getIntValue("isShow") == 0;
                jbBehavior.setStatusBarVisibility(visibility);
            }
        });
    }

    private void setTitle(@Nullable final JSONObject argument) {
        if (argument == null) {
            return;
        }
        // The title is read before the UI-thread hop. A missing or empty title is dropped, so
        // setTitle never receives an empty string.
        String title = argument.getString("title");
        if (TextUtils.isEmpty(title)) {
            return;
        }
        runOnUiThread(() -> {
            IJsBridgeUIBehavior jbBehavior = getJBBehavior();
            if (null != jbBehavior) {
                jbBehavior.setTitle(title);
            }
        });
    }

    @NonNull
    @Override
    protected String[] getSupportFunctions() {
        return new String[]{
                HANDLER_METHOD_SETTITLE,
                HANDLER_METHOD_HIDENAVIGATION,
                HANDLER_METHOD_SETSTATUSBARVISIBILITY,
                HANDLER_METHOD_SHOW_NAVIGATION,
                HANDLER_METHOD_OBSERVE_THEME_CHANGE
        };
    }

    @Override
    protected void invokeNative(@NonNull String methodName, @Nullable JSONObject data, @Nullable String callback) {
        // Only observeThemeChange receives the bridge callback. Unknown names do nothing.
        switch (methodName) {
            case HANDLER_METHOD_SETSTATUSBARVISIBILITY:
                setStatusBarVisibility(data);
                break;
            case HANDLER_METHOD_SETTITLE:
                setTitle(data);
                break;
            case HANDLER_METHOD_HIDENAVIGATION:
                hideNavigation(data);
                break;
            case HANDLER_METHOD_SHOW_NAVIGATION:
                showNavigation(data);
                break;
            case HANDLER_METHOD_OBSERVE_THEME_CHANGE:
                observeThemeChange(data, callback);
                break;
            default:
                // unsupport method
        }
    }

    @NonNull
    @Override
    protected String getTag() {
        return "BiliJsBridgeCallHandlerUI";
    }

    @Override
    public void onSkinChange(@NotNull Garb currentGarb) {
        JSONObject response = new JSONObject();
        response.put("theme", getThemeID(currentGarb));
        callbackToJS(mOnChangeThemeCallbackId, response);
    }

    @Override
    protected void release() {
        GarbWatcher.unSubscribe(this);
        super.release();
    }

    /**
     * Same pattern as the share factory. Created handlers get the constructor's behavior, and
     * setJsBridgeBehavior reaches only the most recently created handler.
     */
    public final static class JsBridgeHandleUIFactoryV2 implements JsBridgeCallHandlerFactoryV2 {
        @Nullable
        private BiliJsBridgeCallHandlerUIV2 mJBHandler;
        @Nullable
        private IJsBridgeUIBehavior mJBBehavior;

        public JsBridgeHandleUIFactoryV2(@Nullable IJsBridgeUIBehavior behavior) {
            mJBBehavior = behavior;
        }

        @Nullable
        @Override
        public JsBridgeCallHandlerV2 create() {
            mJBHandler = new BiliJsBridgeCallHandlerUIV2(mJBBehavior);
            return mJBHandler;
        }

        public void setJsBridgeBehavior(IJsBridgeUIBehavior behavior) {
            if (mJBHandler != null) {
                mJBHandler.setJsBridgeBehavior(behavior);
            }
        }
    }
}

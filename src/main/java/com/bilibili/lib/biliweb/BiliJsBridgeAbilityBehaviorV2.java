/*
 * Carries out native actions that the JS bridge's ability handler requests on behalf of a hosting
 * Activity or Fragment. Login and URL requests go through BLRouter and use the Fragment when one
 * was given, otherwise the Activity. New-page loads are forwarded to the host callback. The host
 * references are kept until release clears them; after that isDestroyed reports true and every
 * action does nothing or returns a default.
 */
package com.bilibili.lib.biliweb;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.blrouter.RouteRequest;
import com.bilibili.lib.jsbridge.common.BiliJsBridgeCallHandlerAbilityV2;
import com.bilibili.lib.jsbridge.common.task.LoginBehaviorDispatch;
import com.bilibili.moduleservice.main.ThemeService;

public final class BiliJsBridgeAbilityBehaviorV2
        implements BiliJsBridgeCallHandlerAbilityV2.IJsBridgeAbilityBehavior {


    @Nullable
    private Activity mActivity;

    @Nullable
    private Fragment mFragment;

    @Nullable
    private BiliJsBridgeAbilityBehaviorCallback mCallback;

    public BiliJsBridgeAbilityBehaviorV2(@NonNull Activity activity,
                                         @NonNull BiliJsBridgeAbilityBehaviorCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    public BiliJsBridgeAbilityBehaviorV2(@NonNull Fragment fragment,
                                         @NonNull BiliJsBridgeAbilityBehaviorCallback callback) {
        mFragment = fragment;
        // The Activity is taken from the Fragment's context at construction: an unattached
        // Fragment yields null, and a non-Activity context makes the cast throw.
        mActivity = (Activity) fragment.getContext();
        mCallback = callback;
    }

    @Override
    public void loginForResult(int requestCode, @Nullable String callbackMethod, @Nullable String paramForCallback) {
        RouteRequest request = new RouteRequest.Builder("activity://main/login/")
                .requestCode(requestCode)
                .build();
        if (mFragment != null) {
            BLRouter.INSTANCE.routeTo(request, mFragment);
        } else if (mActivity != null) {
            BLRouter.INSTANCE.routeTo(request, mActivity);
        }
    }

    @Override
    public void loginForResult(int requestCode, String callbackMethod, String paramForCallback,
                               String business) {
        // Hands the business-aware variant to LoginBehaviorDispatch, passing this behaviour
        // together with the arguments.
        LoginBehaviorDispatch.loginForResult(this, requestCode, callbackMethod, paramForCallback, business);
    }

    @Override
    public boolean loadUrl(Uri uri) {
        if (mFragment != null) {
            RouteRequest request = new RouteRequest.Builder(uri).build();
            return BLRouter.INSTANCE.routeTo(request, mFragment).isSuccess();
        } else if (mActivity != null) {
            RouteRequest request = new RouteRequest.Builder(uri).build();
            return BLRouter.INSTANCE.routeTo(request, mActivity).isSuccess();
        }
        return false;
    }

    @Override
    public void loadNewUrl(Uri uri, boolean clearHistory) {
        if (mCallback != null) {
            mCallback.loadNewUrl(uri, clearHistory);
        }
    }

    @Override
    public int getH5CompatTheme() {
        ThemeService themeService = BLRouter.INSTANCE.get(ThemeService.class, "default");
        if (themeService != null) {
            return themeService.getCurThemeTypeForH5();
        }
        return -1;
    }

    @Override
    public boolean isDestroyed() {
        // Counts as destroyed when the Activity is gone or finishing, or when the callback has
        // been released.
        return mActivity == null || mActivity.isFinishing() || mCallback == null;
    }

    @Override
    public void release() {
        mCallback = null;
        mActivity = null;
        mFragment = null;
    }

    @Nullable
    @Override
    public Context getHostContext() {
        return mActivity;
    }

    public interface BiliJsBridgeAbilityBehaviorCallback {
        void loadNewUrl(Uri uri, boolean clearHistory);
    }
}

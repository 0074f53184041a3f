/*
 * Performs login and page-load requests from the JS bridge's auth handler for a hosting Activity
 * or Fragment. Both login variants open the same login route through BLRouter with the caller's
 * request code, using the Fragment when present. The four-argument form also puts a non-null
 * business value into the route extras. Host references live until release, after which
 * isDestroyed returns true and calls do nothing.
 */
package com.bilibili.lib.biliweb;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.blrouter.MutableBundleLike;
import com.bilibili.lib.blrouter.RouteRequest;
import com.bilibili.lib.jsbridge.common.BiliJsBridgeCallHandlerAuthV2;

import kotlin.Unit;

public final class BiliJsBridgeAuthBehaviorV2
        implements BiliJsBridgeCallHandlerAuthV2.IJsBridgeAuthBehavior {

    @Nullable
    private Activity mActivity;

    @Nullable
    private Fragment mFragment;

    @Nullable
    private BiliJsBridgeAuthBehaviorCallback mCallback;

    public BiliJsBridgeAuthBehaviorV2(@NonNull Activity activity,
                                      @NonNull BiliJsBridgeAuthBehaviorCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    public BiliJsBridgeAuthBehaviorV2(@NonNull Fragment fragment,
                                      @NonNull BiliJsBridgeAuthBehaviorCallback callback) {
        mFragment = fragment;
        // A Fragment that is not attached leaves the Activity null, and a context that is not an
        // Activity makes the cast throw.
        mActivity = (Activity) fragment.getContext();
        mCallback = callback;
    }

    @Override
    public void loginForResult(int requestCode, @Nullable String callbackMethod, @Nullable String paramForCallback,
                               @Nullable String business) {

        RouteRequest request = new RouteRequest.Builder("activity://main/login/")
                .extras(mutableBundleLike -> addBusinessParam(business, mutableBundleLike))
                .requestCode(requestCode)
                .build();
        if (mFragment != null) {
            BLRouter.INSTANCE.routeTo(request, mFragment);
        } else if (mActivity != null) {
            BLRouter.INSTANCE.routeTo(request, mActivity);
        }
    }

    /**
     * Returns Unit so it fits the Kotlin function type that the extras builder expects; the value
     * returned is null.
     */
    static Unit addBusinessParam(String business, MutableBundleLike args) {
        if (business != null) {
            args.put("business", business);
        }
        return null;
    }

    @Override
    public void loginForResult(int requestCode, @Nullable String callbackMethod, @Nullable String paramForCallback) {
        // Same login route without extras; the callback method and parameter are ignored.
        RouteRequest.Builder builder = new RouteRequest.Builder("activity://main/login/");
        RouteRequest request = builder.requestCode(requestCode).build();

        if (mFragment != null) {
            BLRouter.INSTANCE.routeTo(request, mFragment);
        } else if (mActivity != null) {
            BLRouter.INSTANCE.routeTo(request, mActivity);
        }
    }

    @Override
    public void loadNewUrl(Uri uri, boolean clearHistory) {
        if (mCallback != null) {
            mCallback.loadNewUrl(uri, clearHistory);
        }
    }

    @Override
    public boolean isDestroyed() {
        // Counts as destroyed when the Activity is gone or finishing, or when the callback has
        // been released.
        return mActivity == null || mActivity.isFinishing() || mCallback == null;
    }

    @Nullable
    @Override
    public Context getHostContext() {
        return mActivity;
    }

    public interface BiliJsBridgeAuthBehaviorCallback {
        void loadNewUrl(Uri uri, boolean clearHistory);
    }

    @Override
    public void release() {
        mCallback = null;
        mActivity = null;
        mFragment = null;
    }
}

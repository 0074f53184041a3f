/*
 * Serves the JS bridge's global handler for a hosting Activity. Closing the browser finishes the
 * Activity, container info comes from the host callback, and the container reports a fixed name.
 * After release both references are null, so closeBrowser does nothing, getExtraInfoContainerInfo
 * returns null and isDestroyed returns true.
 */
package com.bilibili.lib.biliweb;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.lib.jsbridge.common.BiliJsBridgeCallHandlerGlobalV2;

public final class BiliJsBridgeGlobalBehaviorV2
        implements BiliJsBridgeCallHandlerGlobalV2.IJsBridgeGlobalBehaviorV2 {

    @Nullable
    private Activity mActivity;

    @Nullable
    private BiliJsBridgeGlobalBehaviorCallback mCallback;

    public BiliJsBridgeGlobalBehaviorV2(@NonNull Activity activity,
                                        @NonNull BiliJsBridgeGlobalBehaviorCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    @Override
    public void closeBrowser() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @Override
    @Nullable
    public JSONObject getExtraInfoContainerInfo() {
        return mCallback != null ? mCallback.getExtraInfoContainerInfo() : null;
    }

    @Override
    public boolean isDestroyed() {
        return mActivity == null || mActivity.isFinishing() || mCallback == null;
    }

    @NonNull
    @Override
    public String getContainerName() {
        // The same fixed name is returned whatever the host state, even after release.
        return "mainsite web container 1.0";
    }

    @Override
    public void release() {
        mActivity = null;
        mCallback = null;
    }

    public interface BiliJsBridgeGlobalBehaviorCallback {
        JSONObject getExtraInfoContainerInfo();
    }
}

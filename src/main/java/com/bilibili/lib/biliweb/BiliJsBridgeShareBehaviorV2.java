/*
 * Handles share requests from the JS bridge for a hosting Activity by driving WebShare and
 * reporting outcomes to JavaScript through the host callback. Incoming share content is JSON whose
 * optional share_inner_content_type field picks the path: when it is absent or comm the common
 * share calls are used, and when it is mpc the MPC calls are used and an extra click callback
 * named by onClickCallbackId may be registered. Results come back through callbacks registered
 * with WebShare for the Activity; they are parsed as JSON and sent to JavaScript under the
 * callback name. release unregisters with WebShare and drops all references.
 */
package com.bilibili.lib.biliweb;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bilibili.lib.biliweb.share.JSCallback;
import com.bilibili.lib.biliweb.share.WebShare;
import com.bilibili.lib.biliweb.share.protocol.IWebActionMenuItemHandler;
import com.bilibili.lib.jsbridge.common.BiliJsBridgeCallHandlerShareV2;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import tv.danmaku.android.log.LogFacade;

public final class BiliJsBridgeShareBehaviorV2
    implements BiliJsBridgeCallHandlerShareV2.IJsBridgeShareBehavior {
    private static final String TAG = "BiliJsBridgeShareBehavior";

    @Nullable
    private Activity mActivity;

    @Nullable
    private BiliJsBridgeShareBehaviorCallback mCallback;

    /**
     * Adapter passed to WebShare; because it reads mCallback at call time, results that arrive
     * after release are dropped.
     */
    private JSCallback mJsCallbackForShare = new JSCallback() {
        @Override
        public void callbackToJs(@NotNull Object... args) {
            if (mCallback != null) {
                mCallback.callbackToJs(args);
            }
        }
    };

    public BiliJsBridgeShareBehaviorV2(@NonNull Activity activity,
                                       @NonNull BiliJsBridgeShareBehaviorCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    @Override
    public boolean isDestroyed() {
        return mActivity == null || mActivity.isFinishing() || mCallback == null;
    }

    @Override
    public void getSupportChannels(String callback) {
        // Answers only when a callback name is given and the host is live, sending WebShare's
        // channel list as the argument.
        if (mActivity != null && mCallback != null && !TextUtils.isEmpty(callback)) {
            mCallback.callbackToJs(callback, WebShare.INSTANCE.getSupportChannels(mActivity));
        }
    }

    @Override
    public void shareQuickWord(@Nullable String channel, @Nullable String shares) {
        // Empty share content is ignored; a null channel is passed on unchanged.
        if (TextUtils.isEmpty(shares)) {
            return;
        }

        WebShare.INSTANCE.shareQuickWord(mActivity, shares, channel, mJsCallbackForShare);
    }

    @Override
    public void shareToTarget(@Nullable String success, @Nullable String error, String shareContent,
                              @Nullable String targetChannel) {
        // Any missing argument sends "error args" to the error callback instead of sharing; an
        // empty success name fails even when channel and content are present.
        if (TextUtils.isEmpty(targetChannel) || TextUtils.isEmpty(shareContent) || mCallback == null
                || TextUtils.isEmpty(success)) {
            if (mCallback != null) {
                mCallback.callbackToJs(error, "error args");
            }
            return;
        }

        WebShare.INSTANCE.shareToTarget(mActivity, targetChannel, shareContent, mJsCallbackForShare, success);

        // 回调是否成功打到分享面板
        if (mCallback != null && !TextUtils.isEmpty(success)) {
            // Reports {"isCallupChannel":1} to the success callback as soon as the request is
            // handed to WebShare, without waiting for the share result.
            Map<String, Object> containerInfo = new HashMap<>(1);
            containerInfo.put("isCallupChannel", 1);
            JSONObject jsonObject = new JSONObject(containerInfo);
            mCallback.callbackToJs(success, jsonObject);
        }
    }

    @Override
    public void setShareContent(@Nullable String callback, @Nullable String message) {
        if (!TextUtils.isEmpty(callback)) {
            // Each share result is parsed as JSON and sent under the callback name; a result that
            // fails to parse is only logged.
            WebShare.INSTANCE.registerShareResultCallback(mActivity, null, result -> {
                try {
                    if (mCallback != null) {
                        mCallback.callbackToJs(callback, JSON.parseObject(result));
                    }
                } catch (Exception e) {
                    LogFacade.warnWithMessage(TAG, "Can not parse share callback.", e);
                }
            });
        }
        // When the message yields no JSON object, the method ends before any content is set or the
        // menus are refreshed.
        ShareContentParser.ShareObj shareObj = ShareContentParser.parseContent(message);
        if (shareObj == null) {
            return;
        }

        switch (shareObj.type) {
            case ShareContentParser.SHARE_CONTENT_TYPE_COMM:
                WebShare.INSTANCE.setShareContent(mActivity, shareObj.content);
                break;
            case ShareContentParser.SHARE_CONTENT_TYPE_MPC:
                // The stripped content is parsed again to read the optional click-callback name.
                com.alibaba.fastjson.JSONObject content = JSON.parseObject(shareObj.content);
                final String clickCallback = content.getString("onClickCallbackId");
                if (!TextUtils.isEmpty(clickCallback)) {
                    // A click result first unregisters the entry stored under the outer callback
                    // name, then sends the parsed result to the click callback.
                    WebShare.INSTANCE.registerShareResultCallback(mActivity, clickCallback, result -> {
                        WebShare.INSTANCE.unRegisterShareResultCallback(mActivity, callback);
                        try {
                            if (mCallback != null) {
                                mCallback.callbackToJs(clickCallback, JSON.parseObject(result));
                            }
                        } catch (Exception e) {
                            LogFacade.warnWithMessage(TAG, "Can not parse share callback.", e);
                        }
                    });
                }
                WebShare.INSTANCE.setShareMpcContent(mActivity, shareObj.content);
                break;
        }
        // Menus are refreshed for all parsed content; an unknown type sets nothing but still
        // triggers the refresh.
        if (mCallback != null) {
            mCallback.invalidateShareMenus();
        }
    }

    @Override
    public void showShare(@Nullable String callback, @Nullable String shareContent) {
        if (!TextUtils.isEmpty(callback)) {
            // Registered under the callback name and removed on the first result, so JavaScript
            // hears back once per registration.
            WebShare.INSTANCE.registerShareResultCallback(
                    mActivity,
                    callback,
                    result -> {
                        WebShare.INSTANCE.unRegisterShareResultCallback(mActivity, callback);
                        try {
                            if (mCallback != null) {
                                mCallback.callbackToJs(callback, JSON.parseObject(result));
                            }
                        } catch (Exception e) {
                            LogFacade.warnWithMessage(TAG, "Can not parse share callback.", e);
                        }
                    }
            );
        }

        ShareContentParser.ShareObj shareObj = ShareContentParser.parseContent(shareContent);
        if (shareObj == null) {
            return;
        }

        // After release the method returns here, once the content is parsed and before any window
        // opens.
        if (mActivity == null) {
            return;
        }

        switch (shareObj.type) {
            case ShareContentParser.SHARE_CONTENT_TYPE_COMM:
                WebShare.INSTANCE
                        .showShareWindow(mActivity, shareObj.content, callback, false, null, null,
                                null);
                break;
            case ShareContentParser.SHARE_CONTENT_TYPE_MPC:
                com.alibaba.fastjson.JSONObject content = JSON.parseObject(shareObj.content);
                final String clickCallback = content.getString("onClickCallbackId");
                if (!TextUtils.isEmpty(clickCallback)) {
                    WebShare.INSTANCE.registerShareResultCallback(mActivity, clickCallback, result -> {
                        WebShare.INSTANCE.unRegisterShareResultCallback(mActivity, callback);
                        try {
                            if (mCallback != null) {
                                mCallback.callbackToJs(clickCallback, JSON.parseObject(result));
                            }
                        } catch (Exception e) {
                            LogFacade.warnWithMessage(TAG, "Can not parse share callback.", e);
                        }
                    });
                }
                // The MPC window receives oid, share_id, share_origin and sid read from the
                // content, each null when absent, plus the host's menu item handler while a
                // callback remains.
                WebShare.INSTANCE.showShareMpcWindow(mActivity, shareObj.content, callback, false,
                        content.getString("oid"), content.getString("share_id"),
                        content.getString("share_origin"), content.getString("sid"),
                        mCallback != null ? mCallback.getActionMenuItemHandler() : null);
                break;
        }
    }

    @Override
    public void release() {
        // Runs before the references are cleared, because it needs the Activity that is set to
        // null next.
        WebShare.INSTANCE.unRegisterShareResultCallback(mActivity, null);
        mCallback = null;
        mActivity = null;
        mJsCallbackForShare = null;
    }

    public interface BiliJsBridgeShareBehaviorCallback {
        void callbackToJs(Object... args);

        void invalidateShareMenus();

        IWebActionMenuItemHandler getActionMenuItemHandler();
    }

    /**
     * Splits the type marker out of the share JSON and keeps the rest as the content string.
     */
    private static class ShareContentParser {

        static final String SHARE_CONTENT_TYPE_KEY = "share_inner_content_type";
        static final String SHARE_CONTENT_TYPE_COMM = "comm";
        static final String SHARE_CONTENT_TYPE_MPC = "mpc";

        public static class ShareObj {

            public String type;
            public String content;

            ShareObj(String type, String content) {
                this.type = type;
                this.content = content;
            }
        }

        @Nullable
        private static ShareObj parseContent(@Nullable String content) {
            // Yields null when the text holds no JSON object, and parseContent then returns null.
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(content);
            if (jsonObject == null) {
                return null;
            }

            // A missing type defaults to comm, and a present type is removed from the object:
            // {"share_inner_content_type":"mpc","oid":"1"} gives type mpc and content {"oid":"1"}.
            String type = jsonObject.getString(SHARE_CONTENT_TYPE_KEY);
            if (type == null) {
                type = SHARE_CONTENT_TYPE_COMM;
            } else {
                jsonObject.remove(SHARE_CONTENT_TYPE_KEY);
            }
            String shareContent = jsonObject.toString();

            return new ShareObj(type, shareContent);
        }
    }
}

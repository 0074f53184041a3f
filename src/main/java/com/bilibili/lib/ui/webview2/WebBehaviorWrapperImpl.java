/*
 * Supplies the default web-container behaviour for one AppCompatActivity: finishing it, reporting
 * device and network facts as JSON, setting the action-bar title and passing share content to
 * WebShare. The activity reference is kept until attach replaces it or reset clears it, and
 * finishing or titling does nothing while it is null. Share payloads are JSON strings whose
 * optional type key, read and stripped by the nested parser, picks between the mpc and comm share
 * paths. UI work from other threads is routed through a main-looper Handler.
 */
package com.bilibili.lib.ui.webview2;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.base.connectivity.ConnectivityMonitor;
import com.bilibili.lib.biliweb.share.WebShare;

@Deprecated
public final class WebBehaviorWrapperImpl implements WebBehaviorWrapper {

    private AppCompatActivity mActivity;
    /**
     * Bound to the main looper so posted work always runs on the UI thread.
     */
    private final Handler mHandler;

    public WebBehaviorWrapperImpl(AppCompatActivity activity) {
        mActivity = activity;
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void attach(AppCompatActivity activity) {
        mActivity = activity;
    }

    @Override
    public void closeBrowser() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @Override
    public JSONObject getWebContainerInfo() {
        JSONObject json = new JSONObject();
        json.put("platform", "android");
        json.put("device", "phone");
        // The model name falls back to brand, then manufacturer; the key is left out when all
        // three are empty.
        String phone = Build.MODEL;
        if (TextUtils.isEmpty(phone)) {
            phone = Build.BRAND;
            if (TextUtils.isEmpty(phone)) {
                phone = Build.MANUFACTURER;
            }
        }
        if (!TextUtils.isEmpty(phone)) {
            json.put("modelName", phone);
        }
        // Connectivity is collapsed to 2 for wifi, 1 for mobile and 0 for anything else, then
        // written under both key spellings with the same value.
        int network = ConnectivityMonitor.getInstance().getNetwork();
        if (network == ConnectivityMonitor.NETWORK_WIFI) {
            network = 2;
        } else if (network == ConnectivityMonitor.NETWORK_MOBILE) {
            network = 1;
        } else {
            network = 0;
        }
        json.put("networkstate", network);
        json.put("networkState", network);
        json.put("containerName", "Base WebContainer 1.0");
        return json;
    }

    @Override
    public void hideNavigation() {
        // do nothing
    }

    @Override
    public void loadNewUrl(Uri uri, boolean refresh) {
        // do nothing
    }

    @Override
    public void reset() {
        // WebShare is reset with the current activity before the reference is dropped.
        WebShare.INSTANCE.reset(mActivity);
        mActivity = null;
    }

    @Override
    public void runOnUiThread(Runnable action) {
        // On the main thread the action runs at once; from any other thread it is queued on the
        // main-looper handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mHandler.post(action);
        }
    }

    @Override
    public void setShareContent(String content) {
        ShareContentParser.ShareObj shareObj = ShareContentParser.parseContent(content);
        if (shareObj == null) {
            return;
        }
        String sType = shareObj.type;
        // Types other than mpc and comm match no case and are ignored.
        switch(sType){
            case ShareContentParser.SHARE_CONTENT_TYPE_MPC:
                WebShare.INSTANCE.setShareMpcContent(mActivity, shareObj.content);
                break;
            case ShareContentParser.SHARE_CONTENT_TYPE_COMM:
                WebShare.INSTANCE.setShareContent(mActivity, shareObj.content);
                break;
        }
    }

    @Override
    public void setTitle(String title) {
        if (mActivity != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the runnable because reset may clear the activity
                    // before a posted title update runs.
                    if(mActivity != null && mActivity.getSupportActionBar() != null) {
                        mActivity.getSupportActionBar().setTitle(title);
                    }
                }
            });
        }
    }

    @Override
    public void showShare() {
        WebShare.INSTANCE.showShareWindow(mActivity, null, null, false, null, null, null);
    }

    @Override
    public void showShare(String content) {
        ShareContentParser.ShareObj shareObj = ShareContentParser.parseContent(content);
        if (shareObj == null) {
            return;
        }
        String sType = shareObj.type;
        switch(sType){
            case ShareContentParser.SHARE_CONTENT_TYPE_MPC:
                WebShare.INSTANCE.showShareMpcWindow(mActivity, shareObj.content, null, false, null, null, null, null, null);
                break;
            case ShareContentParser.SHARE_CONTENT_TYPE_COMM:
                WebShare.INSTANCE.showShareWindow(mActivity, shareObj.content, null, false, null, null, null);
                break;
        }
    }

    /**
     * Splits a share JSON string into a type tag and the remaining payload.
     */
    private static class ShareContentParser {

        public static final String SHARE_CONTENT_TYPE_KEY = "share_inner_content_type";

        public static final String SHARE_CONTENT_TYPE_MPC = "mpc";
        public static final String SHARE_CONTENT_TYPE_COMM = "comm";

        public static class ShareObj{
            public String type;
            public String content;

            public ShareObj(String type, String content){
                this.type = type;
                this.content = content;
            }
        }

        private static ShareObj parseContent(String content){
            JSONObject jsonObject = JSON.parseObject(content);
            // Input that parses to no object makes the callers return without sharing.
            if (jsonObject == null) {
                return null;
            }
            // A missing type key means comm; for example
            // {"share_inner_content_type":"mpc","title":"t"} yields type "mpc" with content
            // {"title":"t"}.
            String type = jsonObject.getString(SHARE_CONTENT_TYPE_KEY) == null ? SHARE_CONTENT_TYPE_COMM : jsonObject.getString(SHARE_CONTENT_TYPE_KEY);
            jsonObject.remove(SHARE_CONTENT_TYPE_KEY);
            content = jsonObject.toString();
            return new ShareObj(type, content);
        }

    }

}

package com.bilibili.lib.ui.webview2;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;

/**
 * Forwards each call to the wrapper supplied by WebConfig. The wrapper may be null, in which case
 * every call is a no-op.
 */
public class WebBehavior {

    @Nullable
    private WebBehaviorWrapper mWebBehaviorWrapper;
    protected AppCompatActivity mActivity;

    public WebBehavior(AppCompatActivity context) {
        mActivity = context;
        // Resolved once per instance. attach later swaps the activity but keeps this wrapper.
        mWebBehaviorWrapper = WebConfig.getInstance().getDefaultWebBehaviorWrapper(context);
    }

    /**
     * Attach activity to WebBehavior
     *
     * @param context the activity
     */
    public void attach(AppCompatActivity context) {
        // Keeps this field and the wrapper's activity pointing at the same activity.
        mActivity = context;
        if (mWebBehaviorWrapper != null) {
            mWebBehaviorWrapper.attach(context);
        }
    }

    /**
     * call the wrapper to close the browser
     */
    public void closeBrowser() {
        if (mWebBehaviorWrapper != null) {
            mWebBehaviorWrapper.closeBrowser();
        }
    }

    /**
     * 如果没有设置wrapper，返回一个空的json对象
     * @return JSONObject
     */
    public JSONObject getWebContainerInfo() {
        if (mWebBehaviorWrapper != null) {
            return mWebBehaviorWrapper.getWebContainerInfo();
        }
        return new JSONObject();
    }

    /**
     * call the wrapper to hide navigation bar
     */
    public void hideNavigation() {
        if (mWebBehaviorWrapper != null) {
            mWebBehaviorWrapper.hideNavigation();
        }
    }

    /**
     * call the wrapper to load a new url
     */
    public void loadNewUrl(Uri uri, boolean reload) {
        if (mWebBehaviorWrapper != null) {
            mWebBehaviorWrapper.loadNewUrl(uri, reload);
        }
    }

    /**
     * call the wrapper to reset the behavior
     */
    public void reset() {
        if (mWebBehaviorWrapper != null) {
            mWebBehaviorWrapper.reset();
        }
        // Cleared after the wrapper reset, so the behavior holds no activity until attach is
        // called again.
        mActivity = null;
    }

    /**
     * Without a wrapper the action is dropped and never run.
     */
    protected void runOnUiThread(Runnable action) {
        if (mWebBehaviorWrapper != null) {
            mWebBehaviorWrapper.runOnUiThread(action);
        }
    }

    /**
     * Set the share content
     * @param content the share content in json
     */
    public void setShareContent(String content) {
        if (mWebBehaviorWrapper != null) {
            mWebBehaviorWrapper.setShareContent(content);
        }
    }

    /**
     * call the wrapper to set title
     * @param title the customized title
     */
    public void setTitle(String title) {
        if (mWebBehaviorWrapper != null) {
            mWebBehaviorWrapper.setTitle(title);
        }
    }

    /**
     * call the wrapper to show share window
     */
    @Deprecated
    public void showShare() {
        if (mWebBehaviorWrapper != null) {
            mWebBehaviorWrapper.showShare();
        }
    }

    /**
     * show share window
     */
    public void showShare(String currentUrl) {
        if (mWebBehaviorWrapper != null) {
            mWebBehaviorWrapper.showShare(currentUrl);
        }
    }
}

/*
 * Performs host-side actions for a web page on the activity that shows it: closing it, reporting
 * container details as JSON, setting the action bar title, and passing share requests to WebShare.
 * The activity can be swapped with attach and is cleared by reset; closeBrowser and setTitle skip
 * their work while it is null. UI work is routed to the main thread through a handler bound to the
 * main looper.
 */
package com.bilibili.lib.jsbridge.legacy;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.base.connectivity.ConnectivityMonitor;
import com.bilibili.lib.biliweb.share.WebShare;

public class WebBehavior {
    protected AppCompatActivity mActivity;
    private final Handler mHandler;

    public WebBehavior(AppCompatActivity activity) {
        mActivity = activity;
        // Bound to the main looper, so a runnable posted from any thread runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void attach(AppCompatActivity activity) {
        mActivity = activity;
    }

    public void closeBrowser() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    public JSONObject getWebContainerInfo() {
        JSONObject obj = new JSONObject();
        obj.put("platform", "android");
        obj.put("device", "phone");

        // Falls back from MODEL to BRAND to MANUFACTURER; if all three are empty, modelName is
        // left out of the result.
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            model = Build.BRAND;
            if (TextUtils.isEmpty(model)) {
                model = Build.MANUFACTURER;
            }
        }
        if (!TextUtils.isEmpty(model)) {
            obj.put("modelName", model);
        }

        // Maps the connection to 2 for Wi-Fi, 1 for mobile and 0 for anything else, including no
        // network.
        int networkState = 0;
        switch (ConnectivityMonitor.getInstance().getNetwork()) {
            case ConnectivityMonitor.NETWORK_WIFI:
                networkState = 2;
                break;
            case ConnectivityMonitor.NETWORK_MOBILE:
                networkState = 1;
                break;
            default:
                break;
        }
        // The same value is written under both key spellings.
        obj.put("networkstate", networkState);
        obj.put("networkState", networkState);
        obj.put("containerName", "Base WebContainer 1.0");

        return obj;
    }

    public void hideNavigation() { }

    public void loadNewUrl(Uri uri, boolean direction) { }

    public void reset() {
        // Share state is reset while the activity is still known, because WebShare.reset is given
        // that activity.
        WebShare.INSTANCE.reset(mActivity);
        mActivity = null;
    }

    public void runOnUiThread(Runnable r) {
        // Runs inline when already on the main thread; otherwise the runnable is queued and runs
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mHandler.post(r);
        }
    }
    
    public void setShareContent(String content) {
        WebShare.INSTANCE.setShareContent(mActivity, content);
    }

    public void setTitle(final String title) {
        if (mActivity != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The activity is checked again inside the runnable because reset may clear it
                    // between posting and running.
                    if (mActivity != null && mActivity.getSupportActionBar() != null) {
                        mActivity.getSupportActionBar().setTitle(title);
                    }
                }
            });
        }
    }

    @Deprecated
    public void showShare() {
        // Opens the share window with no channel list, where the overload below passes the given
        // channels.
        WebShare.INSTANCE.showShareWindow(mActivity, null, null, false, null,
                null, null);
    }
    
    public void showShare(String channels) {
        WebShare.INSTANCE.showShareWindow(mActivity, channels, null, false, null,
                null, null);
    }
}

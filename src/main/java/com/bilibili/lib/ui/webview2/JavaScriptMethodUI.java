/*
 * Lets page JavaScript change the host window: hide navigation, toggle the status bar, and set the
 * action bar title. Each change is deferred to the UI thread and dropped if the keeper is gone by
 * then.
 */
package com.bilibili.lib.ui.webview2;

import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.lib.ui.webview2.WebProxy.Keeper;

@Deprecated
public final class JavaScriptMethodUI extends JavaScriptBridge.JavaScriptMethod {

    @JavascriptInterface
    public JSONObject hideNavigation(final JSONObject options) {
        runOnUiThread(() -> {
            final Keeper keeper = mProxy.getReliableContextWrapper();
            if (keeper == null) return;
            keeper.behavior().hideNavigation();
        });
        return null;
    }

    @JavascriptInterface
    @Nullable
    public JSONObject setStatusBarVisibility(final JSONObject args) {
        runOnUiThread(() -> {
            final Keeper keeper = mProxy.getReliableContextWrapper();
            if (keeper == null) return;
            // Also skips when the activity has no window or is finishing.
            if (keeper.activity().getWindow() == null || keeper.activity().isFinishing())
                return;
            // getIntValue yields 0 when isShow is missing, so absent and 0 both turn fullscreen
            // on; any other value turns it off.
            if (args.getIntValue("isShow") == 0) {
                keeper.activity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                keeper.activity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        });
        return null;
    }

    @JavascriptInterface
    @Nullable
    public JSONObject setTitle(final JSONObject options) {
        String title = options.getString("title");
        // An empty or missing title is ignored before any UI work is queued.
        if (TextUtils.isEmpty(title)) return null;
        runOnUiThread(() -> {
            final Keeper keeper = mProxy.getReliableContextWrapper();
            if (keeper == null) return;
            AppCompatActivity activity = keeper.activity();
            // Activities without a support action bar ignore the title.
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setTitle(title);
            }
        });
        return null;
    }

}

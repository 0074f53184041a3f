/*
 * A WebView that, on API 21 and 22 only, is built on a context created from an empty
 * Configuration; on every other version it uses the caller's context as is.
 */
package com.bilibili.captcha;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SafeWebView extends WebView {

    private static final String KEY_FF_CONFIG = "passport.webview.context.config";

    public SafeWebView(Context context) {
        super(getCompatContext(context));
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(getCompatContext(context), attrs);
    }

    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getCompatContext(context), attrs, defStyleAttr);
    }

    private static Context getCompatContext(Context context) {
        // The range check covers only the two Lollipop API levels; all three constructors go
        // through this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Configuration configuration = new Configuration();
            return context.createConfigurationContext(configuration);
        }
        return context;
    }
}

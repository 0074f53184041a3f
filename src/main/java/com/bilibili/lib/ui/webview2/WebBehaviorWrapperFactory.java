/*
 * Provides no web behavior wrapper: create ignores both the delegate and the activity, so every
 * caller needs a null check.
 */
package com.bilibili.lib.ui.webview2;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public final class WebBehaviorWrapperFactory {

    // 总是返回 null
    @Nullable
    public static WebBehaviorWrapper create(WebConfig.WebBehaviorWrapperDelegate delegate,
                                            AppCompatActivity activity) {
        return null;
    }
}

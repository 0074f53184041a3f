/*
 * Never builds a legacy bridge: create ignores its delegate, so callers must handle null.
 */
package com.bilibili.lib.ui.webview2;

import androidx.annotation.Nullable;

public final class JSBridgeLegacyFactory {

    // 总是返回 null
    @Nullable
    public static JavaScriptBridgeLegacy create(WebConfig.JSBridgeLegacyDelegate jsBridgeLegacyDelegate) {
        return null;
    }
}

/*
 * Chooses the app key and query signing for outgoing requests: while the config flag is enabled,
 * both come from the native library with arguments 1 and 0; otherwise the parent interceptor's
 * defaults apply.
 */
package com.bilibili.lib.passport;

import com.bilibili.api.BiliConfig;
import com.bilibili.lib.blconfig.ConfigManager;
import com.bilibili.nativelibrary.LibBili;
import com.bilibili.nativelibrary.SignedQuery;
import com.bilibili.okretro.interceptor.DefaultRequestInterceptor;

import java.util.Map;

public class AuthInterceptor extends DefaultRequestInterceptor {

    private boolean isConfigEnable() {
        // Reference comparison, so only the canonical Boolean.TRUE instance counts as enabled.
        return ConfigManager.ab().get("api.enable-custom-key-secret", true) == Boolean.TRUE;
    }

    @Override
    protected String getAppKey() {
        if (isConfigEnable()) {
            return LibBili.getAppKey(BiliConfig.getMobiApp(), 1, 0);
        }
        return super.getAppKey();
    }

    @Override
    protected SignedQuery signQuery(Map<String, String> query) {
        if (isConfigEnable()) {
            return LibBili.signQuery(query, 1, 0);
        }
        return super.signQuery(query);
    }
}

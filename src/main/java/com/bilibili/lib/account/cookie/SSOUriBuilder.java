/*
 * Builds the passport single sign-on URI for an access key. The query carries the key, a
 * webview_cookie flag and a millisecond timestamp, and is signed through the AuthInterceptor
 * helpers this class inherits.
 */
package com.bilibili.lib.account.cookie;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.bilibili.lib.passport.AuthInterceptor;

import java.util.HashMap;
import java.util.Map;

/**
 * gen sso query
 */
class SSOUriBuilder extends AuthInterceptor {
    static Uri buildSSOUri(@NonNull String access_key) {
        final Map<String, String> sso = new HashMap<>();
        sso.put("access_key", access_key);
        sso.put("webview_cookie", "1");
        sso.put("ts", String.valueOf(System.currentTimeMillis()));
        SSOUriBuilder builder = new SSOUriBuilder();
        // The same map goes to addCommonParam and then to signQuery, so anything addCommonParam
        // puts into it is part of what gets signed.
        builder.addCommonParam(sso);
        String query = builder.signQuery(sso).toString();
        return Uri.parse("https://passport.bilibili.com")
                .buildUpon()
                .path("/api/login/sso")
                .encodedQuery(query)
                .build();
    }
}

/*
 * Builds a signed single-sign-on URL that carries an access key, extending AuthInterceptor only to
 * reuse its common-parameter and signing methods.
 */
package com.bilibili.lib.accounts.cookie;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.bilibili.lib.accounts.AuthInterceptor;

import java.util.HashMap;
import java.util.Map;

class SSOUriBuilder extends AuthInterceptor {
    static Uri buildSSOUri(@NonNull String accessKey) {
        Map<String, String> params = new HashMap<>();
        params.put("access_key", accessKey);
        params.put("webview_cookie", "1");
        params.put("ts", String.valueOf(System.currentTimeMillis()));

        AuthInterceptor interceptor = new SSOUriBuilder();
        interceptor.addCommonParam(params);
        // The signed query is set with encodedQuery so that Uri.Builder does not encode it a
        // second time.
        String query = interceptor.signQuery(params).toString();
        return Uri.parse("https://passport.example").buildUpon()
                .path("/api/login/sso")
                .encodedQuery(query)
                .build();
    }
}

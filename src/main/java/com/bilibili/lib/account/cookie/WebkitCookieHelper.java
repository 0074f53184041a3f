/*
 * Keeps the WebView cookie store in step with the account. It writes the stored account cookies
 * onto every stored domain, fetches extra cookies from the SSO address, adds the buvid cookie and
 * wipes everything on request. Each writer ends with flush so the changes are persisted.
 */
package com.bilibili.lib.account.cookie;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;

import com.bilibili.api.Buvid;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.account.BiliAccount;
import com.bilibili.lib.account.model.CookieInfo;
import com.bilibili.lib.okhttp.OkHttpClientWrapper;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import tv.danmaku.android.log.LogFacade;

/**
 * Copies the account cookies of the passport into the WebView cookie store, and clears them.
 */
public class WebkitCookieHelper {
    private static final String TAG = "WebkitCookieHelper";

    public static void setWebkitAccountCookiesSync(Context context) {
        CookieInfo info = new AccountCookieStorage().read(context);
        // Nothing is written unless both the cookie list and the domain list are present.
        if (info == null || info.cookies == null || info.domains == null) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        // Every cookie goes onto every domain, so 2 domains and 3 cookies make 6 setCookie calls.
        for (String domain : info.domains) {
            for (CookieInfo.CookieBean cookie : info.cookies) {
                StringBuilder value = new StringBuilder(cookie.name).append('=').append(cookie.value)
                        .append("; Domain=").append(domain).append("; Path=/");
                // A non-positive expires writes no Max-Age, which leaves a session cookie.
                if (cookie.expires > 0) {
                    // expires is compared in epoch seconds, hence the millis divided by 1000. A
                    // cookie expiring an hour from now gets Max-Age=3600, and one already past
                    // gets 0, which removes it.
                    value.append("; Max-Age=").append(Math.max(0, cookie.expires - System.currentTimeMillis() / 1000));
                }
                // Only the value 1 marks the cookie HttpOnly.
                if (cookie.httpOnly == 1) {
                    value.append("; HttpOnly");
                }
                manager.setCookie(domain, value.toString());
            }
        }
        manager.flush();
    }

    /**
     * Opens the SSO address with the current token and keeps the cookies that it sets.
     */
    public static void setSSOCookie(Context context) {
        // Without an access key no request is made.
        String accessKey = BiliAccount.get(context).getAccessKey();
        if (accessKey == null) {
            return;
        }
        Uri uri = SSOUriBuilder.buildSSOUri(accessKey);
        Request request = new Request.Builder().url(uri.toString()).build();
        // execute blocks until the answer arrives, so this must run off the main thread, and
        // try-with-resources closes the response.
        try (Response response = OkHttpClientWrapper.get().newCall(request).execute()) {
            List<String> cookies = response.headers("Set-Cookie");
            CookieManager manager = CookieManager.getInstance();
            for (String cookie : cookies) {
                // Each Set-Cookie header is stored against the SSO address itself, so the cookie's
                // own Domain attribute decides where it applies.
                manager.setCookie(uri.toString(), cookie);
            }
            manager.flush();
        } catch (Exception e) {
            // Any network or cookie failure is only logged.
            LogFacade.warn(TAG, "set sso cookie failed", e);
        }
    }

    public static void removeAllCookies(Context context) {
        CookieManager manager = CookieManager.getInstance();
        // Passing null skips the completion callback, and this clears all WebView cookies, not
        // only the account ones.
        manager.removeAllCookies(null);
        manager.flush();
    }

    /**
     * Puts the buvid on the account cookie domains, off the main thread.
     */
    public static void setBuvidCookieAsync(final Context context) {
        // Runs on the shared background thread, so the storage read stays off the caller's thread.
        HandlerThreads.post(HandlerThreads.THREAD_BACKGROUND, () -> {
            String buvid = Buvid.get();
            CookieInfo info = new AccountCookieStorage().read(context);
            // A missing buvid or domain list leaves the store untouched.
            if (buvid == null || info == null || info.domains == null) {
                return;
            }
            CookieManager manager = CookieManager.getInstance();
            for (String domain : info.domains) {
                manager.setCookie(domain, "Buvid=" + buvid + "; Domain=" + domain + "; Path=/");
            }
            manager.flush();
        });
    }
}

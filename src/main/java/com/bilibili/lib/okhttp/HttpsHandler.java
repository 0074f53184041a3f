/*
 * Serves https URLs through OkHttp: every connection that java.net.URL opens for this handler is
 * an OkHttpsURLConnection. It runs on the handler's own client, or on a client built from the
 * shared wrapper when none was given.
 */
package com.bilibili.lib.okhttp;

import androidx.annotation.Nullable;

import com.bilibili.lib.okhttp.huc.OkHttpsURLConnection;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

import okhttp3.OkHttpClient;

final class HttpsHandler extends UrlHandler {

    HttpsHandler(@Nullable OkHttpClient client) {
        super(client);
    }

    @Override
    protected URLConnection openConnection(URL u) throws IOException {
        return new OkHttpsURLConnection(u, getOkHttpClient());
    }

    @Override
    protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
        // A client for this one proxy is derived on each call, so the base client keeps its own
        // proxy setting.
        OkHttpClient client = getOkHttpClient().newBuilder().proxy(proxy).build();
        return new OkHttpsURLConnection(u, client);
    }

    @Override
    protected int getDefaultPort() {
        // java.net.URL uses this port when an https URL names none.
        return 443;
    }
}

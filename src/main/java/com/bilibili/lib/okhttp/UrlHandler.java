/*
 * Base for the http and https stream handlers: it holds an optional OkHttpClient and decides which
 * client each connection uses.
 */
package com.bilibili.lib.okhttp;

import androidx.annotation.Nullable;

import java.net.URLStreamHandler;

import okhttp3.OkHttpClient;

abstract class UrlHandler extends URLStreamHandler {
    @Nullable
    private final OkHttpClient client;

    UrlHandler(@Nullable OkHttpClient client) {
        this.client = client;
    }

    OkHttpClient getOkHttpClient() {
        // With no client given, every call builds a new client from the shared wrapper, so it
        // picks up the wrapper's latest settings.
        return client == null? OkHttpClientWrapper.get() : client;
    }
}

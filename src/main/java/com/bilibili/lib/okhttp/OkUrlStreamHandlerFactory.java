/*
 * Installs OkHttp behind java.net.URL: as a URLStreamHandlerFactory it returns http and https
 * handlers that open OkHttp-backed connections, all sharing the client given here.
 */
package com.bilibili.lib.okhttp;

import androidx.annotation.Nullable;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

import okhttp3.OkHttpClient;

public final class OkUrlStreamHandlerFactory implements URLStreamHandlerFactory {
    private final OkHttpClient client;

    public OkUrlStreamHandlerFactory() {
        // A null client makes each handler build a client from the shared wrapper on every
        // connection.
        this(null);
    }

    public OkUrlStreamHandlerFactory(@Nullable OkHttpClient client) {
        this.client = client;
    }

    @Override public URLStreamHandler createURLStreamHandler(String protocol) {
        if ("http".equals(protocol)) {
            return new HttpHandler(client);
        } else if ("https".equals(protocol)) {
            return new HttpsHandler(client);
        }

        // Returning null leaves every other protocol to the platform's default handler.
        return null;
    }
}

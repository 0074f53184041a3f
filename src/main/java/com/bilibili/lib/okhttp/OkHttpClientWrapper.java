/*
 * Holds one process-wide OkHttpClient.Builder, configured through chained setters and turned into
 * clients on demand. The singleton and its builder are created lazily, with double-checked locking
 * on the class. get and build make a fresh OkHttpClient from the builder's current state on each
 * call, so a later setting shows only in clients built afterwards. wrap swaps the shared builder
 * for one seeded from an existing client.
 */
package com.bilibili.lib.okhttp;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientWrapper {
    /**
     * volatile, so the unlocked null test in builder() sees a builder installed here or by wrap on
     * another thread.
     */
    private volatile OkHttpClient.Builder mBuilder;
    private static volatile OkHttpClientWrapper sInstance;

    private OkHttpClientWrapper() {
    }

    /**
     * Creates the builder on first use. The second check inside the lock keeps two racing threads
     * from each installing a builder and losing the other's settings. wrap, being static
     * synchronized, holds this same class lock.
     */
    private OkHttpClient.Builder builder() {
        if (mBuilder == null) {
            synchronized (OkHttpClientWrapper.class) {
                if (mBuilder == null) {
                    mBuilder = new OkHttpClient.Builder();
                }
            }
        }
        return mBuilder;
    }

    /**
     * Every call builds a new client from the shared builder's settings at that moment.
     */
    public static OkHttpClient get() {
        return instance().build();
    }

    public static OkHttpClientWrapper instance() {
        if (sInstance == null) {
            synchronized (OkHttpClientWrapper.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpClientWrapper();
                }
            }
        }
        return sInstance;
    }

    /**
     * The builder comes from a freshly built client, so changes to it leave the shared builder
     * untouched.
     */
    public static OkHttpClient.Builder newBuilder() {
        return get().newBuilder();
    }

    /**
     * Replaces the shared builder with one derived from the given {@code OkHttpClient}.
     * @param client to share
     */
    @Deprecated
    public static synchronized void wrap(OkHttpClient client) {
        if (client == null) throw new NullPointerException("WTF?");
        // Everything set earlier through the instance methods is dropped along with the old
        // builder.
        instance().mBuilder = client.newBuilder();
    }

    public OkHttpClientWrapper addInterceptor(@NonNull Interceptor interceptor) {
        // contains compares with equals, so adding the same interceptor twice leaves one entry,
        // and the first insertion keeps its place in the order.
        if (!builder().interceptors().contains(interceptor)) {
            builder().addInterceptor(interceptor);
        }
        return this;
    }

    public OkHttpClientWrapper addNetworkInterceptor(@NonNull Interceptor interceptor) {
        // Applies the same dedup rule to the network interceptor list.
        if (!builder().networkInterceptors().contains(interceptor)) {
            builder().addNetworkInterceptor(interceptor);
        }
        return this;
    }

    public OkHttpClient build() {
        return builder().build();
    }

    public OkHttpClientWrapper certificatePinner(@NonNull CertificatePinner certificatePinner) {
        builder().certificatePinner(certificatePinner);
        return this;
    }

    public OkHttpClientWrapper connectionPool(@NonNull ConnectionPool connectionPool) {
        builder().connectionPool(connectionPool);
        return this;
    }

    public OkHttpClientWrapper cookieJar(@NonNull CookieJar cookieJar) {
        builder().cookieJar(cookieJar);
        return this;
    }

    public OkHttpClientWrapper dispatcher(@NonNull Dispatcher dispatcher) {
        builder().dispatcher(dispatcher);
        return this;
    }

    public OkHttpClientWrapper dns(@NonNull Dns dns) {
        builder().dns(dns);
        return this;
    }

    public OkHttpClientWrapper hostnameVerifier(@NonNull HostnameVerifier hostnameVerifier) {
        builder().hostnameVerifier(hostnameVerifier);
        return this;
    }

    public OkHttpClientWrapper socketFactory(@NonNull SocketFactory socketFactory) {
        builder().socketFactory(socketFactory);
        return this;
    }

    public OkHttpClientWrapper sslSocketFactory(@NonNull SSLSocketFactory sslSocketFactory, @NonNull X509TrustManager trustManager) {
        builder().sslSocketFactory(sslSocketFactory, trustManager);
        return this;
    }

    public OkHttpClientWrapper eventListenerFactory(@NonNull EventListener.Factory eventListenerFactory) {
        builder().eventListenerFactory(eventListenerFactory);
        return this;
    }

    /**
     * Timeouts, like the other setters, affect only clients built after the call; clients built
     * earlier keep their values.
     */
    public OkHttpClientWrapper connectTimeout(long timeout, TimeUnit unit) {
        builder().connectTimeout(timeout, unit);
        return this;
    }

    public OkHttpClientWrapper readTimeout(long timeout, TimeUnit unit) {
        builder().readTimeout(timeout, unit);
        return this;
    }

    public OkHttpClientWrapper writeTimeout(long timeout, TimeUnit unit) {
        builder().writeTimeout(timeout, unit);
        return this;
    }
}

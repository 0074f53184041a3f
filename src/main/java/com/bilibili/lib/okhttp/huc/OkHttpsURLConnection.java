/*
 * Presents an OkHttpURLConnection as an HttpsURLConnection. The delegating superclass forwards the
 * general connection behaviour. The TLS getters read the delegate's OkHttpClient, and the setters
 * replace that client with a rebuilt copy.
 */
package com.bilibili.lib.okhttp.huc;

import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Handshake;
import okhttp3.OkHttpClient;

/**
 * A {@code HttpsURLConnection} backed by an {@link OkHttpClient}.
 */
public final class OkHttpsURLConnection extends DelegatingHttpsURLConnection {
    /**
     * Kept apart from the superclass's delegate so the class can reach the connection's client,
     * call and handshake fields.
     */
    private final OkHttpURLConnection delegate;

    public OkHttpsURLConnection(URL url, OkHttpClient client) {
        this(new OkHttpURLConnection(url, client));
    }

    /** Create an HTTPS connection that delegates to the specified connection. */
    public OkHttpsURLConnection(OkHttpURLConnection delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    @Override public HostnameVerifier getHostnameVerifier() {
        return delegate.client.hostnameVerifier();
    }

    @Override public SSLSocketFactory getSSLSocketFactory() {
        return delegate.client.sslSocketFactory();
    }

    @Override protected Handshake handshake() {
        // A null call means no call has been started yet, so there is no handshake to report.
        if (delegate.call == null) {
            throw new IllegalStateException("Connection has not yet been established");
        }
        return delegate.handshake;
    }

    @Override public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        // An OkHttpClient is immutable, so changing the verifier means building a copy and
        // installing it on the delegate. Anyone else holding the old client is unaffected.
        OkHttpClient newClient = delegate.client.newBuilder()
                .hostnameVerifier(hostnameVerifier)
                .build();
        delegate.client = newClient;
    }

    @Override public void setSSLSocketFactory(final SSLSocketFactory sslSocketFactory) {
        // Uses the one-argument builder method, because no trust manager comes with the factory.
        OkHttpClient newClient = delegate.client.newBuilder()
                .sslSocketFactory(sslSocketFactory)
                .build();
        delegate.client = newClient;
    }
}

/*
 * Retries an OkHttp call once when an HTTPS request fails with an IOException whose deepest cause
 * is an expired or not-yet-valid certificate. Any other failure, and any failure of the retry
 * itself, goes to the caller unchanged.
 */
package com.bilibili.lib.okhttp;

import java.io.IOException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpsFallbackInterceptor implements Interceptor {

    @SuppressWarnings("UnusedParameters")
    @Deprecated
    public void setEnable(boolean enable) {
    }

    /**
     * Follows getCause links down to the last non-null one; a throwable with no cause is its own
     * root.
     */
    private Throwable getRootCause(Throwable tr) {
        Throwable ret;
        if ((ret = tr.getCause()) != null) {
            return getRootCause(ret);
        }
        return tr;
    }

    private boolean shouldFallback(Throwable tr) {
        Throwable cause = getRootCause(tr);
        return cause instanceof CertificateExpiredException || cause instanceof CertificateNotYetValidException;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(chain.request());
        } catch (IOException e) {
            // Only HTTPS requests whose root cause is one of the two certificate validity errors
            // take the retry path. Plain HTTP requests and all other errors rethrow the original
            // exception.
            if (request.isHttps() && shouldFallback(e)) {
                HttpUrl url = request.url().newBuilder()
                        .scheme("https")
                        .build();
                request = request.newBuilder()
                        .url(url)
                        .build();
                return chain.proceed(request);
            }
            throw e;
        }
    }
}

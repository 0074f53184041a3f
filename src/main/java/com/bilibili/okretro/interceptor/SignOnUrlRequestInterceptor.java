/*
 * Overrides only intercept. It works on a copy made by newBuilder, adds the headers and then the
 * common URL params, and leaves the original request untouched.
 */
package com.bilibili.okretro.interceptor;

import okhttp3.Request;

/**
 * Puts the common params and the signature on the URL for every method, leaving the body as it is.
 */
public class SignOnUrlRequestInterceptor extends DefaultRequestInterceptor {

    @Override
    public Request intercept(Request request) {
        Request.Builder builder = request.newBuilder();
        addHeader(builder);
        addCommonParamToUrl(request.url(), builder);
        return builder.build();
    }
}

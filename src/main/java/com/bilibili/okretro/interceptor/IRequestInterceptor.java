/*
 * Maps each outgoing request to the request BiliCall sends instead.
 */
package com.bilibili.okretro.interceptor;

import okhttp3.Request;

public interface IRequestInterceptor {
    Request intercept(Request request);
}

/*
 * An unchecked exception built from a Retrofit response that keeps the status code as a field.
 */
package com.bilibili.okretro;

import retrofit2.Response;

/**
 * HTTP failure whose message is the one shown to the user.
 */
public class BiliUnsafeHttpCodeException extends RuntimeException {

    public final int code;

    public BiliUnsafeHttpCodeException(Response<?> response) {
        super(parseDisplayMsg(response));
        this.code = response.code();
    }

    public static String parseDisplayMsg(Response<?> response) {
        // For example, status 404 with message Not Found gives HTTP 404 Not Found.
        return "HTTP " + response.code() + " " + response.message();
    }
}

/*
 * Static helpers for Retrofit responses: one unwraps the common envelope or throws, the other
 * checks an annotation array.
 */
package com.bilibili.okretro.utils;

import com.bilibili.api.BiliApiException;
import com.bilibili.okretro.GeneralResponse;

import java.lang.annotation.Annotation;

import retrofit2.HttpException;
import retrofit2.Response;

public class ExBilowUtil {

    /**
     * Data of a successful answer (null when there is none). An HTTP failure throws
     * HttpException, a code other than 0 a BiliApiException.
     */
    public static <T> T extractResponseData(Response<GeneralResponse<T>> response) throws BiliApiException {
        // The HTTP check comes first, so a non-2xx answer throws even when it carries an envelope,
        // and an empty body returns null without any code check.
        if (!response.isSuccessful()) {
            throw new HttpException(response);
        }
        GeneralResponse<T> body = response.body();
        if (body == null) {
            return null;
        }
        if (body.code != 0) {
            throw new BiliApiException(body.code, body.message);
        }
        return body.data;
    }

    public static boolean isAnnotationPresent(Annotation[] annotations, Class<? extends Annotation> cls) {
        for (Annotation annotation : annotations) {
            // isInstance matches any annotation implementing cls, and an empty array gives false.
            if (cls.isInstance(annotation)) {
                return true;
            }
        }
        return false;
    }
}

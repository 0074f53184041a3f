/*
 * Declares two passport calls apart from BiliAuthService: fetching an RSA key, and setting a
 * password for the account of an access key.
 */
package com.bilibili.lib.passport;

import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.anno.RequestInterceptor;
import com.bilibili.okretro.call.BiliCall;

import retrofit2.http.BaseUrl;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The safe-center API: its own key for setting a password.
 */
@BaseUrl("https://passport.example")
public interface BiliSafeService {

    /**
     * Uses the same path as BiliAuthService.getKey, so both read the same key endpoint.
     */
    @GET("/passport/api/oauth2/getKey")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<AuthKey>> getKey();

    @FormUrlEncoded
    @POST("/passport/api/setPwd")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<Void>> setPwd(@Field("access_key") String accessKey, @Field("pwd") String password);
}

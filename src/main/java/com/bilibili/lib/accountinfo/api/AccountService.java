/*
 * Declares two authenticated GET calls, account info and safety-center user info. Each passes the
 * access key as a query parameter and goes through AuthInterceptor.
 */
package com.bilibili.lib.accountinfo.api;

import com.bilibili.lib.accountinfo.model.AccountInfo;
import com.bilibili.lib.accountinfo.model.UserSafeInfo;
import com.bilibili.lib.accounts.AuthInterceptor;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.anno.RequestInterceptor;
import com.bilibili.okretro.call.BiliCall;

import retrofit2.http.BaseUrl;
import retrofit2.http.GET;
import retrofit2.http.Query;

@BaseUrl("https://app.bilibili.com")
public interface AccountService {

    /**
     * Relative path, resolved against the interface's base URL.
     */
    @GET("/x/v2/account/myinfo")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<AccountInfo>> getAccountInfo(
            @Query("access_key") String accessKey
    );

    /**
     * Absolute URL, so this request goes to a different host than the base URL.
     */
    @GET("https://api.bilibili.com/x/safecenter/user/info")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<UserSafeInfo>> getUserSafeInfo(
            @Query("access_key") String accessKey
    );
}

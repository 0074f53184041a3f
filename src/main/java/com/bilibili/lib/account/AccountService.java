package com.bilibili.lib.account;

import com.bilibili.lib.account.model.AccountInfo;
import com.bilibili.lib.account.model.UserSafeInfo;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.call.BiliCall;

import retrofit2.http.BaseUrl;
import retrofit2.http.GET;
import retrofit2.http.Query;

@BaseUrl("https://app.bilibili.com")
interface AccountService {

    @GET("/x/v2/account/myinfo")
    BiliCall<GeneralResponse<AccountInfo>> getAccountInfo(@Query("access_key") String access_key);

    /**
     * A full URL in the annotation takes precedence over the class base URL, so this call goes to
     * another host.
     */
    @GET("https://api.bilibili.com/x/safecenter/user/info")
    BiliCall<GeneralResponse<UserSafeInfo>> getUserSafeInfo(@Query("access_key") String accessKey);
}

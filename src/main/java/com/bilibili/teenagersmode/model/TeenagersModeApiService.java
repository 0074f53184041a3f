/*
 * Declares a form-encoded POST endpoint that updates teenagers mode status. It sends the access
 * key, a 0/1 status, the password and the device model as form fields, and answers with a
 * GeneralResponse that has no data.
 */
package com.bilibili.teenagersmode.model;

import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.call.BiliCall;

import retrofit2.http.BaseUrl;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@BaseUrl("https://app.example")
public interface TeenagersModeApiService {

    @POST("/x/v2/account/teenagers/update")
    @FormUrlEncoded
    BiliCall<GeneralResponse<Void>> updateStatus(
            @Field("access_key") String accessKey,

            @Field("teenagers_status") int teenagersStatus,
            @Field("pwd") String truePwd,
            @Field("device_model") String deviceModel
    );
}

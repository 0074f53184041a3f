/*
 * Declares the two endpoints for account modes, built by ServiceGenerator: one reads the mode
 * status list for the current account and device, the other posts a new lessons status with a
 * password and a device label. Callers get back a BiliCall to enqueue.
 */
package com.bilibili.app.comm.restrict.lessonsmode.core

import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.call.BiliCall
import retrofit2.http.BaseUrl
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@BaseUrl("https://app.example")
interface LessonsModeApi {

    /**
     * Retrofit leaves out a query parameter whose value is null, so a logged-out caller sends only
     * buvid.
     */
    @GET("/x/v2/account/mode/status")
    fun fetchModStatus(@Query("access_key") accessKey: String?,
                @Query("buvid") buvid: String?): BiliCall<GeneralResponse<List<ModeStatus>>>

    /**
     * The caller builds device_model; status uses the same 0/1 values as ModeStatus.
     */
    @FormUrlEncoded
    @POST("x/v2/account/lessons/update")
    fun updateLessonStatus(
        @Field("access_key") accessKey: String?,
        @Field("buvid") buvid: String?,
        @Field("pwd") pwd: String,
        @Field("lessons_status") status: Int,
        @Field("device_model") device: String): BiliCall<GeneralResponse<Void>>
}

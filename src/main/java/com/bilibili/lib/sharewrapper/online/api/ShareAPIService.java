/*
 * Retrofit-style interface declaring six share endpoints, each returning a BiliCall of a
 * GeneralResponse that wraps the parsed data type. The channel, placard and word queries are GETs
 * with query parameters, while click and finish are form-encoded POSTs. The order of the Java
 * arguments differs between methods, so callers must follow each signature rather than assume one
 * shared order.
 */
package com.bilibili.lib.sharewrapper.online.api;

import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.call.BiliCall;

import retrofit2.http.BaseUrl;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The online share API: channels of an item, a click on a channel, the end of a share, posters
 * and share words.
 */
@BaseUrl("https://app.example")
public interface ShareAPIService {

    /**
     * Retrofit leaves out any query parameter whose value is null, so absent ids simply don't
     * appear in the request.
     */
    @GET("/x/share/channels")
    BiliCall<GeneralResponse<ShareChannels>> getShareChannels(
            @Query("access_key") String accessKey,
            @Query("share_id") String shareId,
            @Query("oid") String oid,
            @Query("share_origin") String shareOrigin,
            @Query("sid") String sid,
            @Query("buvid") String buvid
    );

    /**
     * shareMode and sharePattern are primitive ints, so they are always sent, as 0 when a caller
     * has nothing else. Null String fields are left out of the form.
     */
    @POST("/x/share/click")
    @FormUrlEncoded
    BiliCall<GeneralResponse<ShareClickResult>> clickShare(
            @Field("access_key") String accessKey,
            @Field("share_id") String shareId,
            @Field("oid") String oid,
            @Field("share_mode") int shareMode,
            @Field("share_origin") String shareOrigin,
            @Field("share_channel") String shareChannel,
            @Field("sid") String sid,
            @Field("tag") String tag,
            @Field("share_title") String shareTitle,
            @Field("share_content") String shareContent,
            @Field("share_pattern") int sharePattern,
            @Field("buvid") String buvid
    );

    /**
     * Sends only the link and whether the share worked; no account or device fields go with it.
     */
    @POST("/x/share/finish")
    @FormUrlEncoded
    BiliCall<GeneralResponse<Void>> shareFinish(
            @Field("link") String link,
            @Field("success") boolean success
    );

    /**
     * Here buvid comes third, before shareOrigin and sid, unlike in the other GET methods.
     */
    @GET("/x/share/placard")
    BiliCall<GeneralResponse<PlacardData>> placardShare(
            @Query("share_id") String shareId,
            @Query("oid") String oid,
            @Query("buvid") String buvid,
            @Query("share_origin") String shareOrigin,
            @Query("sid") String sid
    );

    @GET("/x/share/quick/word")
    BiliCall<GeneralResponse<QuickWordData>> quickWord(
            @Query("share_id") String shareId,
            @Query("oid") String oid,
            @Query("share_origin") String shareOrigin,
            @Query("sid") String sid,
            @Query("buvid") String buvid,
            @Query("access_key") String accessKey
    );

    /**
     * Takes the same arguments in the same order as quickWord, but the answer carries a list of
     * channels instead of one.
     */
    @GET("/x/share/word")
    BiliCall<GeneralResponse<WordShareData>> wordShare(
            @Query("share_id") String shareId,
            @Query("oid") String oid,
            @Query("share_origin") String shareOrigin,
            @Query("sid") String sid,
            @Query("buvid") String buvid,
            @Query("access_key") String accessKey
    );
}

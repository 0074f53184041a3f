/*
 * Declares the passport endpoints as Retrofit-style methods that each return a BiliCall, with
 * annotations that bind every argument to a form field or a query parameter. Every method passes
 * through AuthInterceptor before the request leaves. Token calls carry either the account cookies
 * in a CookieParamsMap or a free params map that the caller fills, and that map is merged into the
 * same form or query. Password fields take whatever string the caller passes.
 * AuthKey.encryptPassword, built from a getKey answer, is the shown way to make an encrypted one.
 */
package com.bilibili.lib.accounts;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.lib.accounts.model.AInfoQuick;
import com.bilibili.lib.accounts.model.AccessToken;
import com.bilibili.lib.accounts.model.AuthInfo;
import com.bilibili.lib.accounts.model.AuthKey;
import com.bilibili.lib.accounts.model.AuthorizeCode;
import com.bilibili.lib.accounts.model.CodeInfo;
import com.bilibili.lib.accounts.model.CookieInfo;
import com.bilibili.lib.accounts.model.OAuthInfo;
import com.bilibili.lib.accounts.model.QRAuthCode;
import com.bilibili.lib.accounts.model.SmsInfo;
import com.bilibili.lib.accounts.model.TInfoLogin;
import com.bilibili.lib.accounts.model.TicketInfo;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.anno.RequestInterceptor;
import com.bilibili.okretro.call.BiliCall;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.BaseUrl;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The passport API: sign-in by password, SMS code and app, token check, refresh and sign-out.
 * Every call is signed by AuthInterceptor and answers a {@link GeneralResponse}.
 */
@BaseUrl("https://passport.example")
public interface BiliAuthService {

    /**
     * The account cookies sent along with the token calls, by cookie name.
     */
    class CookieParamsMap extends HashMap<String, String> {

        /**
         * Starts empty, for callers that add the cookie entries themselves.
         */
        public CookieParamsMap() {
        }

        /**
         * Copies each cookie as name to value, and a null list leaves the map empty. Duplicate
         * names keep the last one: cookies [SESSDATA=a, SESSDATA=b] give the single entry
         * SESSDATA=b.
         */
        public CookieParamsMap(List<CookieInfo.CookieBean> cookies) {
            if (cookies != null) {
                for (CookieInfo.CookieBean cookie : cookies) {
                    put(cookie.name, cookie.value);
                }
            }
        }
    }

    @FormUrlEncoded
    @POST("/passport/api/oauth2/login")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<AccessToken>> signIn(@Field("username") String username, @Field("password") String password,
                                                   @Field("captcha") String captcha);

    /**
     * Takes the same three fields as signIn but posts them to the verify path.
     */
    @FormUrlEncoded
    @POST("/passport/api/oauth2/login/verify")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<AuthInfo>> signInWithVerify(@Field("username") String username, @Field("password") String password,
                                                          @Field("captcha") String captcha);

    @FormUrlEncoded
    @POST("/passport/api/login/password")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<AuthInfo>> login(@Field("username") String username, @Field("password") String password,
                                               @Field("dt") String dt, @Field("device_meta") String deviceMeta,
                                               @FieldMap Map<String, String> params);

    /**
     * Has the same path, fields and answer as login, so choosing between the two does not change
     * the request.
     */
    @FormUrlEncoded
    @POST("/passport/api/login/password")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<AuthInfo>> loginV3(@Field("username") String username, @Field("password") String password,
                                                 @Field("dt") String dt, @Field("device_meta") String deviceMeta,
                                                 @FieldMap Map<String, String> params);

    /**
     * Takes no arguments, so the request carries only what the interceptor adds.
     */
    @GET("/passport/api/oauth2/getKey")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<AuthKey>> getKey();

    /**
     * Sends the same request as getKey.
     */
    @GET("/passport/api/oauth2/getKey")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<AuthKey>> getKeyV2();

    /**
     * The int silence is sent as its decimal text, for example 1 becomes "1".
     */
    @FormUrlEncoded
    @POST("/passport/api/sms/captcha")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<Void>> sendSMSCaptcha(@Field("cid") String countryId, @Field("tel") String phone,
                                                    @Field("silence") int silence, @Field("captcha") String captcha);

    /**
     * Checks a received SMS code against the same cid and tel that the code was sent to.
     */
    @FormUrlEncoded
    @POST("/passport/api/sms/verify")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<Void>> verifyCaptcha(@Field("cid") String countryId, @Field("tel") String phone,
                                                   @Field("silence") int silence, @Field("code") String code);

    /**
     * The SmsInfo answer carries the captcha_key that loginSms sends back with the code.
     */
    @FormUrlEncoded
    @POST("/passport/api/sms/send")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<SmsInfo>> sendLoginSms(@Field("cid") String countryId, @Field("tel") String tel,
                                                     @FieldMap Map<String, String> params);

    /**
     * Sends captchaKey, from the SmsInfo of sendLoginSms, together with the code that reached the
     * phone.
     */
    @FormUrlEncoded
    @POST("/passport/api/login/sms")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<AuthInfo>> loginSms(@Field("cid") String countryId, @Field("tel") String tel,
                                                  @Field("code") String code, @Field("captcha_key") String captchaKey,
                                                  @Field("dt") String dt, @Field("device_meta") String deviceMeta,
                                                  @Field("request_id") String requestId, @FieldMap Map<String, String> params);

    /**
     * Answers a CodeInfo, not a token, so a second call such as acquireAccessToken is needed to
     * get one.
     */
    @FormUrlEncoded
    @POST("/passport/api/sms/register")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<CodeInfo>> registerBySms(@Field("cid") String countryId, @Field("tel") String tel,
                                                       @Field("code") String code, @Field("password") String password,
                                                       @Field("dt") String dt, @Field("device_meta") String deviceMeta,
                                                       @Field("captcha_key") String captchaKey, @FieldMap Map<String, String> params);

    /**
     * The boolean agree is sent as "true" or "false".
     */
    @FormUrlEncoded
    @POST("/passport/api/tel/register")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<TicketInfo>> registerByTel(@Field("tel") String tel, @Field("code") String code,
                                                         @Field("geetest") String geetest, @Field("challenge") String challenge,
                                                         @Field("password") String password, @Field("agree") boolean agree,
                                                         @Field("dt") String dt, @Field("device_meta") String deviceMeta);

    /**
     * Sends the token and the session cookie values as plain form fields next to params.
     */
    @FormUrlEncoded
    @POST("/passport/api/oauth2/revoke")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<Void>> signOut(@Field("access_key") String accessKey, @Field("DedeUserID") String mid,
                                             @Field("SESSDATA") String session, @FieldMap Map<String, String> params);

    /**
     * Posts the same form as the other overload plus one field, api.
     */
    @FormUrlEncoded
    @POST("/passport/api/oauth2/revoke")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<Void>> signOut(@Field("access_key") String accessKey, @Field("DedeUserID") String mid,
                                             @Field("SESSDATA") String session, @FieldMap Map<String, String> params,
                                             @Field("api") String api);

    /**
     * Retrofit appends both query maps in order, so a key present in both cookies and params
     * appears twice in the query.
     */
    @GET("/passport/api/oauth2/info")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<OAuthInfo>> oauthInfo(@Query("access_key") String accessKey, @QueryMap CookieParamsMap cookies,
                                                   @QueryMap Map<String, String> params);

    /**
     * Sends the same check as oauthInfo without the cookie map.
     */
    @GET("/passport/api/oauth2/info")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<OAuthInfo>> oauthInfoV2(@Query("access_key") String accessKey, @QueryMap Map<String, String> params);

    /**
     * The access_token field carries the accessKey argument, and the cookie entries go in as extra
     * form fields.
     */
    @FormUrlEncoded
    @POST("/passport/api/oauth2/refreshToken")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<AuthInfo>> refreshToken(@Field("access_token") String accessKey, @Field("refresh_token") String refreshToken,
                                                      @FieldMap CookieParamsMap cookies);

    /**
     * Sends the same form as refreshToken, with a free map in place of the cookies.
     */
    @FormUrlEncoded
    @POST("/passport/api/oauth2/refreshToken")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<AuthInfo>> refreshTokenV2(@Field("access_token") String accessKey, @Field("refresh_token") String refreshToken,
                                                        @FieldMap Map<String, String> params);

    /**
     * agree is sent as "true" or "false", as in registerByTel.
     */
    @FormUrlEncoded
    @POST("/passport/api/password/reset")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<TicketInfo>> resetPassword(@Field("account") String account, @Field("code") String code,
                                                         @Field("password") String password, @Field("agree") boolean agree);

    /**
     * Both local_id and bili_local_id are sent, each left out of the form when null.
     */
    @FormUrlEncoded
    @POST("/passport/api/oauth2/access_token")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<AuthInfo>> acquireAccessToken(@Field("code") String code, @Field("grant_type") String grantType,
                                                            @Field("local_id") String localId, @Field("bili_local_id") String biliLocalId);

    /**
     * Sends code and grant_type like acquireAccessToken, and the remaining fields come from
     * params.
     */
    @FormUrlEncoded
    @POST("/passport/api/oauth2/access_token/v2")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<AuthInfo>> acquireAccessTokenV2(@Field("code") String code, @Field("grant_type") String grantType,
                                                              @FieldMap Map<String, String> params);

    /**
     * The whole query comes from params.
     */
    @GET("/passport/api/login/type")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<TInfoLogin>> getLoginType(@QueryMap Map<String, String> params);

    /**
     * Answers an AInfoQuick, which is an AuthInfo with the is_new flag added.
     */
    @FormUrlEncoded
    @POST("/passport/api/login/quick")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<AInfoQuick>> loginQuick(@Field("third_part_id") String thirdPartId, @Field("tmp_code") String tmpCode,
                                                      @Field("access_key") String accessKey, @Field("dt") String dt,
                                                      @Field("device_meta") String deviceMeta, @FieldMap Map<String, String> params);

    /**
     * The goto field is bound to gotoValue because goto is a reserved word in Java.
     */
    @FormUrlEncoded
    @POST("/passport/api/oauth2/authorize")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<AuthorizeCode>> authorizeByApp(@Field("goto") String gotoValue, @Field("source") String source,
                                                             @Field("token") String token, @Field("access_key") String accessKey,
                                                             @Field("customer_id") String customerId);

    /**
     * Answers a raw JSONObject rather than a GeneralResponse, so the caller reads the code and
     * data itself. The QRAuthUrl model holds the url and auth_code fields it may be mapped to.
     */
    @GET("/passport/api/qrcode/auth_url")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<JSONObject> QRAuthUrl();

    /**
     * Posts the auth_code that came with the QR URL.
     */
    @FormUrlEncoded
    @POST("/passport/api/qrcode/auth_code")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<QRAuthCode>> QRAuthCode(@Field("auth_code") String authCode);

    /**
     * Posts the same auth_code and answers an AccessToken directly.
     */
    @FormUrlEncoded
    @POST("/passport/api/qrcode/sign")
    @RequestInterceptor(AuthInterceptor.class)
    BiliCall<GeneralResponse<AccessToken>> QRSign(@Field("auth_code") String authCode);
}

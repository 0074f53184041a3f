/*
 * Wraps the passport and safe-center HTTP endpoints as blocking static calls. Each call is built
 * on a lazily created service and run synchronously. Transport errors, non-2xx statuses and
 * non-zero business codes become BiliPassportException. Calls that yield an AccessToken turn its
 * relative lifetime into an absolute expiry in epoch seconds, preferring the server's Date header
 * over the device clock. SMS, quick and V3 login and both register calls also fetch an AuthKey and
 * use it to encrypt a device-meta JSON into a key/payload pair sent with the request. An optional
 * static tracer can receive raw login responses.
 */
package com.bilibili.lib.passport;

import android.app.Application;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.base.BiliContext;
import com.bilibili.base.BiliGlobalPreferenceHelper;
import com.bilibili.droid.StringUtil;
import com.bilibili.lib.account.AccountDelegate;
import com.bilibili.lib.account.model.AInfoQuick;
import com.bilibili.lib.account.model.AuthInfo;
import com.bilibili.lib.account.model.CodeInfo;
import com.bilibili.lib.account.model.SmsInfo;
import com.bilibili.lib.account.model.TInfoLogin;
import com.bilibili.lib.account.model.TicketInfo;
import com.bilibili.lib.accounts.DeviceMetaDelegate;
import com.bilibili.lib.passport.utils.SecurityKt;
import com.bilibili.okretro.BiliApiParseException;
import com.bilibili.okretro.BiliUnsafeHttpCodeException;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.ServiceGenerator;
import com.bilibili.okretro.call.BiliCall;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

import kotlin.Pair;

import retrofit2.Response;

import tv.danmaku.android.log.LogFacade;

public class BiliPassportApi {

    public static final String TAG = "BiliPassportApi";
    /**
     * Created on first use by getPassportApiService with double-checked locking; volatile makes
     * the published instance visible to other threads.
     */
    private static volatile BiliAuthService sAuthService;

    /**
     * Created on first use by getSafeCenterApiService, under the same lock and pattern as
     * sAuthService.
     */
    private static volatile BiliSafeService sBiliSafeService;
    /**
     * Optional hook; each login method checks it against one of the narrower tracer interfaces and
     * passes the raw response only to a matching implementation, so a plain IReportTracer receives
     * nothing.
     */
    public static IReportTracer sReportTracer;

    /**
     * Declares no methods and only serves as the common type of sReportTracer.
     */
    public interface IReportTracer {

    }

    /**
     * Called by loginBySms right after execute and before any status or code check, so it also
     * sees failed responses.
     */
    public interface IReportLoginSmsTracer extends IReportTracer {

        void reportLoginSms(Response<GeneralResponse<AuthInfo>> response);
    }


    /**
     * Called by loginQuick before any status check; anything it throws is caught there and wrapped
     * as BiliPassportException.
     */
    public interface IReportLoginQTracer extends IReportTracer {

        void reportLoginQuick(Response<GeneralResponse<AInfoQuick>> response);
    }

    /**
     * Called by loginV3 before the status check, so it also sees -105 and other failed responses.
     */
    public interface IReportLoginV3Tracer extends IReportTracer {

        void reportLoginV3(Response<GeneralResponse<AuthInfo>> response);
    }

    /**
     * Sends the two local ids as separate parameters; execAcquireAuthInfo then fills in the
     * token's absolute expiry.
     */
    public static AuthInfo acquireAccessToken(String appKey, String sign) throws BiliPassportException {
        return execAcquireAuthInfo(getPassportApiService().acquireAccessToken(appKey, sign, PassportCommParams.getLocalId(), PassportCommParams.getBiliLocalId()));
    }

    /**
     * Same exchange as acquireAccessToken, but sends the full device parameter map from
     * PassportCommParams.
     */
    public static AuthInfo acquireAccessTokenV2(String appKey, String sign) throws BiliPassportException {
        return execAcquireAuthInfo(getPassportApiService().acquireAccessTokenV2(appKey, sign, PassportCommParams.createDeviceParams()));
    }

    public static QRAuthCode arAuthCode(String authCode) throws BiliPassportException {
        return executeCall(getPassportApiService().QRAuthCode(authCode));
    }

    /**
     * The body here is a raw JSON object with a boolean status flag, not the numeric-code
     * envelope, so parseObject is not used; a false or missing status throws with the server's
     * message.
     */
    public static QRAuthUrl arAuthUrl() throws BiliPassportException {
        Response<JSONObject> response;
        try {
            response = getPassportApiService().QRAuthUrl().execute();
        } catch (IOException | BiliApiParseException e) {
            throw new BiliPassportException(e);
        }
        if (response.isSuccessful()) {
            JSONObject data = response.body();
            if (!data.getBooleanValue("status")) {
                throw new BiliPassportException(data.getString("message"));
            }
            return data.getObject("data", QRAuthUrl.class);
        } else {
            // throwException throws on every path, so this return only satisfies the compiler.
            throwException(response);
            return null;
        }
    }

    public static AuthorizeCode authorizeByApp(String mAppKey,
                                               String sign, String ts, String serverTicket, String theme) throws BiliPassportException {
        return executeCall(getPassportApiService().authorizeByApp(mAppKey,
                sign, ts, serverTicket, theme));
    }

    /**
     * Fetches the key used for password and device-meta encryption from the passport service.
     */
    private static AuthKey callGetKey() throws BiliPassportException {
        return executeCall(getPassportApiService().getKey());
    }

    /**
     * Same request but against the safe-center service; only setPwd's encryption path uses it.
     */
    private static AuthKey callGetKeyForSetPwd() throws BiliPassportException {
        return executeCall(getSafeCenterApiService().getKey());
    }

    /**
     * Converts the token's relative mExpiresIn into an absolute epoch-second mExpires; e.g. a Date
     * header of 1,000,000 ms and mExpiresIn 3,600 give mExpires 1,000 + 3,600 = 4,600.
     */
    private static AuthInfo execAcquireAuthInfo(BiliCall<GeneralResponse<AuthInfo>> call) throws BiliPassportException {
        Response<GeneralResponse<AuthInfo>> response;
        try {
            response = call.execute();
        } catch (IOException | BiliApiParseException e) {
            throw new BiliPassportException(e);
        }

        // parseObject already throws on HTTP failure or a non-zero code, so null here means a
        // successful envelope without data, reported as -2.
        AuthInfo authInfo = parseObject(response);
        Date serviceDate = response.headers().getDate("Date");
        if (authInfo != null) {
            AccessToken token = authInfo.accessToken;
            if (token != null) {
                long expires = token.mExpiresIn;
                if (serviceDate != null) {
                    // Date 是服务器 GMT 标准时间
                    token.mExpires = expires + (serviceDate.getTime() / 1000);
                }
                // Without a Date header, a non-zero mExpires already parsed from the response is
                // kept; only a zero value falls back to the device clock.
                if (token.mExpires == 0) {
                    token.mExpires = expires + (System.currentTimeMillis() / 1000);
                }
            }
            return authInfo;
        } else {
            throw new BiliPassportException(-2);
        }
    }

    /**
     * Same expiry stamping as execAcquireAuthInfo, but a missing token is returned as null instead
     * of throwing.
     */
    private static AccessToken executeAccessKeyCall(BiliCall<GeneralResponse<AccessToken>> call) throws BiliPassportException {
        Response<GeneralResponse<AccessToken>> tokenResponse;
        try {
            tokenResponse = call.execute();
        } catch (IOException e) {
            throw new BiliPassportException(e);
        } catch (BiliApiParseException e) {
            throw new BiliPassportException(e);
        }

        AccessToken token = parseObject(tokenResponse);
        Date serviceDate = tokenResponse.headers().getDate("Date");
        if (token != null) {
            long expires = token.mExpiresIn;
            if (serviceDate != null) {
                // Date 是服务器 GMT 标准时间
                token.mExpires = expires + (serviceDate.getTime() / 1000);
            }
            if (token.mExpires == 0) {
                token.mExpires = expires + (System.currentTimeMillis() / 1000);
            }
        }

        return token;
    }

    /**
     * Shared path for plain calls: execute, wrap I/O and parse errors, then unwrap the envelope;
     * the result is null when the server sends no data.
     */
    private static <T> T executeCall(BiliCall<GeneralResponse<T>> call) throws BiliPassportException {
        Response<GeneralResponse<T>> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw new BiliPassportException(e);
        } catch (BiliApiParseException e) {
            throw new BiliPassportException(e);
        }

        return parseObject(response);
    }

    /**
     * Fetches a fresh AuthKey and caches it as JSON under auth_key. If the fetch throws, it
     * reports the error tagged with from and falls back to the cached key. With no application
     * context or no key, it returns a pair of nulls, which callers still send as request
     * parameters.
     */
    private static Pair<String, String> getDeviceMeta(AccountDelegate accountDelegate, DeviceMetaDelegate deviceMetaDelegate , String from) {
        Application context = BiliContext.application();

        if (context == null) {
            return new Pair<>(null, null);
        }

        AuthKey authKey = null;
        try {
            authKey = callGetKey();
            if (authKey != null) {
                SharedPreferences mempref =  BiliGlobalPreferenceHelper.getBLKVSharedPreference(context);
                mempref.edit().putString("auth_key", JSON.toJSONString(authKey)).apply();
            }
        } catch (Exception e) {
            // The cached key is consulted only when the fetch throws; a fetch that returns null
            // without throwing leaves authKey null.
            recordGetKeyException(e, from);
            SharedPreferences mempref =  BiliGlobalPreferenceHelper.getBLKVSharedPreference(context);
            String authStr = mempref.getString("auth_key", "");
            if (StringUtil.isNotBlank(authStr)) {
                try {
                    authKey = JSON.parseObject(authStr, AuthKey.class);
                } catch (Exception e1) {
                    recordGetKeyException(e1, from);
                }
            }
        }

        if (authKey != null) {
            return getDeviceMeta(accountDelegate, deviceMetaDelegate, authKey);
        }

        return new Pair<>(null, null);
    }

    /**
     * Unlike parseObject, this also guards a null body and null data, mapping both to -1.
     */
    static TInfoLogin getLoginType() throws BiliPassportException {
        Response<GeneralResponse<TInfoLogin>> tInfoResponse;
        try {
            tInfoResponse = getPassportApiService().getLoginType(PassportCommParams.createDeviceParams()).execute();
        } catch (IOException | BiliApiParseException e) {
            throw new BiliPassportException(e);
        }
        if (!tInfoResponse.isSuccessful()) {
            // throwException throws on every path, so execution continues below only for a 2xx
            // response.
            throwException(tInfoResponse);
        }
        GeneralResponse<TInfoLogin> tInfoGeneralResponse = tInfoResponse.body();
        if (tInfoGeneralResponse == null) {
            throw new BiliPassportException(-1);
        }
        if (tInfoGeneralResponse.code != 0) {
            throw new BiliPassportException(tInfoGeneralResponse.code, tInfoGeneralResponse.message);
        }
        if (tInfoGeneralResponse.data == null) {
            throw new BiliPassportException(-1);
        }
        return tInfoGeneralResponse.data;
    }

    /**
     * The outer check skips the lock once the service exists; the inner check stops two threads
     * that both passed the first test from each creating a service.
     */
    private static BiliAuthService getPassportApiService() {
        if (sAuthService == null) {
            synchronized (BiliPassportApi.class) {
                if (sAuthService == null) {
                    sAuthService = ServiceGenerator.createService(BiliAuthService.class);
                }
            }
        }
        return sAuthService;
    }

    /**
     * Shares the class-level lock with getPassportApiService, so the two initialisations never run
     * at the same time.
     */
    private static BiliSafeService getSafeCenterApiService() {
        if (sBiliSafeService == null) {
            synchronized (BiliPassportApi.class) {
                if (sBiliSafeService == null) {
                    sBiliSafeService = ServiceGenerator.createService(BiliSafeService.class);
                }
            }
        }
        return sBiliSafeService;
    }

    /**
     * SMS login. The device-meta pair goes out second element first, matching the service method's
     * parameter order. A null body or null data maps to -2.
     */
    static AuthInfo loginBySms(String mid, String password, String verify, String seccode, String validate, AccountDelegate accountDelegate ,DeviceMetaDelegate deviceMetaDelegate) throws BiliPassportException {
        Response<GeneralResponse<AuthInfo>> tInfoResponse;
        try {
            Pair<String, String> pair = getDeviceMeta(accountDelegate, deviceMetaDelegate, "sms");
            tInfoResponse = getPassportApiService().loginSms(
                    mid,
                    password,
                    verify,
                    seccode,
                    pair.getSecond(),
                    pair.getFirst(),
                    validate,
                    PassportCommParams.createDeviceParams()
            ).execute();
            if (sReportTracer instanceof IReportLoginSmsTracer) {
                ((IReportLoginSmsTracer) sReportTracer).reportLoginSms(tInfoResponse);
            }
        } catch (IOException | BiliApiParseException e) {
            throw new BiliPassportException(e);
        }
        if (!tInfoResponse.isSuccessful()) {
            throwException(tInfoResponse);
        }
        GeneralResponse<AuthInfo> authInfoGeneralResponse = tInfoResponse.body();
        if (authInfoGeneralResponse == null) {
            throw new BiliPassportException(-2);
        }
        if (authInfoGeneralResponse.code != 0) {
            throw new BiliPassportException(authInfoGeneralResponse.code, authInfoGeneralResponse.message);
        }
        if (authInfoGeneralResponse.data == null) {
            throw new BiliPassportException(-2);
        }
        AuthInfo authInfo = authInfoGeneralResponse.data;
        AccessToken token = authInfo.accessToken;
        // Here the server Date is used whenever present and the device clock otherwise,
        // overwriting any parsed mExpires, unlike execAcquireAuthInfo.
        if (token != null) {
            Date serviceDate = tInfoResponse.headers().getDate("Date");
            if (serviceDate != null) {
                token.mExpires = serviceDate.getTime() / 1000 + token.mExpiresIn;
            } else {
                token.mExpires = System.currentTimeMillis() / 1000 + token.mExpiresIn;
            }
        }
        return authInfo;
    }

    /**
     * Catches every Exception from the request and tracer, not only I/O and parse errors, logs the
     * message and wraps it.
     */
    static AInfoQuick loginQuick(String loginTmpCode, String password, String seccode,AccountDelegate accountDelegate , DeviceMetaDelegate deviceMetaDelegate) throws BiliPassportException {
        Response<GeneralResponse<AInfoQuick>> tInfoResponse;
        try {
            Pair<String, String> deviceMeta = getDeviceMeta(accountDelegate, deviceMetaDelegate, "login_quick");
            tInfoResponse = getPassportApiService().loginQuick(
                    loginTmpCode,
                    password,
                    seccode,
                    deviceMeta.getSecond(),
                    deviceMeta.getFirst(),
                    PassportCommParams.createDeviceParams()
            ).execute();
            if (sReportTracer instanceof IReportLoginQTracer) {
                ((IReportLoginQTracer) sReportTracer).reportLoginQuick(tInfoResponse);
            }
        } catch (Exception e) {
            LogFacade.info("login quick exception " + e.getMessage());
            throw new BiliPassportException(e);
        }
        if (!tInfoResponse.isSuccessful()) {
            throwException(tInfoResponse);
        }
        GeneralResponse<AInfoQuick> authInfoGeneralResponse = tInfoResponse.body();
        if (authInfoGeneralResponse == null) {
            throw new BiliPassportException(-2);
        }
        if (authInfoGeneralResponse.code != 0) {
            throw new BiliPassportException(authInfoGeneralResponse.code, authInfoGeneralResponse.message);
        }
        if (authInfoGeneralResponse.data == null) {
            throw new BiliPassportException(-2);
        }
        AInfoQuick info = authInfoGeneralResponse.data;
        AccessToken token = info.accessToken;
        if (token != null) {
            Date serviceDate = tInfoResponse.headers().getDate("Date");
            if (serviceDate != null) {
                token.mExpires = serviceDate.getTime() / 1000 + token.mExpiresIn;
            } else {
                token.mExpires = System.currentTimeMillis() / 1000 + token.mExpiresIn;
            }
        }
        return info;
    }

    /**
     * A fresh AuthKey is mandatory here; it encrypts both the password and the device meta, and a
     * null key fails with -2 before the login request is sent. The caller's payload is copied and
     * extended with the device parameters.
     */
    static AuthInfo loginV3(String username,
                           String encryptPwd,
                           Map<String, String> payload,
                           AccountDelegate accountDelegate,
                           DeviceMetaDelegate deviceMetaDelegate) throws BiliPassportException {
        Response<GeneralResponse<AuthInfo>> tInfoResponse;
        try {
            AuthKey key = callGetKey();
            if (key == null) {
                throw new BiliPassportException(-2);
            }
            String pwd = key.encryptPassword(encryptPwd);
            Pair<String, String> pair = getDeviceMeta(accountDelegate, deviceMetaDelegate, key);
            tInfoResponse = getPassportApiService().loginV3(username,
                    pwd, pair.getSecond(), pair.getFirst(), PassportCommParams.attachDeviceParams(payload)).execute();
            if (sReportTracer instanceof IReportLoginV3Tracer) {
                ((IReportLoginV3Tracer) sReportTracer).reportLoginV3(tInfoResponse);
            }
        } catch (IOException | BiliApiParseException e) {
            throw new BiliPassportException(e);
        }
        if (!tInfoResponse.isSuccessful()) {
            throwException(tInfoResponse);
        }
        GeneralResponse<AuthInfo> authInfoGeneralResponse = tInfoResponse.body();
        if (authInfoGeneralResponse == null) {
            throw new BiliPassportException(-2);
        }
        int code = authInfoGeneralResponse.code;
        // -105 passes this check so its data can be inspected below.
        if (code != 0 && code != -105) {
            throw new BiliPassportException(authInfoGeneralResponse.code, authInfoGeneralResponse.message);
        }

        // Null data is tested first, so a -105 response without data surfaces as -2 rather than as
        // the -105 exception.
        if (authInfoGeneralResponse.data == null) {
            throw new BiliPassportException(-2);
        } else if (code == -105) {
            // -105 时将返回的 url 随异常带回
            BiliPassportException e = new BiliPassportException(authInfoGeneralResponse.code, authInfoGeneralResponse.message);
            e.payLoad = authInfoGeneralResponse.data.url;
            throw e;
        }

        AuthInfo authInfo = authInfoGeneralResponse.data;
        AccessToken token = authInfo.accessToken;
        if (token != null) {
            Date serviceDate = tInfoResponse.headers().getDate("Date");
            if (serviceDate != null) {
                token.mExpires = serviceDate.getTime() / 1000 + token.mExpiresIn;
            } else {
                token.mExpires = System.currentTimeMillis() / 1000 + token.mExpiresIn;
            }
        }
        return authInfo;
    }

    static OAuthInfo oauthInfo(String accessToken, BiliAuthService.CookieParamsMap cookieParams) throws BiliPassportException {
        return executeCall(getPassportApiService().oauthInfo(accessToken, cookieParams, PassportCommParams.createDeviceParams()));
    }

    /**
     * Non-2xx goes to throwException. A non-zero code throws with the server's code and message.
     * Code 0 returns data, which may be null.
     */
    private static <T> T parseObject(Response<GeneralResponse<T>> response) throws BiliPassportException {
        if (response.isSuccessful()) {
            GeneralResponse<T> body = response.body();
            if (body.code != 0) {
                throw new BiliPassportException(body.code, body.message);
            } else {
                return body.data;
            }
        } else {
            throwException(response);
            return null;
        }
    }

    /**
     * May return null when the response carries no token, as executeAccessKeyCall does not throw
     * for that.
     */
    static AccessToken qrSignIn(String tmpCode) throws BiliPassportException {
        return executeAccessKeyCall(getPassportApiService().QRSign(tmpCode));
    }

    /**
     * Logs the failure and reports it as type 3 with the message, the exception's toString and the
     * flow tag passed in from.
     */
    private static void recordGetKeyException(Exception e, String from) {
        LogFacade.error("getDeviceMeta" + e.getMessage());
        JSONObject extra = new JSONObject();
        extra.put("report_type", "3");
        extra.put("error_msg", e.getMessage() + " > " + e.toString());
        extra.put("from", from);
        DeviceMetaKt.report(extra);
    }

    /**
     * Goes through execAcquireAuthInfo, so a missing AuthInfo throws -2 and the new token gets an
     * absolute expiry.
     */
    static AuthInfo refreshToken(String appKey, String accessToken, BiliAuthService.CookieParamsMap cookieParams) throws BiliPassportException {
        return execAcquireAuthInfo(getPassportApiService().refreshToken(appKey, accessToken, cookieParams));
    }

    public static CodeInfo registerBySms(
            String tel,
            String timestamp,
            String captcha,
            String password,
            String subScope,
            AccountDelegate accountDelegate,
            DeviceMetaDelegate deviceMetaDelegate) throws BiliPassportException {
        // Device-meta failures only produce nulls, so registration still proceeds with empty meta
        // parameters.
        Pair<String, String> pair = getDeviceMeta(accountDelegate, deviceMetaDelegate, "register_by_sms");
        return executeCall(getPassportApiService().registerBySms(tel, timestamp, captcha, password, pair.getSecond(), pair.getFirst(), subScope, PassportCommParams.createDeviceParams()));
    }

    public static TicketInfo registerByTel(
            String tel,
            String timestamp,
            String captcha,
            String smsCode,
            String subScope,
            AccountDelegate accountDelegate,
            DeviceMetaDelegate deviceMetaDelegate) throws BiliPassportException {
        // Same device-meta step as registerBySms; no device parameter map is attached to this
        // request.
        Pair<String, String> pair = getDeviceMeta(accountDelegate, deviceMetaDelegate, "register_by_tel");
        return executeCall(getPassportApiService().registerByTel(tel, timestamp, captcha, smsCode, subScope, true, pair.getSecond(), pair.getFirst()));
    }

    public static TicketInfo resetPassword(String tel, String code, String cookieToken) throws BiliPassportException {
        return executeCall(getPassportApiService().resetPassword(tel, code, cookieToken, true));
    }

    /**
     * Same unwrapping as getLoginType, with -1 for a missing body or missing data.
     */
    static SmsInfo sendLoginSms(String countryId, String tel, Map<String, String> payload) throws BiliPassportException {
        Response<GeneralResponse<SmsInfo>> smsInfoResponse;
        try {
            smsInfoResponse = getPassportApiService().sendLoginSms(countryId, tel, payload).execute();
        } catch (IOException | BiliApiParseException e) {
            throw new BiliPassportException(e);
        }
        if (!smsInfoResponse.isSuccessful()) {
            throwException(smsInfoResponse);
        }
        GeneralResponse<SmsInfo> smsInfoGeneralResponse = smsInfoResponse.body();
        if (smsInfoGeneralResponse == null) {
            throw new BiliPassportException(-1);
        }
        if (smsInfoGeneralResponse.code != 0) {
            throw new BiliPassportException(smsInfoGeneralResponse.code, smsInfoGeneralResponse.message);
        }
        if (smsInfoGeneralResponse.data == null) {
            throw new BiliPassportException(-1);
        }
        return smsInfoGeneralResponse.data;
    }

    /**
     * isReg is sent as 1 or 0; any returned data is discarded, so success means returning without
     * an exception.
     */
    public static void sendSMSCaptcha(String tel, String timestamp, boolean isReg, String captcha) throws BiliPassportException {
        executeCall(getPassportApiService().sendSMSCaptcha(tel, timestamp, isReg ? 1 : 0, captcha));
    }

    /**
     * Encrypts with the safe-center key, not the passport key; if no key is returned, the given
     * value is passed through unchanged.
     */
    static void setPwd(String id, String enPwd) throws BiliPassportException {
        executeCall(getSafeCenterApiService().setPwd(id, tryEncryptPasswordForSetPwd(enPwd)));
    }

    @Deprecated
    static AccessToken signIn(String username, String enPwd, String captcha) throws BiliPassportException {
        return executeAccessKeyCall(getPassportApiService().signIn(username, tryEncryptPassword(enPwd), captcha));
    }

    static AuthInfo signInWithVerify(String username, String enPwd, String captcha) throws BiliPassportException {
        return execAcquireAuthInfo(getPassportApiService().signInWithVerify(username, tryEncryptPassword(enPwd), captcha));
    }

    static void signOut(String accessToken, String type, String channel) throws BiliPassportException{
        executeCall(getPassportApiService().signOut(accessToken, type, channel, PassportCommParams.createDeviceParams()));
    }

    /**
     * Throws on every path: 412 carries a display message parsed from the response, and any other
     * status carries only the HTTP code.
     */
    private static void throwException(Response<?> response) throws BiliPassportException {
        if (response.code() == 412) {
            throw new BiliPassportException(response.code(), BiliUnsafeHttpCodeException.parseDisplayMsg(response));
        }
        throw new BiliPassportException(response.code());
    }


    /**
     * Makes a key request on each call; when the key is null the input string is returned
     * unchanged.
     */
    private static String tryEncryptPassword(String clearPwd) throws BiliPassportException {
        AuthKey key = callGetKey();
        return key != null ? key.encryptPassword(clearPwd) : clearPwd;
    }

    private static String tryEncryptPasswordForSetPwd(String clearPwd) throws BiliPassportException {
        AuthKey key = callGetKeyForSetPwd();
        return key != null ? key.encryptPassword(clearPwd) : clearPwd;
    }

    /**
     * Response data is discarded; the call either returns normally or throws.
     */
    public static void verifySMSCaptcha(String countryId, String phone, boolean isReg, String code) throws BiliPassportException {
        executeCall(getPassportApiService().verifyCaptcha(countryId, phone, isReg ? 1 : 0, code));
    }

    /**
     * Overload of signOut that also sends sign.
     */
    static void signOut(String accessToken, String type, String channel,String sign) throws BiliPassportException {
        executeCall(getPassportApiService().signOut(accessToken, type, channel, PassportCommParams.createDeviceParams(), sign));
    }

    /**
     * Serialises the device meta to JSON and encrypts its bytes with SecurityKt.encrypt into (k,
     * p), then encrypts k again with the AuthKey and returns (encrypted k, p). An empty meta
     * object is reported as type 4 with the config flag, and any exception as type 2. Those cases
     * and a blank k or p all yield a pair of nulls.
     */
    private static Pair<String, String> getDeviceMeta(AccountDelegate accountDelegate, DeviceMetaDelegate deviceMetaDelegate, AuthKey key) {
        try {
            com.alibaba.fastjson.JSONObject src = DeviceMetaKt.getDeviceMeta(accountDelegate, deviceMetaDelegate);
            if (src.size() == 0) {
                JSONObject extra = new JSONObject();
                extra.put("report_type", "4");
                extra.put("config_enable", DeviceMetaKt.isConfigEnable());
                DeviceMetaKt.report(extra);
                return new Pair<>(null, null);
            }

            String string = src.toJSONString();
            Pair<String, String> pair = SecurityKt.encrypt(string.getBytes());
            String k = pair.getFirst();
            String p = pair.getSecond();
            if (StringUtil.isNotBlank(k) && StringUtil.isNotBlank(p)) {
                return new Pair<>(key.encrypt(k), p);
            }
        } catch (Exception e) {
            JSONObject extra = new JSONObject();
            extra.put("report_type", "2");
            extra.put("error_msg", "get device meta error" + e.getMessage() + " > " + e.toString());
            DeviceMetaKt.report(extra);
        }
        return new Pair<>(null, null);
    }
}

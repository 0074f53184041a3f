/*
 * Wraps the passport and safe-center HTTP services in blocking static calls that sign users in and
 * out, register, send and check SMS codes, refresh tokens and run QR authorization. Each call
 * builds a request on a lazily created service and executes it on the calling thread. Transport
 * errors, parse errors, non-2xx statuses and non-zero API codes all become BiliPassportException.
 * Password and device-metadata encryption first fetch an AuthKey, so several logins make two
 * requests in order: key, then login. Returned access tokens get an absolute expiry in seconds,
 * taken from the response Date header or the device clock, and an A/B flag picks old or V2
 * endpoints.
 */
package com.bilibili.lib.accounts;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.droid.StringUtil;
import com.bilibili.lib.accounts.model.AInfoQuick;
import com.bilibili.lib.accounts.model.AccessToken;
import com.bilibili.lib.accounts.model.AuthInfo;
import com.bilibili.lib.accounts.model.AuthKey;
import com.bilibili.lib.accounts.model.AuthorizeCode;
import com.bilibili.lib.accounts.model.CodeInfo;
import com.bilibili.lib.accounts.model.OAuthInfo;
import com.bilibili.lib.accounts.model.QRAuthCode;
import com.bilibili.lib.accounts.model.QRAuthUrl;
import com.bilibili.lib.accounts.model.SmsInfo;
import com.bilibili.lib.accounts.model.TInfoLogin;
import com.bilibili.lib.accounts.model.TicketInfo;
import com.bilibili.lib.accounts.utils.BiliAccountsReporter;
import com.bilibili.lib.accounts.utils.SecurityKt;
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
     * Volatile so that a thread skipping the lock in the double-checked getter sees a fully built
     * service.
     */
    private static volatile BiliAuthService sAuthService;
    private static volatile BiliSafeService sBiliSafeService;

    /**
     * Double-checked locking: the unlocked null test keeps the common path lock-free, and the
     * second test inside the lock stops two threads from each creating a service.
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
     * Built the same way as the passport service and guarded by the same class lock; used only for
     * the set-password key and request.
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

    @Deprecated
    static AccessToken signIn(String username, String password, String code) throws BiliPassportException {
        // tryEncryptPassword issues a key request first, so a failure there throws before the
        // sign-in request is ever sent.
        BiliCall<GeneralResponse<AccessToken>> call = getPassportApiService().signIn(username, tryEncryptPassword(password), code);

        return executeAccessKeyCall(call);
    }

    /**
     * Runs the call, unwraps the token through parseObject and turns the relative mExpiresIn into
     * an absolute mExpires in epoch seconds; a null token passes through untouched.
     */
    private static AccessToken executeAccessKeyCall(BiliCall<GeneralResponse<AccessToken>> call) throws BiliPassportException {
        Response<GeneralResponse<AccessToken>> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw new BiliPassportException(e);
        } catch (BiliApiParseException e) {
            throw new BiliPassportException(e);
        }

        AccessToken token = parseObject(response);

        Date responseDate = response.headers().getDate("Date");
        if (token != null) {
            long refreshDelta = token.mExpiresIn;
            if (responseDate != null) {
                // Example: a Date header of 1000000 s with mExpiresIn 3600 gives mExpires 1003600;
                // the server clock is used so a skewed device clock does not shift expiry.
                token.mExpires = responseDate.getTime() / 1000 + refreshDelta;
            }
            // With no Date header, a non-zero mExpires from the body is kept; only a zero value
            // falls back to the device clock.
            if (token.mExpires == 0) {
                token.mExpires = System.currentTimeMillis() / 1000 + refreshDelta;
            }
        }
        return token;
    }

    static AccessToken qrSignIn(String authCode) throws BiliPassportException {
        return executeAccessKeyCall(getPassportApiService().QRSign(authCode));
    }

    static AuthInfo signInWithVerify(String username, String password, String code) throws BiliPassportException {
        BiliCall<GeneralResponse<AuthInfo>> call = getPassportApiService().signInWithVerify(username, tryEncryptPassword(password), code);
        return execAcquireAuthInfo(call);
    }

    /**
     * The boolean flag is sent as 1 or 0.
     */
    public static void sendSMSCaptcha(String countryId, String phone, boolean isSlienceValidate, String geetest) throws BiliPassportException {
        BiliCall<GeneralResponse<Void>> call = getPassportApiService().sendSMSCaptcha(countryId, phone, isSlienceValidate ? 1 : 0, geetest);
        executeCall(call);
    }

    public static void verifySMSCaptcha(String countryId, String phone, boolean silenceVerity, String code) throws BiliPassportException {
        BiliCall<GeneralResponse<Void>> call = getPassportApiService().verifyCaptcha(countryId, phone, silenceVerity ? 1 : 0, code);
        executeCall(call);
    }

    public static CodeInfo registerBySms(String userName, String verifyCode, String pwd, String email, String validate, DeviceMetaDelegate delegate) throws BiliPassportException {
        // Fetches a fresh AuthKey to encrypt device metadata; if that fails the pair is (null,
        // null) and registration still goes ahead.
        Pair<String, String> pair = getDeviceMeta(delegate);

        // The RSA part (second) is passed before the AES part (first); the same order is used by
        // every getDeviceMeta caller.
        BiliCall<GeneralResponse<CodeInfo>> call = getPassportApiService().registerBySms(userName, verifyCode, pwd, email, pair.getSecond(), pair.getFirst(), validate, PassportCommParams.createDeviceParams());
        return executeCall(call);
    }

    public static TicketInfo registerByTel(String phone, String verificationCode, String geetest, String challenge, String password, DeviceMetaDelegate delegate) throws BiliPassportException {
        Pair<String, String> pair = getDeviceMeta(delegate);

        BiliCall<GeneralResponse<TicketInfo>> call = getPassportApiService().registerByTel(phone, verificationCode, geetest, challenge, password, true, pair.getSecond(), pair.getFirst());
        return executeCall(call);
    }

    /**
     * Shared executor: both IOException and BiliApiParseException are wrapped, and a code 0
     * response with no data returns null rather than throwing.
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
     * Sign-out by access key, app id and timestamp, with the common device parameters added.
     */
    static void signOut(String accessKey, String appId, String timestamp) throws BiliPassportException {
        BiliCall<GeneralResponse<Void>> call = getPassportApiService().signOut(accessKey, appId, timestamp, PassportCommParams.createDeviceParams());

        executeCall(call);
    }

    /**
     * Sign-out variant signed by the caller; ts goes after the device map in the service call.
     */
    static void signOut(String tokenType, String accessKey, String sign, String ts) throws BiliPassportException {
        BiliCall<GeneralResponse<Void>> call = getPassportApiService().signOut(tokenType, accessKey, sign, PassportCommParams.createDeviceParams(), ts);
        executeCall(call);
    }

    /**
     * The V2 endpoint is called without the cookie map, which only the old endpoint uses.
     */
    static OAuthInfo oauthInfo(String oauthKey, BiliAuthService.CookieParamsMap cookie) throws BiliPassportException {
        if (applyNewApi()) {
            BiliCall<GeneralResponse<OAuthInfo>> call = getPassportApiService().oauthInfoV2(oauthKey, PassportCommParams.createDeviceParams());
            return executeCall(call);
        } else {
            BiliCall<GeneralResponse<OAuthInfo>> call = getPassportApiService().oauthInfo(oauthKey, cookie, PassportCommParams.createDeviceParams());
            return executeCall(call);
        }
    }

    /**
     * As with oauthInfo, only the old endpoint receives the cookie map; both paths share
     * execAcquireAuthInfo for expiry handling.
     */
    static AuthInfo refreshToken(String oauthKey, String accessToken, BiliAuthService.CookieParamsMap cookie) throws BiliPassportException {
        if (applyNewApi()) {
            BiliCall<GeneralResponse<AuthInfo>> call = getPassportApiService().refreshTokenV2(oauthKey, accessToken, PassportCommParams.createDeviceParams());
            return execAcquireAuthInfo(call);
        } else {
            BiliCall<GeneralResponse<AuthInfo>> call = getPassportApiService().refreshToken(oauthKey, accessToken, cookie);
            return execAcquireAuthInfo(call);
        }
    }

    /**
     * Handles the response by hand instead of through parseObject so that code -105 can be let
     * through and raised with its URL.
     */
    static AuthInfo loginV3(String username, String password, Map<String, String> map, DeviceMetaDelegate delegate) throws BiliPassportException {
        BiliCall<GeneralResponse<AuthInfo>> call;
        Response<GeneralResponse<AuthInfo>> response;
        try {
            // A BiliPassportException from the key request is not caught below and reaches the
            // caller unchanged.
            AuthKey authKey = callGetKey();
            if (authKey == null) {
                throw new BiliPassportException(-2);
            }
            String passwdString = authKey.encryptPassword(password);

            // Reuses this key for the device metadata instead of requesting a second one.
            Pair<String, String> pair = getDeviceMeta(delegate, authKey);

            if (applyNewApi()) {
                call = getPassportApiService().login(username, passwdString, pair.getSecond(), pair.getFirst(), PassportCommParams.attachDeviceParams(map));
            } else {
                // The A/B flag is read again here, so it is consulted separately from the read
                // inside callGetKey.
                call = getPassportApiService().loginV3(username, passwdString, pair.getSecond(), pair.getFirst(), PassportCommParams.attachDeviceParams(map));
            }
            response = call.execute();
        } catch (IOException e) {
            throw new BiliPassportException(e);
        } catch (BiliApiParseException e) {
            throw new BiliPassportException(e);
        }

        // throwException always throws, so execution below means a 2xx response.
        if (!response.isSuccessful()) {
            throwException(response);
        }

        GeneralResponse<AuthInfo> apiResponse = response.body();
        if (apiResponse == null) throw new BiliPassportException(-2);

        // -105: the account still has to go through the page given in the payload
        if (apiResponse.code != 0 && apiResponse.code != -105) {
            throw new BiliPassportException(apiResponse.code, apiResponse.message);
        }

        AuthInfo result = apiResponse.data;
        if (result == null) {
            throw new BiliPassportException(-2);
        }

        // Data is required before this check, so a -105 response without data surfaces as -2
        // instead of carrying a URL.
        if (apiResponse.code == -105) {
            BiliPassportException exception = new BiliPassportException(apiResponse.code, apiResponse.message);
            exception.payLoad = result.url;
            throw exception;
        }

        AccessToken token = result.accessToken;

        if (token != null) {
            Date responseDate = response.headers().getDate("Date");
            if (responseDate != null) {
                // The computed value replaces mExpires as parsed, based on the Date header when
                // present and the device clock otherwise. The same rule applies in loginBySms and
                // loginQuick.
                token.mExpires = responseDate.getTime() / 1000 + token.mExpiresIn;
            } else {
                token.mExpires = System.currentTimeMillis() / 1000 + token.mExpiresIn;
            }
        }

        return result;
    }

    /**
     * Fetches the passport public key used to encrypt passwords and device metadata; the endpoint
     * follows the same A/B flag as login.
     */
    private static AuthKey callGetKey() throws BiliPassportException {
        if (applyNewApi()) {
            BiliCall<GeneralResponse<AuthKey>> call = getPassportApiService().getKeyV2();
            return executeCall(call);
        } else {
            BiliCall<GeneralResponse<AuthKey>> call = getPassportApiService().getKey();
            return executeCall(call);
        }
    }

    /**
     * Key from the safe-center service, kept separate from the passport key and used only by
     * setPwd.
     */
    private static AuthKey callGetKeyForSetPwd() throws BiliPassportException {
        BiliCall<GeneralResponse<AuthKey>> call = getSafeCenterApiService().getKey();
        return executeCall(call);
    }

    public static TicketInfo resetPassword(String email, String code, String pwd) throws BiliPassportException {
        BiliCall<GeneralResponse<TicketInfo>> call = getPassportApiService().resetPassword(email, code, pwd, true);
        return executeCall(call);
    }

    static void setPwd(String oauthKey, String pwd) throws BiliPassportException {
        // The safe-center key request runs first, and its failure throws before setPwd is sent.
        BiliCall<GeneralResponse<Void>> call = getSafeCenterApiService().setPwd(oauthKey, tryEncryptPasswordForSetPwd(pwd));
        executeCall(call);
    }

    public static AuthInfo acquireAccessToken(String code, String phone) throws BiliPassportException {
        // The V1 call sends local and Bili local ids as separate arguments; V2 sends the full
        // device parameter map instead.
        BiliCall<GeneralResponse<AuthInfo>> call =
                getPassportApiService().acquireAccessToken(code, phone, PassportCommParams.getLocalId(), PassportCommParams.getBiliLocalId());

        return execAcquireAuthInfo(call);
    }

    public static AuthInfo acquireAccessTokenV2(String code, String phone) throws BiliPassportException {
        BiliCall<GeneralResponse<AuthInfo>> call =
                getPassportApiService().acquireAccessTokenV2(code, phone, PassportCommParams.createDeviceParams());
        return execAcquireAuthInfo(call);
    }

    /**
     * Same expiry rule as executeAccessKeyCall, but a null AuthInfo is an error (-2) instead of a
     * null return.
     */
    private static AuthInfo execAcquireAuthInfo(BiliCall<GeneralResponse<AuthInfo>> call) throws BiliPassportException {
        Response<GeneralResponse<AuthInfo>> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw new BiliPassportException(e);
        } catch (BiliApiParseException e) {
            throw new BiliPassportException(e);
        }
        AuthInfo result = parseObject(response);
        Date responseDate = response.headers().getDate("Date");

        if (result == null) throw new BiliPassportException(-2);

        AccessToken token = result.accessToken;
        if (token != null) {
            long refreshDelta = token.mExpiresIn;
            if (responseDate != null) {
                token.mExpires = responseDate.getTime() / 1000 + refreshDelta;
            }
            if (token.mExpires == 0) {
                token.mExpires = System.currentTimeMillis() / 1000 + refreshDelta;
            }
        }
        return result;
    }

    /**
     * Same response handling and expiry rule as loginV3, except every non-zero code fails, with no
     * -105 case.
     */
    static AuthInfo loginBySms(String id, String nationCode, String verificationCodeJNI, String accessKeyJNI, String code, DeviceMetaDelegate delegate) throws BiliPassportException {
        Response<GeneralResponse<AuthInfo>> response;
        try {
            Pair<String, String> pair = getDeviceMeta(delegate);
            BiliCall<GeneralResponse<AuthInfo>> call = getPassportApiService().loginSms(id, nationCode, verificationCodeJNI, accessKeyJNI, pair.getSecond(), pair.getFirst(), code, PassportCommParams.createDeviceParams());
            response = call.execute();
        } catch (IOException e) {
            throw new BiliPassportException(e);
        } catch (BiliApiParseException e) {
            throw new BiliPassportException(e);
        }

        if (!response.isSuccessful()) {
            throwException(response);
        }
        GeneralResponse<AuthInfo> apiResponse = response.body();
        if (apiResponse == null) throw new BiliPassportException(-2);
        else if (apiResponse.code != 0) {
            throw new BiliPassportException(apiResponse.code, apiResponse.message);
        }

        AuthInfo result = apiResponse.data;
        if (result == null) {
            throw new BiliPassportException(-2);
        }

        AccessToken token = result.accessToken;
        if (token != null) {
            Date responseDate = response.headers().getDate("Date");
            if (responseDate != null) {
                token.mExpires = responseDate.getTime() / 1000 + token.mExpiresIn;
            } else {
                token.mExpires = System.currentTimeMillis() / 1000 + token.mExpiresIn;
            }
        }

        return result;
    }

    /**
     * Failures for a missing body or data use code -1 here, not -2 as in the login calls; the
     * result carries no token, so no expiry is computed.
     */
    static SmsInfo sendLoginSms(String phone, String cid, Map<String, String> map) throws BiliPassportException {
        Response<GeneralResponse<SmsInfo>> response;
        try {
            BiliCall<GeneralResponse<SmsInfo>> call = getPassportApiService().sendLoginSms(phone, cid, map);
            response = call.execute();
        } catch (IOException e) {
            throw new BiliPassportException(e);
        } catch (BiliApiParseException e) {
            throw new BiliPassportException(e);
        }
        if (!response.isSuccessful()) {
            throwException(response);
        }

        GeneralResponse<SmsInfo> apiResponse = response.body();
        if (apiResponse == null) throw new BiliPassportException(-1);
        else if (apiResponse.code != 0) {
            throw new BiliPassportException(apiResponse.code, apiResponse.message);
        }

        SmsInfo result = apiResponse.data;
        if (result == null) {
            throw new BiliPassportException(-1);
        }


        return result;
    }

    static TInfoLogin getLoginType() throws BiliPassportException {
        Response<GeneralResponse<TInfoLogin>> response;
        try {
            BiliCall<GeneralResponse<TInfoLogin>> call = getPassportApiService().getLoginType(PassportCommParams.createDeviceParams());
            response = call.execute();
        } catch (IOException | BiliApiParseException e) {
            throw new BiliPassportException(e);
        }
        if (!response.isSuccessful()) {
            throwException(response);
        }
        GeneralResponse<TInfoLogin> apiResponse = response.body();
        if (apiResponse == null) throw new BiliPassportException(-1);
        else if (apiResponse.code != 0) {
            throw new BiliPassportException(apiResponse.code, apiResponse.message);
        }

        TInfoLogin result = apiResponse.data;
        if (result == null) {
            throw new BiliPassportException(-1);
        }

        return result;
    }

    static AInfoQuick loginQuick(String thirdPartId, String tmpCode, String accessKey, DeviceMetaDelegate delegate) throws BiliPassportException {
        Response<GeneralResponse<AInfoQuick>> response;
        try {
            Pair<String, String> pair = getDeviceMeta(delegate);
            BiliCall<GeneralResponse<AInfoQuick>> call = getPassportApiService().loginQuick(thirdPartId, tmpCode, accessKey,
                    pair.getSecond(), pair.getFirst(), PassportCommParams.createDeviceParams());
            response = call.execute();
        } catch (Exception e) {
            LogFacade.info("login quick exception " + e.getMessage());
            throw new BiliPassportException(e);
        }

        if (!response.isSuccessful()) {
            throwException(response);
        }

        GeneralResponse<AInfoQuick> apiResponse = response.body();
        if (apiResponse == null) throw new BiliPassportException(-2);
        else if (apiResponse.code != 0) {
            throw new BiliPassportException(apiResponse.code, apiResponse.message);
        }

        AInfoQuick result = apiResponse.data;
        if (result == null) {
            throw new BiliPassportException(-2);
        }

        AccessToken token = result.accessToken;
        if (token != null) {
            Date responseDate = response.headers().getDate("Date");
            if (responseDate != null) {
                token.mExpires = responseDate.getTime() / 1000 + token.mExpiresIn;
            } else {
                token.mExpires = System.currentTimeMillis() / 1000 + token.mExpiresIn;
            }
        }

        return result;
    }

    private static Boolean applyNewApi() {
        // Reads the A/B switch, defaulting to TRUE when the experiment gives no value; the result
        // is unboxed by each if that uses it.
        return (Boolean) AccountConfig.INSTANCE.getAb().invoke("account_password_login_new", Boolean.TRUE);
    }

    /**
     * Returns the data of a 2xx response whose API code is 0, throws with the API code and message
     * for any other code, and hands non-2xx responses to throwException.
     */
    private static <T> T parseObject(Response<GeneralResponse<T>> response) throws BiliPassportException {
        if (response.isSuccessful()) {
            GeneralResponse<T> apiResponse = response.body();
            if (apiResponse.code == 0) {
                return apiResponse.data;
            } else {
                throw new BiliPassportException(apiResponse.code, apiResponse.message);
            }
        } else {
            throwException(response);
        }
        // Only here because Java cannot tell that throwException never returns.
        return null;
    }


    public static AuthorizeCode authorizeByApp(String goto_value,
                                               String source,
                                               String token,
                                               String accesskey,
                                               String customerId) throws BiliPassportException {

        BiliCall<GeneralResponse<AuthorizeCode>> call = getPassportApiService().authorizeByApp(goto_value,
                source, token, accesskey, customerId);
        return executeCall(call);
    }

    /**
     * 扫码登录授权链接获取
     */
    public static QRAuthUrl arAuthUrl() throws BiliPassportException {
        // This endpoint returns a raw JSONObject with a boolean status field instead of a
        // GeneralResponse code.
        Response<JSONObject> response;
        try {
            response = getPassportApiService().QRAuthUrl().execute();
        } catch (IOException e) {
            throw new BiliPassportException(e);
        } catch (BiliApiParseException e) {
            throw new BiliPassportException(e);
        }

        if (response.isSuccessful()) {
            JSONObject apiResponse = response.body();
            // getBooleanValue yields false when status is absent, so a missing field takes the
            // error branch.
            if (apiResponse.getBooleanValue("status")) {
                return apiResponse.getObject("data", QRAuthUrl.class);
            } else {
                throw new BiliPassportException(apiResponse.getString("message"));
            }
        } else {
            throwException(response);
        }
        return null;
    }

    /**
     * 扫码登录授权码获取
     */
    public static QRAuthCode arAuthCode(String authCode) throws BiliPassportException {
        BiliCall<GeneralResponse<QRAuthCode>> call = getPassportApiService().QRAuthCode(authCode);
        return executeCall(call);
    }

    /**
     * Always throws; HTTP 412 also reports the raw response and builds a display message from it,
     * and other statuses carry only the HTTP code.
     */
    private static void throwException(Response<?> response) throws BiliPassportException {
        if (response.code() == 412) {
            BiliAccountsReporter.INSTANCE.reportResponse(response.raw());
            throw new BiliPassportException(response.code(), BiliUnsafeHttpCodeException.parseDisplayMsg(response));
        } else {
            throw new BiliPassportException(response.code());
        }
    }

    /**
     * Returns (AES part encrypted with the auth key, RSA part), or (null, null) when metadata is
     * empty, either part is blank, or any step throws.
     */
    private static Pair<String, String> getDeviceMeta(DeviceMetaDelegate delegate, AuthKey authKey) {
        try {
            JSONObject metaData = DeviceMetaKt.getDeviceMeta(delegate);
            if (metaData.size() == 0) return new Pair<>(null, null);
            // SecurityKt.encrypt returns the pair as (aes, rsa); both must be non-blank for the
            // pair to be used.
            Pair<String, String> pair = SecurityKt.encrypt(metaData.toJSONString().getBytes());
            String aes = pair.getFirst();
            String rsa = pair.getSecond();
            if (StringUtil.isNotBlank(aes) && StringUtil.isNotBlank(rsa)) {
                return new Pair<>(authKey.encrypt(aes), rsa);
            }
        } catch (Exception ignore) {
            // ignore
        }
        return new Pair<>(null, null);
    }

    /**
     * Fetches its own key first; any failure is logged and yields (null, null), so device metadata
     * never makes the calling request fail.
     */
    private static Pair<String, String> getDeviceMeta(DeviceMetaDelegate delegate) {
        AuthKey authKey = null;
        try {
            authKey = callGetKey();
        } catch (Exception e) {
            LogFacade.error(e.getMessage());
            return new Pair<>(null, null);
        }
        return getDeviceMeta(delegate, authKey);
    }

    /**
     * A BiliPassportException from the key request reaches the caller.
     */
    private static String tryEncryptPassword(String password) throws BiliPassportException {
        final AuthKey authKey = callGetKey();
        return authKey != null ? authKey.encryptPassword(password) : password;
    }

    /**
     * Same as tryEncryptPassword but with the safe-center key, matching the setPwd endpoint.
     */
    private static String tryEncryptPasswordForSetPwd(String password) throws BiliPassportException {
        final AuthKey authKey = callGetKeyForSetPwd();
        return authKey != null ? authKey.encryptPassword(password) : password;
    }
}

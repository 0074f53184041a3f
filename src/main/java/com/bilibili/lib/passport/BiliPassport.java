/*
 * Runs the account sign-in state for the process through one lazily created instance that owns a
 * controller and a topic manager. Sign-in methods call the passport API and, when the result
 * carries a valid token, store it (and any cookie) in the controller and send a numeric message
 * through it. Sign-out and invalid-token paths clear the stored token and cookie. callVerifyToken
 * checks the stored token with the server and refreshes it when it nears expiry or the cookie is
 * no longer valid. Observers register per Topic on the topic manager, which the controller also
 * receives when built.
 */
package com.bilibili.lib.passport;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;

import com.bilibili.commons.StringUtils;
import com.bilibili.lib.account.AccountDelegate;
import com.bilibili.lib.account.model.AInfoQuick;
import com.bilibili.lib.account.model.AuthInfo;
import com.bilibili.lib.account.model.CookieInfo;
import com.bilibili.lib.account.model.SmsInfo;
import com.bilibili.lib.account.model.TInfoLogin;
import com.bilibili.lib.account.subscribe.PassportObserver;
import com.bilibili.lib.account.subscribe.PassportTopicManager;
import com.bilibili.lib.account.subscribe.Topic;
import com.bilibili.lib.accounts.DeviceMetaDelegate;
import com.bilibili.lib.accounts.IPassportMessageNew;

import java.util.Map;

import tv.danmaku.android.log.LogFacade;

@Deprecated
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class BiliPassport {
    private static final String TAG = "BiliPassport";
    /**
     * Set once, under the class lock in ensureInitialized; no shown code resets it.
     */
    private static BiliPassport sInstance = null;

    private final PassportTopicManager topicManager;
    private final PassportController controller;

    /**
     * Only the application context of the argument reaches the controller. start() runs here, so
     * the controller is already started when get first returns.
     */
    private BiliPassport(Context appContext) {
        topicManager = new PassportTopicManager();
        controller = new PassportController(appContext.getApplicationContext(), topicManager);
        controller.start();
    }

    /**
     * The null re-check inside the lock means two threads racing through get still build only one
     * instance.
     */
    private static void ensureInitialized(Context appContext) {
        synchronized (BiliPassport.class) {
            if (sInstance == null) {
                sInstance = new BiliPassport(appContext);
            }
        }
    }

    /**
     * The unlocked null check skips the lock after the first call; the lock is taken only while no
     * instance exists yet.
     */
    public static BiliPassport get(Context context) {
        if (sInstance == null) {
            ensureInitialized(context);
        }
        return sInstance;
    }

    /**
     * Uses the stored cookie's values only when the controller reports the cookie valid; otherwise
     * it returns an empty map, so callers always receive a map object.
     */
    private BiliAuthService.CookieParamsMap getCookieParamsMap() {
        return controller.isAccountCookieValid()
                ? new BiliAuthService.CookieParamsMap(controller.getAccountCookie().cookies)
                : new BiliAuthService.CookieParamsMap();
    }

    /**
     * The DedeUserID entry is sent as the mid in the sign-out request.
     */
    private String getMidByCookie(BiliAuthService.CookieParamsMap maps) {
        return maps.get("DedeUserID");
    }

    /**
     * Threshold is 86400 * 5 = 432000: an expiresIn of 400000 needs a refresh, 500000 does not. A
     * null info returns false, so a failed verify call cannot trigger a refresh through this check
     * alone.
     */
    private boolean isTokenNeedRefresh(OAuthInfo oauthInfo) {
        return (oauthInfo != null && oauthInfo.expiresIn < 86400 * 5);
    }

    /**
     * Stores the token and cookie together and then sends message 1. On a null AuthInfo or an
     * invalid token nothing is stored, though the caller still gets the result back.
     */
    private void notifySignedIn(AuthInfo authInfo) {
        if (authInfo != null) {
            AccessToken accessToken = authInfo.accessToken;
            if (accessToken != null && accessToken.isValid()) {
                controller.syncAccessToken(authInfo.accessToken);
                controller.syncAccountCookie(authInfo.cookieInfo);
                sendMessage(1);
            }
        }
    }

    /**
     * The token-only variant leaves the stored cookie as it is.
     */
    private void notifySignedIn(AccessToken accessToken) {
        if (accessToken != null && accessToken.isValid()) {
            controller.syncAccessToken(accessToken);
            sendMessage(1);
        }
    }

    /**
     * The local token is cleared and message 2 sent before the network call, so the local sign-out
     * stands even if the API throws. Cookie values are read before the cookie is cleared, because
     * the request needs the mid and session from them. The finally block clears the cookie on
     * every path, including a null lastToken, where no request is made. A blank extra_tags selects
     * the overload without tags.
     */
    @WorkerThread
    private void notifySignedOut(@Nullable AccessToken lastToken, String extra_tags) throws BiliPassportException {
        controller.clearAccessToken();
        sendMessage(2);
        BiliAuthService.CookieParamsMap cookieParamsMap = getCookieParamsMap();
        try {
            if (lastToken != null) {
                if (StringUtils.isBlank(extra_tags)) {
                    BiliPassportApi.signOut(lastToken.mAccessKey, getMidByCookie(cookieParamsMap), getSessionByCookie(cookieParamsMap));
                } else {
                    BiliPassportApi.signOut(lastToken.mAccessKey, getMidByCookie(cookieParamsMap), getSessionByCookie(cookieParamsMap), extra_tags);
                }
            }
        } finally {
            controller.clearAccountCookie();
        }
    }

    /**
     * Runs when the server reports the token invalid: both token and cookie are dropped and
     * message 3 is sent.
     */
    private void notifyTokenInvalid() {
        controller.clearAccessToken();
        controller.clearAccountCookie();
        sendMessage(3);
    }

    private void sendMessage(int what) {
        controller.sendMessage(what);
    }

    /**
     * Each sign-in call returns the API result unchanged, whether or not notifySignedIn stored it.
     */
    @WorkerThread
    public AccessToken callQRSignIn(String authCode) throws BiliPassportException {
        AccessToken accessToken = BiliPassportApi.qrSignIn(authCode);
        notifySignedIn(accessToken);
        return accessToken;
    }

    @WorkerThread
    public AccessToken callSignIn(String username, String pwd, String captcha) throws BiliPassportException {
        AccessToken accessToken = BiliPassportApi.signIn(username, pwd, captcha);
        notifySignedIn(accessToken);
        return accessToken;
    }

    @WorkerThread
    public AuthInfo callSignInWithVerify(String username, String password, String area_id) throws BiliPassportException {
        AuthInfo authInfo = BiliPassportApi.signInWithVerify(username, password, area_id);
        notifySignedIn(authInfo);
        return authInfo;
    }

    @Deprecated
    @WorkerThread
    public void callSignOut(String extra_tags) throws BiliPassportException {
        // Signs out whatever token the controller currently holds; a null token still clears local
        // state.
        notifySignedOut(controller.getAccessToken(), extra_tags);
    }

    /**
     * Throws code -101 when no token is stored. Errors from the oauth call are logged and
     * swallowed, leaving oauthInfo null, unless they mark the token invalid, in which case state
     * is cleared and the exception rethrown.
     */
    @WorkerThread
    public OAuthInfo callVerifyToken() throws BiliPassportException {
        AccessToken accessToken = controller.getAccessToken();

        if (accessToken == null) {
            BiliPassportException exception = new BiliPassportException(-101);
            throw exception;
        }

        OAuthInfo oauthInfo = null;
        AuthInfo authInfo = null;

        try {
            oauthInfo = BiliPassportApi.oauthInfo(accessToken.mAccessKey, getCookieParamsMap());
        } catch (BiliPassportException e) {
            LogFacade.warn(TAG, "oauth token error", e);
            if (e.isTokenInvalid()) {
                notifyTokenInvalid();
                throw e;
            }
        }

        // token过期前五天，尝试刷新token，保持自动登录状态
        if ((isTokenNeedRefresh(oauthInfo) || !controller.isAccountCookieValid()) && accessToken.canRefresh()) {
            // Reached when the token is near expiry or the cookie is invalid, and only if the
            // token can refresh. For example, expiresIn 100000 with a refreshable token refreshes,
            // while a null oauthInfo with a valid cookie does not.
            try {
                authInfo = BiliPassportApi.refreshToken(accessToken.mAccessKey, accessToken.mRefreshToken, getCookieParamsMap());
            } catch (BiliPassportException e) {
                LogFacade.warn(TAG, "refresh token error", e);
                if (e.isTokenInvalid()) {
                    notifyTokenInvalid();
                    throw e;
                }
            }
            // Only a valid new token replaces the stored one, followed by message 4. A refresh
            // failure that is not an invalid-token error keeps the old token and cookie.
            if (authInfo != null && authInfo.accessToken != null && authInfo.accessToken.isValid()) {
                controller.syncAccessToken(authInfo.accessToken);
                controller.syncAccountCookie(authInfo.cookieInfo);
                sendMessage(4);
            }
        }

        // Returns the info from before any refresh, which may be null if the oauth call failed.
        return oauthInfo;
    }

    @WorkerThread
    public void clearAccessToken() {
        controller.clearAccessToken();
    }

    @WorkerThread
    public void clearAccountCookie() {
        controller.clearAccountCookie();
    }

    public void clearMemoryAccountCookie() {
        controller.clearMemoryAccountCookie();
    }

    @WorkerThread
    public TInfoLogin getLoginType() throws BiliPassportException {
        return BiliPassportApi.getLoginType();
    }

    /**
     * The SESSDATA entry is sent as the session in the sign-out request.
     */
    public String getSessionByCookie(BiliAuthService.CookieParamsMap maps) {
        return maps.get("SESSDATA");
    }

    public void handleMessageCallback(int message) {
        controller.handleMessageCallback(message);
    }

    public boolean isSignedIn() {
        return (loadAccessToken() != null); // 无论cookie是否可用，只要有token认为是登录成功的。
    }

    @Nullable
    public AccessToken loadAccessToken() {
        return controller.getAccessToken();
    }

    public long loadAccessTokenMid() {
        AccessToken token = loadAccessToken();
        // Returns 0 when no token is stored.
        return token == null ? 0 : token.mMid;
    }

    public String loadAccessTokenString() {
        AccessToken accessToken = loadAccessToken();
        // Returns null when no token is stored.
        return accessToken == null ? null : accessToken.mAccessKey;
    }

    public CookieInfo loadAccountCookie() {
        return controller.getAccountCookie();
    }

    @WorkerThread
    public AuthInfo loginBySms(String sms_id, String tel, String smscode, String country_id, String recaptcha_token, AccountDelegate keys, DeviceMetaDelegate deviceMeta) throws BiliPassportException {
        AuthInfo authInfo = BiliPassportApi.loginBySms(sms_id, tel, smscode, country_id, recaptcha_token, keys, deviceMeta);
        notifySignedIn(authInfo);
        return authInfo;
    }

    @WorkerThread
    public AInfoQuick loginQuick(String recaptcha_token, String tmp_code, String captcha_token, AccountDelegate keys, DeviceMetaDelegate deviceMeta) throws BiliPassportException {
        AInfoQuick aInfoQuick = BiliPassportApi.loginQuick(recaptcha_token, tmp_code, captcha_token, keys, deviceMeta);
        notifySignedIn(aInfoQuick);
        return aInfoQuick;
    }

    @WorkerThread
    public AuthInfo loginV3(String recaptcha_token, String identifier, Map<String, String> encrypt_params, AccountDelegate keys, DeviceMetaDelegate deviceMeta) throws BiliPassportException {
        AuthInfo authInfo = BiliPassportApi.loginV3(recaptcha_token, identifier, encrypt_params, keys, deviceMeta);
        notifySignedIn(authInfo);
        return authInfo;
    }

    /**
     * Observers of ACCOUNT_INFO_UPDATE are notified directly through the topic manager, and
     * message 5 also goes through the controller.
     */
    public void notifyAccountInfoUpdate() {
        topicManager.notifyStateChanged(Topic.ACCOUNT_INFO_UPDATE);
        sendMessage(5);
    }

    public void removeReportTracer() {
        // The tracer is a static field on BiliPassportApi, so clearing or setting it affects every
        // API call in the process.
        BiliPassportApi.sReportTracer = null;
    }

    @WorkerThread
    public AuthInfo requestForAuthInfo(String bili_authcode, String grant_type) throws BiliPassportException {
        AuthInfo authInfo = BiliPassportApi.acquireAccessToken(bili_authcode, grant_type);
        notifySignedIn(authInfo);
        return authInfo;
    }

    @WorkerThread
    public AuthInfo requestForAuthInfoByDefault(String bili_authcode) throws BiliPassportException {
        // Fixes the grant type to "authorization_code"; the V2 variants below call
        // acquireAccessTokenV2 instead.
        AuthInfo authInfo = BiliPassportApi.acquireAccessToken(bili_authcode, "authorization_code");
        notifySignedIn(authInfo);
        return authInfo;
    }

    @WorkerThread
    public AuthInfo requestForAuthInfoByDefaultV2(String bili_authcode) throws BiliPassportException {
        AuthInfo authInfo = BiliPassportApi.acquireAccessTokenV2(bili_authcode, "authorization_code");
        notifySignedIn(authInfo);
        return authInfo;
    }

    @WorkerThread
    public AuthInfo requestForAuthInfoV2(String bili_authcode, String grant_type) throws BiliPassportException {
        AuthInfo authInfo = BiliPassportApi.acquireAccessTokenV2(bili_authcode, grant_type);
        notifySignedIn(authInfo);
        return authInfo;
    }

    @WorkerThread
    public SmsInfo sendLoginSms(String cid, String tel, Map<String, String> encrypt_params) throws BiliPassportException {
        // Only sends the request; stored token and cookie are not touched.
        return BiliPassportApi.sendLoginSms(cid, tel, encrypt_params);
    }

    public void setPassportMessageNew(IPassportMessageNew passportMessage) {
        controller.setPassportMessageNew(passportMessage);
    }

    @WorkerThread
    public void setPwd(String pwd) throws BiliPassportException {
        // Uses the access key of the currently stored token; no stored state changes afterwards.
        BiliPassportApi.setPwd(controller.getAccessToken().mAccessKey, pwd);
    }

    public void setReportTracer(BiliPassportApi.IReportTracer tracer) {
        BiliPassportApi.sReportTracer = tracer;
    }

    /**
     * Public form of the token-only sign-in path: invalid or null tokens are ignored, valid ones
     * are stored and message 1 is sent.
     */
    public void signedInWithToken(AccessToken accessToken) {
        if (accessToken != null && accessToken.isValid()) {
            controller.syncAccessToken(accessToken);
            sendMessage(1);
        }
    }

    public void subscribe(Topic topic, PassportObserver observer) {
        topicManager.subscribe(topic, observer);
    }

    /**
     * Subscribes the observer to each listed topic; an empty list does nothing.
     */
    public void subscribe(PassportObserver observer, Topic... topics) {
        for (Topic topic : topics) {
            subscribe(topic, observer);
        }
    }

    /**
     * Covers every constant of Topic at call time.
     */
    public void subscribeAll(PassportObserver observer) {
        for (Topic topic : Topic.values()) {
            subscribe(topic, observer);
        }
    }

    /**
     * Unlike signedInWithToken, this stores the token without a validity check and sends no
     * message.
     */
    public void syncAccessToken(AccessToken accessToken) {
        controller.syncAccessToken(accessToken);
    }

    /**
     * Stores the cookie without sending any message.
     */
    public void syncAccountCookie(CookieInfo cookieInfo) {
        controller.syncAccountCookie(cookieInfo);
    }

    public void unsubscribe(Topic topic, PassportObserver observer) {
        topicManager.unsubscribe(topic, observer);
    }

    public void unsubscribe(PassportObserver observer, Topic... topics) {
        for (Topic topic : topics) {
            unsubscribe(topic, observer);
        }
    }

    /**
     * Removes the observer from every Topic constant, including topics it never joined.
     */
    public void unsubscribeAll(PassportObserver observer) {
        for (Topic topic : Topic.values()) {
            unsubscribe(topic, observer);
        }
    }
}

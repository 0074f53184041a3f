package com.bilibili.lib.accounts;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.bilibili.commons.StringUtils;
import com.bilibili.lib.accounts.model.AInfoQuick;
import com.bilibili.lib.accounts.model.AccessToken;
import com.bilibili.lib.accounts.model.AccountInfoMessage;
import com.bilibili.lib.accounts.model.AuthInfo;
import com.bilibili.lib.accounts.model.AuthorizeCode;
import com.bilibili.lib.accounts.model.CodeInfo;
import com.bilibili.lib.accounts.model.CookieInfo;
import com.bilibili.lib.accounts.model.OAuthInfo;
import com.bilibili.lib.accounts.model.SmsInfo;
import com.bilibili.lib.accounts.model.TInfoLogin;
import com.bilibili.lib.accounts.model.TicketInfo;
import com.bilibili.lib.accounts.service.AccountService;
import com.bilibili.lib.accounts.subscribe.PassportObserver;
import com.bilibili.lib.accounts.subscribe.PassportTopicManager;
import com.bilibili.lib.accounts.subscribe.Topic;
import com.bilibili.lib.accounts.utils.BiliAccountsReporter;

import java.util.Map;

import tv.danmaku.android.log.LogFacade;

/**
 * Entry point for Passport services.
 */
public class BiliAccounts implements AccountService, IPassportMessageNew {
    private static final String TAG = "BiliAccounts";
    /**
     * Singleton instance of Accounts.
     */
    private static BiliAccounts sInstance;
    /**
     * Controller manages all Passport operation.
     */
    private final PassportController controller;

    /**
     * Topic Manager manages all Passport topic.
     */
    private final PassportTopicManager topicManager = new PassportTopicManager();

    @Nullable
    private DeviceMetaDelegate mDeviceMetaDelegate;
    private IAccountInfoPoster accountInfoPoster = null;

    /**
     * Uses the application context so the long-lived singleton does not hold on to whatever
     * context the first caller passed. The controller is started here, so it runs from the first
     * get() call onward.
     */
    private BiliAccounts(Context context) {
        // The controller is given the application context.
        this.controller = new PassportController(context.getApplicationContext(), topicManager);
        this.controller.start();
    }

    /**
     * Get instance of {@link BiliAccounts}.
     *
     * @param context Application context.
     * @return The instance of Accounts.
     */
    public synchronized static BiliAccounts get(@Nullable Context context) {
        if (context == null && sInstance == null) {
            throw new IllegalArgumentException("Context is null!");
        }
        if (sInstance == null) {
            sInstance = new BiliAccounts(context);
        }
        return sInstance;
    }

    /**
     * Without a valid cookie this returns a map with no cookie entries, so the mid and session
     * lookups below have nothing to read.
     */
    private BiliAuthService.CookieParamsMap getCookieParamsMap() {
        if (controller.isAccountCookieValid()) {
            return new BiliAuthService.CookieParamsMap(controller.getAccountCookie().cookies);
        }
        return new BiliAuthService.CookieParamsMap();
    }

    private String getMidByCookie(BiliAuthService.CookieParamsMap map) {
        return map.get("DedeUserID");
    }

    public String getSessionByCookie(BiliAuthService.CookieParamsMap map) {
        return map.get("SESSDATA");
    }

    /**
     * Refresh is due when fewer than 432000 seconds remain (5 × 86400, i.e. 5 days). A null info
     * never asks for a refresh, so a failed oauthInfo call can only trigger a refresh through an
     * invalid cookie.
     */
    private boolean isTokenNeedRefresh(OAuthInfo info) {
        return info != null && info.expiresIn < 432000L;
    }

    /**
     * Only a valid token is stored and announced with code 1. A null or invalid token is dropped
     * silently, and the caller still receives it.
     */
    private void notifySignedIn(AccessToken token) {
        if (token != null && token.isValid()) {
            syncAccessToken(token);
            sendMessage(1);
        }
    }

    /**
     * The cookie is stored only together with a valid token. A response without a valid token
     * changes nothing locally.
     */
    private void notifySignedIn(AuthInfo info) {
        if (info != null && info.accessToken != null && info.accessToken.isValid()) {
            syncAccessToken(info.accessToken);
            syncAccountCookie(info.cookieInfo);
            sendMessage(1);
        }
    }

    /**
     * The local token is cleared and code 2 sent before the server call. The cookie map is read
     * after that but before the cookie is cleared, because signOut needs the mid and session taken
     * from it.
     */
    @WorkerThread
    private void notifySignedOut(@Nullable AccessToken token,String api) throws BiliPassportException {
        controller.clearAccessToken();
        sendMessage(2);
        BiliAuthService.CookieParamsMap cookieParamsMap = getCookieParamsMap();
        // With no token there is no server sign-out, but the local cookie is still cleared.
        try {
            if (token != null) {
                if(StringUtils.isBlank(api))BiliPassportApi.signOut(token.mAccessKey, getMidByCookie(cookieParamsMap), getSessionByCookie(cookieParamsMap));
                else BiliPassportApi.signOut(token.mAccessKey, getMidByCookie(cookieParamsMap), getSessionByCookie(cookieParamsMap), api);
            }
        } finally {
            // If signOut throws, the cookie is still cleared and the exception goes to the caller.
            clearAccountCookie();
        }
    }

    /**
     * Local only: no server call is made. Unlike sign-out, it announces code 3, and only after
     * both token and cookie are gone.
     */
    private void notifyTokenInvalid() {
        controller.clearAccessToken();
        clearAccountCookie();
        sendMessage(3);
    }

    private void sendMessage(int what) {
        controller.sendMessage(what);
    }

    /**
     * 扫码登录
     *
     * @param authCode 扫码返回的 authCode
     */
    @WorkerThread
    public AccessToken callQRSignIn(String authCode) throws AccountException {
        try {
            AccessToken accessToken = BiliPassportApi.qrSignIn(authCode);
            notifySignedIn(accessToken);
            return accessToken;
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    /**
     * 调用 oauthInfo 接口校验 token；若 token 已失效则清除当前登录态。
     * 接着判断 token 是否临近过期（小于5天）或 cookie 无效，若是且可刷新则调用 refreshToken 接口进行刷新；
     * 刷新成功则更新 token 和 cookie，若 token 已失效则清除当前登录态。
     */
    public OAuthInfo callVerifyToken() throws AccountException {
        // Returns null when oauthInfo failed for a reason other than an invalid token. That error
        // is only logged.
        try {
            AccessToken token = controller.getAccessToken();
            if (token != null) {
                OAuthInfo oAuthInfo = null;
                try {
                    oAuthInfo = BiliPassportApi.oauthInfo(token.mAccessKey, getCookieParamsMap());
                } catch (BiliPassportException e) {
                    LogFacade.warn(TAG, "oauth token error", e);
                    // An invalid token clears the login state and ends the check. Other errors
                    // fall through so the cookie check below still runs.
                    if (e.isTokenInvalid()) {
                        notifyTokenInvalid();
                        throw e;
                    }
                }
                // A refresh happens when the token is close to expiry or the cookie is no longer
                // valid, and only if the token allows refreshing.
                if (isTokenNeedRefresh(oAuthInfo) || !controller.isAccountCookieValid()) {
                    if (token.canRefresh()) {
                        AuthInfo authInfo = null;
                        try {
                            authInfo = BiliPassportApi.refreshToken(token.mAccessKey, token.mRefreshToken, getCookieParamsMap());
                        } catch (BiliPassportException e) {
                            LogFacade.warn(TAG, "refresh token error", e);
                            if (e.isTokenInvalid()) {
                                notifyTokenInvalid();
                                throw e;
                            }
                        }
                        // A successful refresh stores token and cookie and announces code 4 rather
                        // than the sign-in code 1. A failed refresh that is not token-invalid
                        // leaves the old token in place.
                        if (authInfo != null && authInfo.accessToken != null && authInfo.accessToken.isValid()) {
                            controller.syncAccessToken(authInfo.accessToken);
                            controller.syncAccountCookie(authInfo.cookieInfo);
                            controller.sendMessage(4);
                        }
                    }
                }
                return oAuthInfo;
            } else {
                // Having no stored token is reported as code -101 through the same wrapping as
                // server errors.
                throw new BiliPassportException(-101);
            }
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    @Override
    public void notifyStateChanged(int state) {
        controller.handleMessageCallback(state);
    }

    /**
     * Clear the access token by logging out.
     */

    public void clearAccessToken() {
        try {
            logout();
        } catch (AccountException e) {
            LogFacade.debug(TAG, "logout with account exception", e);
        }
    }

    @WorkerThread
    public void clearAccountCookie() {
        controller.clearAccountCookie();
    }

    public void clearMemoryAccountCookie() {
        controller.clearMemoryAccountCookie();
    }

    /**
     * Get access token from persist storage.
     * This is a short cut method implements same as {@link #loadAccessTokenString()}.
     *
     * @return Access key, if no exists return NULL.
     */
    public String getAccessKey() {
        return loadAccessTokenString();
    }

    @Override
    public com.bilibili.lib.accounts.service.AccessToken getAccessToken() {
        return loadAccessToken();
    }

    @WorkerThread
    public CookieInfo getAccountCookie() {
        return controller.getAccountCookie();
    }

    @WorkerThread
    public TInfoLogin getLoginType() throws AccountException {
        try {
            return BiliPassportApi.getLoginType();
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e.getMessage(), e);
        }
    }

    @Override
    public boolean getLogined() {
        return isLogin();
    }

    @Nullable
    public String getStackRevokeApi(){
        StackTraceElement[] elements= Thread.currentThread().getStackTrace();
        if(BiliAccounts.class.getPackage() == null) return "";
        String packageName=BiliAccounts.class.getName();
        LogFacade.error("LogoutCheck","==packageName=="+packageName);
        String revokeApi="";
        if(StringUtils.isBlank(packageName) || elements==null || elements.length<=0)return revokeApi;
        int index=0;
        for (int i=0;i<elements.length;i++){
            LogFacade.error("LogoutCheck","==classname:method=="+elements[i].getClassName()+":"+elements[i].getMethodName());
            // index runs one ahead of i, so elements[index] is the frame following the matching
            // one. A match in the last frame records nothing.
            index++;
            if(packageName.equalsIgnoreCase(elements[i].getClassName())){
                if(index<elements.length){
                    revokeApi=elements[index].getClassName()+":"+elements[index].getMethodName();
                    LogFacade.error("revokeapi",revokeApi);
                }
            }
        }
        return revokeApi;
    }

    /**
     * Returns 0 when nobody is signed in.
     */
    public long getTokenExpires() {
        AccessToken token = loadAccessToken();
        return token == null ? 0 : token.mExpires;
    }

    public void init(@Nullable DeviceMetaDelegate delegate, @Nullable BiliAccountsReporter.ReportDelegate reportDelegate) {
        mDeviceMetaDelegate = delegate;
        BiliAccountsReporter.INSTANCE.setReportDelegate(reportDelegate);
    }

    /**
     * True whenever a token is stored, even an expired or invalid one. Use isTokenValid to also
     * check validity.
     */
    public boolean isLogin() {
        return loadAccessToken() != null;
    }

    /**
     * Counts a missing token as expired.
     */
    public boolean isTokenExpired() {
        AccessToken accessToken = loadAccessToken();
        return accessToken == null ? true : accessToken.isExpired();
    }

    public boolean isTokenValid() {
        AccessToken accessToken = loadAccessToken();
        return accessToken != null && accessToken.isValid();
    }

    @Nullable
    public AccessToken loadAccessToken() {
        return controller.getAccessToken();
    }

    /**
     * Get the Mid of user.
     *
     * @return The mid of user. If no access token exists, will return 0.
     */
    public long loadAccessTokenMid() {
        AccessToken accessToken = loadAccessToken();
        return accessToken == null ? 0 : accessToken.mMid;
    }

    public String loadAccessTokenString() {
        AccessToken accessToken = loadAccessToken();
        return accessToken == null ? null : accessToken.mAccessKey;
    }

    /**
     * Login with password.
     *
     * @param userId   Account id.
     * @param password Password.
     * @param captcha  Captcha.
     * @return access key.
     * @throws AccountException errors happened during login.
     */
    @Deprecated
    @WorkerThread
    public String login(String userId, String password, String captcha) throws AccountException {
        try {
            AccessToken token = BiliPassportApi.signIn(userId, password, captcha);
            notifySignedIn(token);
            if (token != null) {
                return token.mAccessKey;
            }
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
        return null;
    }

    /**
     * Login with auth_code.
     *
     * @param authCode the authorization code.
     * @return {@link VerifyBundle}
     * @throws AccountException errors happened during login.
     */
    @WorkerThread
    public VerifyBundle loginByCode(String authCode) throws AccountException {
        try {
            AuthInfo authInfo = BiliPassportApi.acquireAccessTokenV2(authCode, "authorization_code");
            notifySignedIn(authInfo);
            VerifyBundle bundle = new VerifyBundle();
            bundle.accessKey = authInfo.accessToken == null ? null : authInfo.accessToken.mAccessKey;
            bundle.verifyURL = authInfo.url;
            bundle.status = authInfo.status;
            bundle.msg = authInfo.msg;
            return bundle;
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e.getMessage(), e);
        }
    }

    /**
     * Login with sms code.
     *
     * @param countryId Country Id.
     * @param tel       Mobile phone number.
     * @param code      SMS code
     * @param captcha   Captcha
     * @return {@link VerifyBundle}
     * @throws AccountException errors happened during login.
     */
    @WorkerThread
    public VerifyBundle loginBySms(String countryId, String tel, String code, String captcha, String requestId)
            throws AccountException {
        try {
            AuthInfo authInfo = BiliPassportApi.loginBySms(countryId, tel, code, captcha, requestId, mDeviceMetaDelegate);

            notifySignedIn(authInfo);

            VerifyBundle bundle = new VerifyBundle();
            bundle.accessKey = authInfo.accessToken == null ? null : authInfo.accessToken.mAccessKey;
            bundle.verifyURL = authInfo.url;
            bundle.status = authInfo.status;
            bundle.msg = authInfo.msg;
            return bundle;
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e.getMessage(), e);
        }
    }

    @WorkerThread
    public VerifyBundle loginQuick(String appKey, String url, String extra) throws AccountException {
        try {
            AInfoQuick authInfo = BiliPassportApi.loginQuick(appKey, url, extra, mDeviceMetaDelegate);

            notifySignedIn(authInfo);

            VerifyBundle bundle = new VerifyBundle();
            bundle.accessKey = authInfo.accessToken == null ? null : authInfo.accessToken.mAccessKey;
            bundle.verifyURL = authInfo.url;
            bundle.status = authInfo.status;
            bundle.msg = authInfo.msg;
            bundle.isNew = authInfo.isNew;

            return bundle;
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e.getMessage(), e);
        }
    }

    /**
     * Login with password and extend parameters.
     *
     * @param userId   Account id.
     * @param password Password.
     * @param extend   the extend parameters.
     * @return {@link VerifyBundle}
     * @throws AccountException errors happened during login; for code -105 the payload is attached.
     */
    @WorkerThread
    public VerifyBundle loginV3(String userId, String password, @NonNull Map<String, String> extend)
            throws AccountException {
        try {
            AuthInfo authInfo = BiliPassportApi.loginV3(userId, password, extend, mDeviceMetaDelegate);

            notifySignedIn(authInfo);

            VerifyBundle bundle = new VerifyBundle();
            bundle.accessKey = authInfo.accessToken == null ? null : authInfo.accessToken.mAccessKey;
            bundle.verifyURL = authInfo.url;
            bundle.status = authInfo.status;
            bundle.msg = authInfo.msg;

            return bundle;
        } catch (BiliPassportException e) {
            AccountException exception = new AccountException(e.code, e.getMessage(), e);
            // Only code -105 carries the exception payload over to the caller.
            if (e.code == -105) {
                exception.payLoad = e.payLoad;
            }
            throw exception;
        }
    }

    /**
     * Login after captcha verification.
     *
     * @param userId   Account id.
     * @param password Password.
     * @param captcha  Captcha.
     * @return {@link VerifyBundle}
     * @throws AccountException errors happened during login.
     */
    @WorkerThread
    public VerifyBundle loginWithVerify(String userId, String password, String captcha)
            throws AccountException {
        try {
            AuthInfo authInfo = BiliPassportApi.signInWithVerify(userId, password, captcha);

            notifySignedIn(authInfo);

            VerifyBundle bundle = new VerifyBundle();
            bundle.accessKey = authInfo.accessToken == null ? null : authInfo.accessToken.mAccessKey;
            bundle.verifyURL = authInfo.url;
            bundle.status = authInfo.status;
            return bundle;
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    @Override
    @WorkerThread
    public void logout() throws AccountException {
        try {
            // The revoke API taken from the stack is non-empty here whenever this class appears in
            // the call chain. That selects the four-argument signOut.
            notifySignedOut(controller.getAccessToken(), getStackRevokeApi());
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    @WorkerThread
    public void logoutByUser() throws AccountException {
        try { //主动登出接口指定notifySignedOut的revokeApi为空字符串
            notifySignedOut(controller.getAccessToken(),"");
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    /**
     * Get the Mid of user.
     * This is a short cut method implements same as {@link #loadAccessTokenMid()}.
     *
     * @return The mid of user.
     */
    @Override
    public long mid() {
        return loadAccessTokenMid();
    }

    @WorkerThread
    public void notifyAccountInfoUpdate() {
        sendMessage(5);
        topicManager.notifyStateChanged(Topic.ACCOUNT_INFO_UPDATE);
    }

    /**
     * Register by sms code.
     *
     * @param countryId Country Id.
     * @param tel       Mobile phone number.
     * @param code      SMS code
     * @param pwd       password
     * @param captcha   Captcha
     * @return {@link CodeInfo}
     * @throws AccountException
     */
    @WorkerThread
    public CodeInfo registerBySms(String countryId, String tel, String code, String pwd, String captcha)
            throws AccountException {
        try {
            return BiliPassportApi.registerBySms(countryId, tel, code, pwd, captcha, mDeviceMetaDelegate);
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    /**
     * Register by telephone number.
     *
     * @param countryId Country Id.
     * @param tel       Mobile phone number.
     * @param pwd       password
     * @param sec       Security code
     * @param captcha   Captcha
     * @return {@link TicketInfo}
     * @throws AccountException
     */
    @WorkerThread
    public TicketInfo registerByTel(String countryId, String tel, String pwd, String sec, String captcha)
            throws AccountException {
        try {
            return BiliPassportApi.registerByTel(countryId, tel, pwd, sec, captcha, mDeviceMetaDelegate);
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    /**
     * Request for accountInfo
     */
    @WorkerThread
    public AccountInfoMessage requestAccountInfoForResult(String appId) {
        // Reads the field once, so the null check and the call use the same poster even if it is
        // replaced concurrently. Without a poster, an empty message is returned.
        IAccountInfoPoster poster = accountInfoPoster;
        return poster == null ? new AccountInfoMessage() : poster.requestAccountInfoForResult(appId);
    }

    @WorkerThread
    @Override
    public AuthInfo requestForAuthInfo(String code, String grantType) throws AccountException {
        try {
            AuthInfo authInfo = BiliPassportApi.acquireAccessToken(code, TextUtils.isEmpty(grantType) ? "authorization_code" : grantType);
            notifySignedIn(authInfo);
            return authInfo;
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    /**
     * Request for an auth info bundle.
     *
     * @param authCode authentication code.
     * @return {@link AuthInfo}
     * @throws AccountException errors happened during request.
     */
    @WorkerThread
    public AuthInfo requestForAuthInfoByDefault(String authCode) throws AccountException {
        try {
            AuthInfo authInfo = BiliPassportApi.acquireAccessToken(authCode, "authorization_code");

            notifySignedIn(authInfo);

            return authInfo;
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    @WorkerThread
    public AuthInfo requestForAuthInfoV2(String code, String grantType) throws AccountException {
        try {
            AuthInfo authInfo = BiliPassportApi.acquireAccessTokenV2(code, TextUtils.isEmpty(grantType) ? "authorization_code" : grantType);
            notifySignedIn(authInfo);
            return authInfo;
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    /**
     * Unlike the other wrappers, lets BiliPassportException through unwrapped.
     */
    public AuthorizeCode requestForAuthorizeCode(String url, String appKey, String tel, String sms, String captcha)
            throws BiliPassportException {
        return BiliPassportApi.authorizeByApp(url, appKey, tel, sms, captcha);
    }

    /**
     * Reset the password.
     *
     * @param countryId Country Id.
     * @param code      SMS code
     * @param pwd       password
     * @return {@link TicketInfo}
     * @throws AccountException
     */
    @WorkerThread
    public TicketInfo resetPassword(String countryId, String code, String pwd) throws AccountException {
        try {
            return BiliPassportApi.resetPassword(countryId, code, pwd);
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    /**
     * Send Sms.
     *
     * @param countryId Country Id.
     * @param tel       Mobile phone number.
     * @param extend    the extend parameters.
     * @throws AccountException
     */
    public SmsInfo sendLoginSms(String countryId, String tel, Map<String, String> extend) throws AccountException {
        try {
            return BiliPassportApi.sendLoginSms(countryId, tel, extend);
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e.getMessage(), e);
        }
    }

    @WorkerThread
    public void sendSMSCaptcha(String countryId, String tel, boolean isCaptcha, String captcha)
            throws AccountException {
        try {
            BiliPassportApi.sendSMSCaptcha(countryId, tel, isCaptcha, captcha);
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    public void setAccountInfoPoster(IAccountInfoPoster poster) {
        this.accountInfoPoster = poster;
    }

    /**
     * Set the new password.
     *
     * @param pwd the new password.
     * @throws AccountException
     */
    @WorkerThread
    public void setPassWord(String pwd) throws AccountException {
        // Does nothing when nobody is signed in. No error is raised.
        try {
            AccessToken token = controller.getAccessToken();
            if (token != null) {
                BiliPassportApi.setPwd(token.mAccessKey, pwd);
            }
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    public void setPassportMessageOld(IPassportMessageOld callOld) {
        controller.setPassportMessageOld(callOld);
    }

    /**
     * Update local account info with access token
     */
    @Override
    public void signedInWithToken(long expiresIn, long mid, String accessKey, String refreshToken, long expires) {
        // Builds the token from the raw fields. It is stored and announced with code 1 only if
        // valid, and otherwise discarded silently.
        AccessToken accessToken = new AccessToken();
        accessToken.mExpiresIn = expiresIn;
        accessToken.mMid = mid;
        accessToken.mAccessKey = accessKey;
        accessToken.mRefreshToken = refreshToken;
        accessToken.mExpires = expires;
        if (accessToken.isValid()) {
            syncAccessToken(accessToken);
            sendMessage(1);
        }
    }

    /**
     * Update local account info with access token
     */
    public void signedInWithToken(AccessToken accessToken) {
        if (accessToken != null && accessToken.isValid()) {
            syncAccessToken(accessToken);
            sendMessage(1);
        }
    }

    /**
     * Register an observer by a topic.
     *
     * @param topic    Topic of a passport.
     * @param observer The passport observer.
     */
    public void subscribe(Topic topic, PassportObserver observer) {
        topicManager.subscribe(topic, observer);
    }

    /**
     * Register to all pass port notification.
     *
     * @param observer The passport observer.
     */
    public void subscribeAll(PassportObserver observer) {
        // Registers for every Topic value, so topics added to the enum are covered without changes
        // here.
        for (Topic item : Topic.values()) {
            subscribe(item, observer);
        }
    }

    /**
     * Synchronize the access token.
     *
     * @param accessToken Access token.
     */
    @VisibleForTesting
    public void syncAccessToken(AccessToken accessToken) {
        controller.syncAccessToken(accessToken);
    }

    @WorkerThread
    public void syncAccountCookie(CookieInfo cookieInfo) {
        controller.syncAccountCookie(cookieInfo);
    }

    /**
     * Verify the sms captcha, non-login scene.
     *
     * @param countryId  Country Id.
     * @param tel        Mobile phone number.
     * @param isRegister register scene or not.
     * @param captcha    sms captcha.
     * @throws AccountException
     */
    @WorkerThread
    public void verifySMSCaptcha(String countryId, String tel, boolean isRegister, String captcha)
            throws AccountException {
        try {
            BiliPassportApi.verifySMSCaptcha(countryId, tel, isRegister, captcha);
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    /**
     * Unregister an observer by a topic.
     *
     * @param topic    Topic of a passport.
     * @param observer The passport observer.
     */
    public void unsubscribe(Topic topic, PassportObserver observer) {
        topicManager.unsubscribe(topic, observer);
    }

    /**
     * Unregister to all pass port notification.
     *
     * @param observer The passport observer.
     */
    public void unsubscribeAll(PassportObserver observer) {
        // Mirrors subscribeAll: removes the observer from every Topic value.
        for (Topic item : Topic.values()) {
            unsubscribe(item, observer);
        }
    }

    @Override
    public void subscribe(PassportObserver observer, Topic... topics) {
        for (Topic item : topics) {
            subscribe(item, observer);
        }
    }

    @VisibleForTesting
    public void syncAccessToken(String accessKey, long mid) {
        // The token gets only key and mid, with no refresh token or expiry. No state message is
        // sent, unlike the signedInWithToken paths.
        AccessToken accessToken = new AccessToken();
        accessToken.mAccessKey = accessKey;
        accessToken.mMid = mid;
        syncAccessToken(accessToken);
    }

    @Override
    public void unsubscribe(PassportObserver observer, Topic... topics) {
        for (Topic item : topics) {
            unsubscribe(item, observer);
        }
    }

}

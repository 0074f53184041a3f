/*
 * Process-wide singleton account facade that forwards sign-in, sign-out, registration, SMS, token
 * and subscription calls to a BiliPassport instance and rewraps BiliPassportException, API and
 * network failures as AccountException. It also keeps the account profile:
 * requestForAccountInfoByAccessKey fetches it with the stored access key, saveAccountInfo writes
 * it to AuthStorage and to memory, and the getX/isX queries read it back through
 * getAccountInfoFromCache, which yields null while no access token is stored. Memory and storage
 * writes of the profile share the lock on this instance. get needs a non-null context on its first
 * call, and init should run before the login and register calls that pass the delegates on.
 */
package com.bilibili.lib.account;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.bilibili.api.BiliApiException;
import com.bilibili.commons.StringUtils;
import com.bilibili.droid.ProcessUtils;
import com.bilibili.lib.account.model.AInfoQuick;
import com.bilibili.lib.account.model.AccountInfo;
import com.bilibili.lib.account.model.AuthInfo;
import com.bilibili.lib.account.model.CodeInfo;
import com.bilibili.lib.account.model.CookieInfo;
import com.bilibili.lib.account.model.SmsInfo;
import com.bilibili.lib.account.model.TInfoLogin;
import com.bilibili.lib.account.model.TicketInfo;
import com.bilibili.lib.account.model.UserSafeInfo;
import com.bilibili.lib.account.model.VipUserInfo;
import com.bilibili.lib.account.subscribe.PassportObserver;
import com.bilibili.lib.account.subscribe.Topic;
import com.bilibili.lib.accounts.DeviceMetaDelegate;
import com.bilibili.lib.accounts.IPassportMessageNew;
import com.bilibili.lib.accounts.IPassportMessageOld;
import com.bilibili.lib.passport.AccessToken;
import com.bilibili.lib.passport.AuthorizeCode;
import com.bilibili.lib.passport.BiliPassport;
import com.bilibili.lib.passport.BiliPassportApi;
import com.bilibili.lib.passport.BiliPassportException;
import com.bilibili.lib.passport.OAuthInfo;
import com.bilibili.okretro.BiliApiParseException;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.ServiceGenerator;
import com.bilibili.okretro.call.BiliCall;
import com.bilibili.okretro.utils.ExBilowUtil;

import java.io.IOException;
import java.util.Map;

import retrofit2.HttpException;

import tv.danmaku.android.log.LogFacade;

public class BiliAccount implements com.bilibili.lib.account.service.AccountService, IPassportMessageOld {

    private static final String TAG = "BiliAccount";

    /**
     * Created lazily inside the class-locked get, so concurrent first calls still build only one
     * instance.
     */
    private static BiliAccount sInstance;

    /**
     * In-memory copy of the profile; read without a lock in getAccountInfoFromCache, but every
     * write happens while holding the lock on this instance.
     */
    private AccountInfo mAccountInfo;
    private BiliPassport mPassport;
    /**
     * Fixed at construction; when true, profile reads skip the memory copy and go to storage on
     * every call.
     */
    private final boolean mIsSubProcess;

    /**
     * Persistent profile store, keyed by the mid of the current access token.
     */
    private final AuthStorage mAuthStorage;
    /**
     * Stays null until init runs; login and register calls hand it to the passport layer as is.
     */
    @Nullable
    private AccountDelegate mAccountDelegate;
    /**
     * Also null until the two-argument init; the one-argument init leaves it unchanged.
     */
    private DeviceMetaDelegate mDeviceMetaDelegate;

    private BiliAccount(Context context) {
        // The application context outlives any activity, so the singleton keeps no reference to a
        // shorter-lived context.
        context = context.getApplicationContext();
        mIsSubProcess = !ProcessUtils.isMainProcess();
        mPassport = BiliPassport.get(context);
        mAuthStorage = new AuthStorage(context);
    }

    /**
     * TextUtils.isEmpty covers both null and "", so either case fails with code -101 before any
     * request is built.
     */
    private void checkAccessKeyInValid(String accessKey) throws AccountException {
        if (TextUtils.isEmpty(accessKey)) {
            throw new AccountException(-101);
        }
    }

    /**
     * 构建{@link BiliAccount}实例。
     *
     * @param context 上下文
     */
    public synchronized static BiliAccount get(@Nullable Context context) {
        // Only the first call uses the context; later calls return the existing instance and
        // accept a null context.
        if (sInstance == null) {
            if (context == null) {
                throw new IllegalArgumentException("Context is null!");
            }
            sInstance = new BiliAccount(context);
        }
        return sInstance;
    }

    /**
     * Keyed by mid(), so the profile read belongs to whichever account currently holds the token.
     */
    private AccountInfo loadAccountFromCache() {
        return mAuthStorage.loadAccountInfo(mid());
    }

    /**
     * Like most passport wrappers below, this keeps the passport error code and cause in the
     * AccountException; some wrappers also copy the message.
     */
    public AccessToken callQRSignIn(String qrCodeString) throws AccountException {
        try {
            return mPassport.callQRSignIn(qrCodeString);
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    public OAuthInfo callVerifyToken() throws AccountException {
        try {
            return mPassport.callVerifyToken();
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    /**
     * Any AccountException from the sign-out is logged and dropped, so callers of this method
     * never see it.
     */
    public void clearAccessToken() {
        //清除账户信息
        //可能会抛出 AccessToken 无效的异常
        try {
            // Because logout records the caller frame through getStackRevokeApi, the frame outside
            // BiliAccount that called this method is what gets passed on.
            logout();
        } catch (AccountException e) {
            LogFacade.debug(TAG, "logout with account exception", e);
        }
    }

    /**
     * 清除账户cookie
     */
    @WorkerThread
    public void clearAccountCookie() {
        mPassport.clearAccountCookie();
    }

    public void clearAccountInfo() {
        // Same lock as saveAccountInfo, so a concurrent save cannot leave memory and storage out
        // of step with this clear.
        synchronized (this) {
            mAccountInfo = null;
            mAuthStorage.clear();
        }
    }

    public void clearMemoryAccountCookie() {
        mPassport.clearMemoryAccountCookie();
    }

    /**
     * 请使用{@link this#getAccessToken}
     */
    public String getAccessKey() {
        // Returns the raw token string, which can be null when nobody is signed in.
        return mPassport.loadAccessTokenString();
    }

    /**
     * 获取认证信息，账户认证成功的凭证，获取失败返回{@code null}
     *
     * @return 认证信息
     */
    @Override
    public com.bilibili.lib.account.service.AccessToken getAccessToken() {
        return mPassport.loadAccessToken();
    }

    /**
     * Get the cookie information of an account。如果没有会返回null
     *
     * @return bili account cookie info {@link CookieInfo}
     */
    @WorkerThread
    public CookieInfo getAccountCookie() {
        return mPassport.loadAccountCookie();
    }

    public AccountInfo getAccountInfoFromCache() {
        // With no token string, null is returned even if a profile is still held in memory or
        // storage, so signed-out callers never see stale data.
        if (mPassport.loadAccessTokenString() == null) {
            return null;
        }
        //子进程，直接从cache加载。
        if (mIsSubProcess) {
            // A secondary process reads storage afresh each time instead of serving this process's
            // memory copy.
            return loadAccountFromCache();
        }
        // The field is read once into a local, so a concurrent clear cannot turn the value into
        // null between the check and the return.
        AccountInfo info = mAccountInfo;
        if (info != null) {
            return info;
        }
        // Only a memory miss takes the lock and fills the field from storage; the result can still
        // be null when storage holds nothing for this mid.
        synchronized (this) {
            return mAccountInfo = loadAccountFromCache();
        }
    }

    /**
     * 获取账户答题状态
     *
     * @return -1：无效值；否则为账户答题状态
     */
    public int getAnswerStatus() {
        // -1 covers both a missing token and a missing stored profile.
        AccountInfo info = getAccountInfoFromCache();
        if (info == null) {
            return -1;
        }
        return info.getAnswerStatus();
    }

    /**
     * Unlike the short wrappers, this one keeps the passport message text in the AccountException.
     */
    @WorkerThread
    public TInfoLogin getLoginType() throws AccountException {
        try {
            return mPassport.getLoginType();
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e.getMessage(), e);
        }
    }

    @Override
    public boolean getLogined() {
        return isLogin();
    }

    /**
     * Walks the current thread's stack from the newest frame to the oldest. Each frame whose class
     * name equals this class's full name (ignoring case) records the following, older frame as
     * "class:method", and the last match wins, so the result is the first caller outside this
     * class. Example: SomeClass.foo calls logout, and logout calls this method; the frames for
     * this method and logout both match, the second overwrites the first, and the result is
     * "SomeClass:foo". An empty string is returned when the package is null or no frame matches.
     */
    @Nullable
    public String getStackRevokeApi() {
        StackTraceElement[] stacktraceelements = Thread.currentThread().getStackTrace();
        Package sPackage = BiliAccount.class.getPackage();
        String packageName = "";
        String mRevokeApi = "";
        if (sPackage != null) {
            // Holds the fully qualified class name, not a package name; frames are matched against
            // it.
            packageName = BiliAccount.class.getName();
            LogFacade.error("LogoutCheck", "==packageName==" + packageName);
            if (StringUtils.isBlank(packageName)) {
                return mRevokeApi;
            }
            if (stacktraceelements != null && stacktraceelements.length > 0) {
                // j 指向当前栈帧的下一帧，即调用方
                for (int i = 0, j = 0; i < stacktraceelements.length; i++) {
                    LogFacade.error("LogoutCheck", "==classname:method==" + stacktraceelements[i].getClassName() + ":" + stacktraceelements[i].getMethodName());
                    j++;
                    // The bound check stops a match on the oldest frame from reading past the end
                    // of the array.
                    if (packageName.equalsIgnoreCase(stacktraceelements[i].getClassName()) && j < stacktraceelements.length) {
                        mRevokeApi = stacktraceelements[j].getClassName() + ":" + stacktraceelements[j].getMethodName();
                        LogFacade.error("revokeapi", mRevokeApi);
                    }
                }
            }
        }
        return mRevokeApi;
    }

    /**
     * AccessToken过期时间，unix
     */
    public long getTokenExpires() {
        AccessToken accessToken = mPassport.loadAccessToken();
        // 0 when no token is stored; otherwise the token's mExpires value, a unix time as the
        // method doc says.
        return accessToken == null ? 0L : accessToken.mExpires;
    }

    /**
     * @return 如果拿不到返回-1，否则返回用户等级
     * @see AccountInfo#getLevel()
     */
    public int getUserLevel() {
        // -1 covers both a missing token and a missing stored profile.
        AccountInfo info = getAccountInfoFromCache();
        if (info == null) {
            return -1;
        }
        return info.getLevel();
    }

    @Deprecated
    public int getUserLevel(Context context) {
        return getUserLevel();
    }

    /**
     * Null when there is no profile or the profile has no VIP info.
     */
    public String getVipLabelPath() {
        AccountInfo info = getAccountInfoFromCache();
        if (info != null) {
            VipUserInfo vipUserInfo = info.getVipInfo();
            if (vipUserInfo != null) {
                return vipUserInfo.getLabelPath();
            }
        }
        return null;
    }

    /**
     * Sets only the account delegate; the device meta delegate keeps whatever the two-argument
     * init set, or null.
     */
    public void init(AccountDelegate delegate) {
        mAccountDelegate = delegate;
    }

    public boolean isEffectiveVip() {
        AccountInfo info = getAccountInfoFromCache();
        // Each of these flag queries returns false when there is no token, no stored profile, or
        // no VIP info.
        return info != null && info.getVipInfo() != null && info.getVipInfo().isEffectiveVip();
    }

    public boolean isEffectiveYearVip() {
        AccountInfo info = getAccountInfoFromCache();
        return info != null && info.getVipInfo() != null && info.getVipInfo().isEffectiveYearVip();
    }

    public boolean isEmptyPwd() {
        AccountInfo info = getAccountInfoFromCache();
        // True only when the profile exists, has VIP info, and its pin prompting value is exactly
        // 1.
        return info != null && info.getVipInfo() != null && info.getPinPrompting() == 1;
    }

    public boolean isFormalAccount() {
        AccountInfo info = getAccountInfoFromCache();
        return info != null && info.isFormalAccount();
    }

    public boolean isLittleVip() {
        AccountInfo info = getAccountInfoFromCache();
        return info != null && info.isLittleVip();
    }

    /**
     * 是否已登录，登陆了返回{@code true}，否则返回{@code false}，具体见{@link this#isTokenValid} and {@link this#isTokenExpired()}
     *
     * @return 认证过程是否
     */
    public boolean isLogin() {
        //是否已登录，登陆了返回true，否则返回false
        //具体见 isTokenValid and isTokenExpired
        return mPassport.isSignedIn();
    }

    public boolean isOfficialCertification() {
        AccountInfo info = getAccountInfoFromCache();
        return info != null && info.getOfficialInfo() != null && info.getOfficialInfo().isAuthority();
    }

    /**
     * 是否过期
     */
    public boolean isTokenExpired() {
        AccessToken accessToken = mPassport.loadAccessToken();
        // A missing token counts as expired.
        return accessToken == null || accessToken.isExpired();
    }

    /**
     * 是否有效
     */
    public boolean isTokenValid() {
        AccessToken at = mPassport.loadAccessToken();
        // A missing token counts as invalid, so with no token isTokenExpired is true and this is
        // false.
        return at != null && at.isValid();
    }

    public boolean isVipFrozen() {
        AccountInfo info = getAccountInfoFromCache();
        return info != null && info.getVipInfo() != null && info.getVipInfo().isFrozen();
    }

    /**
     * 已过时，请使用{@link this#loginV3}方法
     */
    @Deprecated
    @WorkerThread
    public String login(String userId, String pwd, String verCode) throws AccountException {
        try {
            AccessToken accessToken = mPassport.callSignIn(userId, pwd, verCode);
            // Returns null when the passport returns no token instead of throwing.
            return accessToken == null ? null : accessToken.mAccessKey;
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    /**
     * 登录
     */
    @WorkerThread
    public VerifyBundle loginByCode(String authorizeCode) throws AccountException {
        try {
            // The auth reply is copied field by field into a VerifyBundle; accessKey stays null
            // when the reply has no token, and status is read against the VerifyBundle status
            // constants.
            AuthInfo authInfo = mPassport.requestForAuthInfoByDefaultV2(authorizeCode);
            VerifyBundle verifyBundle = new VerifyBundle();
            AccessToken accessToken = authInfo.accessToken;
            verifyBundle.accessKey = (accessToken == null ? null : accessToken.mAccessKey);
            verifyBundle.verifyURL = authInfo.url;
            verifyBundle.status = authInfo.status;
            verifyBundle.msg = authInfo.msg;
            return verifyBundle;
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e.getMessage(), e);
        }
    }

    @WorkerThread
    public VerifyBundle loginBySms(String mobile, String countryCode, String ver, String cToken, String validate) throws AccountException {
        try {
            // Both delegates are passed as they are, so they are null if init has not run yet.
            AuthInfo authInfo = mPassport.loginBySms(mobile, countryCode, ver, cToken, validate,
                    mAccountDelegate, mDeviceMetaDelegate);
            VerifyBundle verifyBundle = new VerifyBundle();
            AccessToken accessToken = authInfo.accessToken;
            verifyBundle.accessKey = (accessToken == null ? null : accessToken.mAccessKey);
            verifyBundle.verifyURL = authInfo.url;
            verifyBundle.status = authInfo.status;
            verifyBundle.msg = authInfo.msg;
            return verifyBundle;
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e.getMessage(), e);
        }
    }

    /**
     * 已有账号，快捷登录
     *
     * @return 登录结果，包含登录后的accessKey。
     */
    @WorkerThread
    public VerifyBundle loginQuick(String sid, String encryptedTel, String sms) throws AccountException {
        try {
            AInfoQuick info = mPassport.loginQuick(sid, encryptedTel, sms, mAccountDelegate, mDeviceMetaDelegate);
            VerifyBundle verifyBundle = new VerifyBundle();
            AccessToken accessToken = info.accessToken;
            verifyBundle.accessKey = accessToken == null ? null : accessToken.mAccessKey;
            verifyBundle.verifyURL = info.url;
            verifyBundle.status = info.status;
            verifyBundle.msg = info.msg;
            // Of the login methods, only quick login copies the new-user flag; the others leave
            // isNew false.
            verifyBundle.isNew = info.isNew;
            return verifyBundle;
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e.getMessage(), e);
        }
    }

    /**
     * 新的登录方法
     *
     * @return 登录结果，包含登录后的 accessKey
     */
    @WorkerThread
    public VerifyBundle loginV3(String loginId, String password, @NonNull Map<String, String> customMap) throws AccountException {
        try {
            // Passes both delegates as they are, so they are null if init has not run yet.
            AuthInfo authInfo = mPassport.loginV3(loginId, password, customMap, mAccountDelegate, mDeviceMetaDelegate);
            VerifyBundle verifyBundle = new VerifyBundle();
            AccessToken accessToken = authInfo.accessToken;
            verifyBundle.accessKey = accessToken == null ? null : accessToken.mAccessKey;
            verifyBundle.verifyURL = authInfo.url;
            verifyBundle.status = authInfo.status;
            verifyBundle.msg = authInfo.msg;
            return verifyBundle;
        } catch (BiliPassportException e) {
            AccountException ex = new AccountException(e.code, e.getMessage(), e);
            // The passport payload is copied only for code -105; every other code leaves payLoad
            // unset.
            if (e.code == -105) {
                ex.payLoad = e.payLoad;
            }
            throw ex;
        }
    }

    /**
     * @return 登录结果，包含登录后的accessKey。
     */
    @WorkerThread
    public VerifyBundle loginWithVerify(String challengeString, String validateString, String sec) throws AccountException {
        try {
            AuthInfo info = mPassport.callSignInWithVerify(challengeString, validateString, sec);
            VerifyBundle verifyBundle = new VerifyBundle();
            AccessToken at = info.accessToken;
            // Unlike the other login paths, msg is not copied here, so it stays null in the
            // result.
            verifyBundle.accessKey = at == null ? null : at.mAccessKey;
            verifyBundle.verifyURL = info.url;
            verifyBundle.status = info.status;
            return verifyBundle;
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    /**
     * 登出
     */
    @Override
    @WorkerThread
    public void logout() throws AccountException {
        try {
            // Sends the first frame outside this class as the caller string; see
            // getStackRevokeApi.
            mPassport.callSignOut(getStackRevokeApi());
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    /**
     * 注意，此处不能传入 getStackRevokeApi()
     */
    @WorkerThread
    public void logoutByUser() throws AccountException {
        try {
            // Unlike logout, the sign-out sends an empty caller string instead of the frame found
            // by getStackRevokeApi.
            mPassport.callSignOut("");
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    @Override
    public long mid() {
        // Mid of the stored token; it also keys the stored profile in loadAccountFromCache.
        return mPassport.loadAccessTokenMid();
    }

    @Override
    public void notifyStateChanged(int type) {
        // The type code goes to the passport callback unchanged.
        mPassport.handleMessageCallback(type);
    }

    @WorkerThread
    public CodeInfo registerBySms(String mobile, String countryCode, String password, String smsCode, String captchaToken) throws AccountException {
        try {
            // Uses the static passport API with this instance's delegates, which are null before
            // init.
            return BiliPassportApi.registerBySms(mobile, countryCode, password, smsCode, captchaToken,
                    mAccountDelegate, mDeviceMetaDelegate);
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    /**
     * @return 获取成功返回必要的信息，否则抛出异常，
     */
    @WorkerThread
    public TicketInfo registerByTel(String telephone, String countryCode, String hashedPassword, String code,
                                    String captchaToken) throws AccountException {
        try {
            return BiliPassportApi.registerByTel(telephone, countryCode, hashedPassword, code, captchaToken,
                    mAccountDelegate, mDeviceMetaDelegate);
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    /**
     * Drops the memory copy for whatever storage holds under the current mid, or null, without
     * notifying observers.
     */
    public void reloadAccountInfo() {
        synchronized (this) {
            mAccountInfo = loadAccountFromCache();
        }
    }

    public void removeReportTracer() {
        mPassport.removeReportTracer();
    }

    /**
     * 请使用{@link this#loadAccountFromCache}去获取本地数据
     */
    @Override
    @WorkerThread
    public AccountInfo requestForAccountInfoByAccessKey(String accessKey) throws AccountException {
        // A null or empty key fails with -101 before any network call.
        checkAccessKeyInValid(accessKey);
        BiliCall<GeneralResponse<AccountInfo>> accountInfoCall = ServiceGenerator.createService(AccountService.class)
                .getAccountInfo(accessKey).setParser(new AccountParser());
        try {
            // Runs the request synchronously on the calling thread, which is why the method is
            // meant for a worker thread.
            AccountInfo info = ExBilowUtil.extractResponseData(accountInfoCall.execute());
            if (info != null) {
                // A non-null profile is saved with notification enabled before it is returned.
                saveAccountInfo(info);
                return info;
            }
        } catch (BiliApiException e) {
            // For API code 61000 the session is signed out before the exception is thrown; if that
            // sign-out itself throws, its AccountException propagates instead of the 61000 one.
            if (e.mCode == 61000) {
                logout();
            }
            throw new AccountException(e.mCode, e);
        } catch (HttpException | BiliApiParseException | IOException e) {
            // Transport and parse failures are wrapped without an API code.
            throw new AccountException(e);
        }
        // Reached only when the response carried no data; that is reported as -101, the same code
        // as a missing key.
        throw new AccountException(-101);
    }

    @Override
    @WorkerThread
    public AuthInfo requestForAuthInfo(String code, String grantType) throws AccountException {
        try {
            // A null or empty grant type falls back to "authorization_code".
            if (TextUtils.isEmpty(grantType)) {
                grantType = "authorization_code";
            }
            return mPassport.requestForAuthInfo(code, grantType);
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }


    @WorkerThread
    public AuthInfo requestForAuthInfoByDefault(String code) throws AccountException {
        try {
            return mPassport.requestForAuthInfoByDefault(code);
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    @WorkerThread
    public AuthInfo requestForAuthInfoV2(String code, String grantType) throws AccountException {
        try {
            if (TextUtils.isEmpty(grantType)) {
                grantType = "authorization_code";
            }
            return mPassport.requestForAuthInfoV2(code, grantType);
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    public AuthorizeCode requestForAuthorizeCode(String clientId, String clientSecret, String responseType,
                                                 String permission,
                                                 String uri) throws BiliPassportException {
        // The only wrapper that lets BiliPassportException reach the caller instead of rewrapping
        // it.
        return BiliPassportApi.authorizeByApp(clientId, clientSecret, responseType, permission, uri);
    }

    /**
     * 请使用{@link this#loadAccountFromCache}去获取本地数据
     */
    @Override
    @WorkerThread
    public AccountInfo requestForMyAccountInfo() throws AccountException {
        // With no stored token the key is null, so this fails with -101 before any network call.
        return requestForAccountInfoByAccessKey(mPassport.loadAccessTokenString());
    }

    @WorkerThread
    public UserSafeInfo requestForUserSafeInfo() throws AccountException {
        String access_key = mPassport.loadAccessTokenString();
        // A null or empty key fails with -101 before any network call.
        checkAccessKeyInValid(access_key);

        AccountService service = ServiceGenerator.createService(AccountService.class);
        BiliCall<GeneralResponse<UserSafeInfo>> call = service.getUserSafeInfo(access_key);

        UserSafeInfo safeInfo;
        try {
            // Synchronous call; unlike the account profile, the result is not saved to storage or
            // memory.
            safeInfo = ExBilowUtil.extractResponseData(call.execute());
        } catch (BiliApiException e) {
            throw new AccountException(e.mCode, e);
        } catch (HttpException | BiliApiParseException | IOException e) {
            throw new AccountException(e);
        }
        return safeInfo;
    }

    /**
     * 重置密码
     *
     * @return 获取成功返回必要的信息，否则抛出异常，
     */
    @WorkerThread
    public TicketInfo resetPassword(String newPassword, String hashedPassword, String code) throws AccountException {
        try {
            return BiliPassportApi.resetPassword(newPassword, hashedPassword, code);
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    /**
     * Always notifies observers when storage reports a change.
     */
    public void saveAccountInfo(AccountInfo info) {
        saveAccountInfo(info, true);
    }

    public SmsInfo sendLoginSms(String tel, String cid, Map<String, String> customMap) throws AccountException {
        try {
            // Keeps the passport message text in the AccountException.
            return mPassport.sendLoginSms(tel, cid, customMap);
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e.getMessage(), e);
        }
    }

    @WorkerThread
    public void sendSMSCaptcha(String tel, String cid, boolean sms, String recaptchaToken) throws AccountException {
        try {
            BiliPassportApi.sendSMSCaptcha(tel, cid, sms, recaptchaToken);
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    @WorkerThread
    public void setPassWord(String hashedPassword) throws AccountException {
        try {
            mPassport.setPwd(hashedPassword);
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }

    /**
     * Passed straight to the passport.
     */
    public void setPassportMessageNew(IPassportMessageNew ipmn) {
        mPassport.setPassportMessageNew(ipmn);
    }

    public void setReportTracer(BiliPassportApi.IReportTracer reportTracer) {
        mPassport.setReportTracer(reportTracer);
    }

    /**
     * 传入 token 信息。
     */
    @Override
    public void signedInWithToken(long expiresIn, long mid, String accessKey, String refreshToken, long expires) {
        // 包装传入的数据
        AccessToken token = new AccessToken();
        // The five arguments become a new token that the passport takes as the signed-in state.
        token.mExpiresIn = expiresIn;
        token.mMid = mid;
        token.mAccessKey = accessKey;
        token.mRefreshToken = refreshToken;
        token.mExpires = expires;
        // 调用登录方法
        mPassport.signedInWithToken(token);
    }

    public void subscribe(Topic topic, PassportObserver observer) {
        mPassport.subscribe(topic, observer);
    }

    public void subscribeAll(PassportObserver observer) {
        mPassport.subscribeAll(observer);
    }

    @VisibleForTesting
    public void syncAccessToken(AccessToken accessToken) {
        // Exposed for tests; hands the given token to the passport as the current one.
        mPassport.syncAccessToken(accessToken);
    }

    /**
     * Pass the cookie information of an account.仅供账户SDK使用
     *
     * @param cookieInfo cookie info
     */
    @WorkerThread
    public void syncAccountCookie(CookieInfo cookieInfo) {
        mPassport.syncAccountCookie(cookieInfo);
    }

    public void unsubscribe(Topic topic, PassportObserver observer) {
        mPassport.unsubscribe(topic, observer);
    }

    public void unsubscribeAll(PassportObserver observer) {
        mPassport.unsubscribeAll(observer);
    }

    @WorkerThread
    public void verifySMSCaptcha(String countryId, String phone, boolean isReg, String code) throws AccountException {
        try {
            BiliPassportApi.verifySMSCaptcha(countryId, phone, isReg, code);
        } catch (BiliPassportException e) {
            throw new AccountException(e.code, e);
        }
    }


    @Override
    public void subscribe(PassportObserver observer, Topic... topics) {
        mPassport.subscribe(observer, topics);
    }

    @VisibleForTesting
    public void syncAccessToken(String accessKey, long mid) {
        // Only key and mid are set; expiry fields stay 0 and the refresh token stays null.
        AccessToken token = new AccessToken();
        token.mAccessKey = accessKey;
        token.mMid = mid;
        mPassport.syncAccessToken(token);
    }

    @Override
    public void unsubscribe(PassportObserver observer, Topic... topics) {
        mPassport.unsubscribe(observer, topics);
    }

    /**
     * 初始化。
     *
     * @param delegate     app相关信息。
     * @param deviceMetaDelegate device相关信息
     */
    public void init(AccountDelegate delegate, DeviceMetaDelegate deviceMetaDelegate) {
        // Sets both delegates that the login and register calls pass on.
        mAccountDelegate = delegate;
        mDeviceMetaDelegate = deviceMetaDelegate;
    }

    /**
     * 保存{@link AccountInfo}数据，使用不当会对业务功能造成影响
     *
     * @param info   账户数据类
     * @param notify 保存成功后是否通知账户信息更新
     */
    public void saveAccountInfo(AccountInfo info, boolean notify) {
        // Same lock as synchronized(this), shared with clearAccountInfo and the cache reload
        // paths.
        synchronized (BiliAccount.this) {
            // Memory is updated even when storage reports no change.
            mAccountInfo = info;
            boolean changed = mAuthStorage.saveAccountInfo(info);
            if (notify && changed) {
                // Fires only when notify is true and storage reports a change, so saving an
                // unchanged profile sends no update.
                mPassport.notifyAccountInfoUpdate();
            }
        }
    }

}

/*
 * Caches the signed-in access token and account cookie in memory, backed by PassportStorage and
 * AccountCookieStorage, and turns account state messages into topic notifications. start() must
 * run first: it sets this object as the MessageHandler callback and registers one
 * PassportDataSource per Topic. sendMessage posts through MessageHandler, and handleMessage is the
 * callback that receives each PassportMessage. When a message comes from another pid, both caches
 * are dropped so the next getter reloads from storage. For sign-in, sign-out and token refresh,
 * the main and ":web" processes also update WebView cookies before topic subscribers and the
 * optional old-style listener are notified. All cache reads and writes synchronize on the
 * controller.
 */
package com.bilibili.lib.accounts;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bilibili.base.BiliContext;
import com.bilibili.lib.accounts.cookie.AccountCookieStorage;
import com.bilibili.lib.accounts.cookie.WebkitCookieHelper;
import com.bilibili.lib.accounts.message.MessageHandler;
import com.bilibili.lib.accounts.message.PassportMessage;
import com.bilibili.lib.accounts.model.AccessToken;
import com.bilibili.lib.accounts.model.CookieInfo;
import com.bilibili.lib.accounts.subscribe.PassportDataSource;
import com.bilibili.lib.accounts.subscribe.PassportTopicManager;
import com.bilibili.lib.accounts.subscribe.Topic;

import tv.danmaku.android.log.LogFacade;

class PassportController implements MessageHandler.Callback {
    private static final String TAG = "PassportController";

    @SuppressWarnings("WeakerAccess") static final int MSG_SIGN_IN = 1;
    @SuppressWarnings("WeakerAccess") static final int MSG_SIGN_OUT = 2;
    @SuppressWarnings("WeakerAccess") static final int MSG_TOKEN_INVALID = 3;
    @SuppressWarnings("WeakerAccess") static final int MSG_TOKEN_REFRESHED = 4;
    @SuppressWarnings("WeakerAccess") static final int MSG_ACCOUNT_UPDATE = 5;
    private Context mAppContext;
    private PassportTopicManager mTopicManager;
    private PassportStorage mPassportStorage;
    private AccountCookieStorage mAccountCookieStorage;

    private MessageHandler mHandler;

    /**
     * Sentinel cached once storage has no valid token, so later reads return null without touching
     * the file again; getAccessToken never hands it out.
     */
    private static final AccessToken NO_LOGIN_ACCESS_TOKEN =
        new AccessToken(-10000, "NO_LOGIN_TOKEN_STRING_");

    /**
     * null means not loaded yet or reset; the sentinel means loaded and signed out.
     */
    @Nullable
    private AccessToken mAccessToken;
    /**
     * Loaded lazily from AccountCookieStorage; null means not loaded, reset, or nothing stored.
     */
    private CookieInfo mAccountCookie;
    private IPassportMessageOld mPassportMessageOld;

    /**
     * File name under the app's files directory that PassportStorage reads and writes.
     */
    private static final String LOCAL_STORAGE = "bili.passport.storage";

    PassportController(Context context, PassportTopicManager m) {
        mAppContext = context;
        mTopicManager = m;
        mPassportStorage = new PassportStorage(LOCAL_STORAGE);
        mAccountCookieStorage = new AccountCookieStorage();

        mHandler = new MessageHandler(context);
    }

    @Nullable
    private AccessToken getAccessTokenLocked() {
        synchronized (this) {
            if (mAccessToken == null) {
                AccessToken token = mPassportStorage.local(mAppContext);
                if (token != null && token.isValid()) {
                    mAccessToken = token;
                } else {
                    mAccessToken = NO_LOGIN_ACCESS_TOKEN;
                }
            }

            return NO_LOGIN_ACCESS_TOKEN.equals(mAccessToken) ? null : mAccessToken;
        }
    }

    /**
     * Resets the cache to null as well as truncating the file, so the next getAccessToken goes
     * back to storage.
     */
    void clearAccessToken() {
        synchronized (this) {
            mAccessToken = null;
            mPassportStorage.clear(mAppContext);
        }
    }

    void clearAccountCookie() {
        synchronized (this) {
            mAccountCookie = null;
            mAccountCookieStorage.clear(mAppContext);
        }
    }

    /**
     * The stored cookie stays, and the next getAccountCookie reads it back from storage.
     */
    void clearMemoryAccountCookie() {
        synchronized (this) {
            mAccountCookie = null;
        }
    }

    @Nullable AccessToken getAccessToken() {
        return getAccessTokenLocked();
    }

    /**
     * A null read is not cached, so while nothing is stored every call rereads storage and returns
     * null.
     */
    CookieInfo getAccountCookie() {
        synchronized (this) {
            if (mAccountCookie == null) {
                CookieInfo info = mAccountCookieStorage.read(mAppContext);
                if (info != null) {
                    mAccountCookie = info;
                }
            }
            return mAccountCookie;
        }
    }

    @Override
    public void handleMessage(PassportMessage msg) {
        int msgWhat = msg.what;
        // 来自其他进程的消息：清除内存缓存，下次读取时重新加载
        if (msg.pid != android.os.Process.myPid()) {
            synchronized (this) {
                mAccessToken = null;
                mAccountCookie = null;
                LogFacade.debugFormat(TAG, "%s will reload access token!", BiliContext.currentProcessName());
            }
        }
        // Each known code maps to one Topic. The token-invalid code and unknown codes return
        // before any logging or notification.
        Topic topic;
        switch (msgWhat) {
            case MSG_SIGN_IN:
                topic = Topic.SIGN_IN;
                // Only the main process and processes whose name contains ":web" copy account
                // cookies into WebView.
                if (shouldSyncAccountCookies()) {
                    WebkitCookieHelper.setWebkitAccountCookiesSync(mAppContext);
                    if (isWebProcess()) WebkitCookieHelper.setSSOCookie(mAppContext);
                }
                break;
            case MSG_SIGN_OUT:
                topic = Topic.SIGN_OUT;
                // On sign-out, those same processes clear WebView cookies so no signed-in cookie
                // is left behind.
                if (shouldSyncAccountCookies()) WebkitCookieHelper.removeAllCookies(mAppContext);
                break;
            case MSG_TOKEN_INVALID:
                // Token失效 不做处理
                return;
            case MSG_TOKEN_REFRESHED:
                topic = Topic.TOKEN_REFRESHED;
                if (shouldSyncAccountCookies()) {
                    WebkitCookieHelper.setWebkitAccountCookiesSync(mAppContext);
                    if (isWebProcess()) WebkitCookieHelper.setSSOCookie(mAppContext);
                }
                break;
            case MSG_ACCOUNT_UPDATE:
                topic = Topic.ACCOUNT_INFO_UPDATE;
                break;
            default:
                return;
        }
        LogFacade.debugFormat(TAG, "receive topic message %s on process %s",
            topic.name(), BiliContext.currentProcessName());
        // Topic subscribers are notified first; the old-style listener then gets the raw message
        // code, not the Topic.
        mTopicManager.notifyStateChanged(topic);
        if (mPassportMessageOld != null) {
            mPassportMessageOld.notifyStateChanged(msgWhat);
        }
    }

    /**
     * Uses the same code-to-Topic mapping as handleMessage, but does no cache reset, cookie sync
     * or old-listener call; it only notifies topic subscribers.
     */
    public void handleMessageCallback(int msgWhat) {
        Topic topic;
        switch (msgWhat) {
            case MSG_SIGN_IN:
                topic = Topic.SIGN_IN;
                break;
            case MSG_SIGN_OUT:
                topic = Topic.SIGN_OUT;
                break;
            case MSG_TOKEN_INVALID:
                // Token失效 不做处理
                return;
            case MSG_TOKEN_REFRESHED:
                topic = Topic.TOKEN_REFRESHED;
                break;
            case MSG_ACCOUNT_UPDATE:
                topic = Topic.ACCOUNT_INFO_UPDATE;
                break;
            default:
                return;
        }
        LogFacade.debugFormat(TAG, "receive pass in topic message %s on process %s",
            topic.name(), BiliContext.currentProcessName());
        mTopicManager.notifyStateChanged(topic);
    }

    boolean isAccountCookieValid() {
        // Loads the cookie from storage if needed. It is true only when a CookieInfo exists and
        // its cookies field is non-null.
        return getAccountCookie() != null && getAccountCookie().cookies != null;
    }

    public void sendMessage(int msgWhat) {
        // Delivery reaches handleMessage through the callback that start() installs.
        this.mHandler.sendMessage(PassportMessage.create(msgWhat));
    }

    public void setPassportMessageOld(IPassportMessageOld passportMessageOld) {
        this.mPassportMessageOld = passportMessageOld;
    }

    /**
     * -同步AccessToken到本地.
     */
    void syncAccessToken(AccessToken accessToken) {
        synchronized (this) {
            if (accessToken == null) {
                mPassportStorage.clear(mAppContext);
                this.mAccessToken = null;
            } else {
                mPassportStorage.persistent(accessToken, mAppContext);
                this.mAccessToken = accessToken;
            }
        }
    }

    /**
     * Mirrors syncAccessToken for the cookie: null clears storage and cache, otherwise the cookie
     * is stored and cached.
     */
    void syncAccountCookie(CookieInfo cookieInfo) {
        synchronized (this) {
            if (cookieInfo == null) {
                mAccountCookieStorage.clear(mAppContext);
                this.mAccountCookie = null;
            } else {
                mAccountCookieStorage.store(cookieInfo, mAppContext);
                this.mAccountCookie = cookieInfo;
            }
        }
    }

    /**
     * Installing the callback before registering data sources lets topic notifications start as
     * soon as messages arrive.
     */
    void start() {
        mHandler.setCallback(this);
        registerPassportDataSources();
    }

    private static boolean shouldSyncAccountCookies() {
        // Example: a process name containing ":web" returns true here and in isWebProcess. The
        // main process returns true here only.
        String processName = BiliContext.currentProcessName();
        return processName.contains(":web") || BiliContext.isMainProcess();
    }

    /**
     * Web进程需要额外设置SSO Cookie用于单点登录.
     */
    private static boolean isWebProcess() {
        return BiliContext.currentProcessName().contains(":web");
    }

    private void registerPassportDataSources() {
        // Registers one data source for every Topic value, so each topic that handleMessage
        // notifies has a source.
        for (Topic topic : Topic.values()) {
            mTopicManager.addDataSource(new PassportDataSource(topic));
        }
    }
}

/*
 * Holds the signed-in access token and account cookie for this process, caching each in memory and
 * backing them with on-disk storage, and turns passport message codes into topic notifications.
 * start() registers this object as the MessageHandler callback and adds one data source per Topic;
 * messages are not handled before it runs. When handleMessage gets a message from another process,
 * it drops the cached token and cookie so the next getter reloads them from storage. It then syncs
 * or clears WebKit cookies in the main and web processes and notifies the topic manager and the
 * optional IPassportMessageNew listener. The getters and the sync and clear methods read and reset
 * the two cached fields while holding the lock on this.
 */
package com.bilibili.lib.passport;

import android.content.Context;
import android.os.Process;

import androidx.annotation.Nullable;

import com.bilibili.base.BiliContext;
import com.bilibili.lib.account.BiliAccount;
import com.bilibili.lib.account.cookie.AccountCookieStorage;
import com.bilibili.lib.account.cookie.WebkitCookieHelper;
import com.bilibili.lib.account.message.MessageHandler;
import com.bilibili.lib.account.message.PassportMessage;
import com.bilibili.lib.account.model.CookieInfo;
import com.bilibili.lib.account.subscribe.PassportDataSource;
import com.bilibili.lib.account.subscribe.PassportTopicManager;
import com.bilibili.lib.account.subscribe.Topic;
import com.bilibili.lib.accounts.IPassportMessageNew;

import tv.danmaku.android.log.LogFacade;

class PassportController implements MessageHandler.Callback {
    private static final String TAG = "PassportController";

    /**
     * Codes carried in PassportMessage.what. handleMessage maps codes 1 to 5 to topics, with 2 and
     * 3 both becoming SIGN_OUT, and ignores any other value.
     */
    static final int MSG_SIGN_IN = 1;
    static final int MSG_SIGN_OUT = 2;
    static final int MSG_TOKEN_INVALID = 3;
    static final int MSG_TOKEN_REFRESHED = 4;
    static final int MSG_ACCOUNT_UPDATE = 5;
    private static final String LOCAL_STORAGE = "bili.passport.storage";
    /**
     * Sentinel cached once storage turned out to hold no valid token, so later reads skip the
     * disk. getAccessTokenLocked turns it into null, so callers never see it.
     */
    private static final AccessToken NO_LOGIN_ACCESS_TOKEN = new AccessToken(-10000L, "NO_LOGIN_TOKEN_STRING_");
    private Context mAppContext;
    /**
     * null means not loaded yet, and the sentinel means loaded but signed out.
     */
    private AccessToken mAccessToken;
    private CookieInfo mAccountCookie;
    private PassportStorage mPassportStorage;
    private AccountCookieStorage mAccountCookieStorage;

    private MessageHandler mHandler;

    private PassportTopicManager mTopicManager;
    private IPassportMessageNew mPassportMessageNew;
    PassportController(Context applicationContext, PassportTopicManager passportTopicManager) {
        mAppContext = applicationContext;
        mTopicManager = passportTopicManager;
        mPassportStorage = new PassportStorage(LOCAL_STORAGE);
        mAccountCookieStorage = new AccountCookieStorage();
        mHandler = new MessageHandler(mAppContext);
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
     * Matches any process whose name contains ":web".
     */
    private static boolean isWebProcess() {
        String procName = BiliContext.currentProcessName();
        return procName.contains(":web");
    }

    private void registerPassportDataSources() {
        for (Topic topic : Topic.values()) {
            mTopicManager.addDataSource(new PassportDataSource(topic));
        }
    }

    /**
     * Only the main process and web processes push account cookies into WebKit or remove them;
     * other processes leave WebKit alone.
     */
    private static boolean shouldSyncAccountCookies() {
        String procName = BiliContext.currentProcessName();
        return procName.contains(":web") || BiliContext.isMainProcess();
    }

    /**
     * Resets to null rather than the sentinel, so the next get re-reads the file, which is now
     * truncated.
     */
    void clearAccessToken() {
        synchronized (this) {
            this.mAccessToken = null;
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
     * Clears memory only, and the next getAccountCookie reloads from storage.
     */
    void clearMemoryAccountCookie() {
        synchronized (this) {
            mAccountCookie = null;
        }
    }

    @Nullable
    AccessToken getAccessToken() {
        return getAccessTokenLocked();
    }

    /**
     * Unlike the token, an empty read is not cached, so each call re-reads storage until a cookie
     * exists.
     */
    CookieInfo getAccountCookie() {
        synchronized (this) {
            if (mAccountCookie == null) {
                CookieInfo cookie = mAccountCookieStorage.read(mAppContext);
                if (cookie != null) {
                    mAccountCookie = cookie;
                }
            }
            return mAccountCookie;
        }
    }

    @Override
    public void handleMessage(PassportMessage message) {
        Topic topic;
        int msg = message.what;

        // Another process may have written a new token or cookie, so both caches are dropped and
        // reloaded on the next get. MSG_ACCOUNT_UPDATE keeps the caches and instead reloads
        // account info below.
        if (message.pid != Process.myPid() && msg != MSG_ACCOUNT_UPDATE) {
            synchronized (this) {
                mAccessToken = null;
                mAccountCookie = null;
                LogFacade.debugFormat("PassportController", "%s will reload access token!", BiliContext.currentProcessName());
            }
        }
        switch (msg) {
            case MSG_TOKEN_REFRESHED:
                topic = Topic.TOKEN_REFRESHED;
                // The cookies are pushed into WebKit synchronously. Only a web process also sets
                // the SSO cookie.
                if (shouldSyncAccountCookies()) {
                    WebkitCookieHelper.setWebkitAccountCookiesSync(mAppContext);
                    if (isWebProcess()) {
                        WebkitCookieHelper.setSSOCookie(mAppContext);
                    }
                }
                break;
            case MSG_ACCOUNT_UPDATE:
                topic = Topic.ACCOUNT_INFO_UPDATE;
                BiliAccount.get(mAppContext).reloadAccountInfo();
                break;

            case MSG_SIGN_IN:
                topic = Topic.SIGN_IN;
                if (shouldSyncAccountCookies()) {
                    WebkitCookieHelper.setWebkitAccountCookiesSync(mAppContext);
                    if (isWebProcess()) {
                        WebkitCookieHelper.setSSOCookie(mAppContext);
                    }
                }
                break;
            // Sign-out and an invalid token both end as SIGN_OUT and wipe every WebKit cookie.
            case MSG_SIGN_OUT:
            case MSG_TOKEN_INVALID:
                topic = Topic.SIGN_OUT;
                if (shouldSyncAccountCookies()) {
                    WebkitCookieHelper.removeAllCookies(mAppContext);
                }
                break;
            // Unknown codes return before any topic or listener is notified.
            default:
                return;
        }

        LogFacade.debugFormat("PassportController", "receive topic message %s on process %s", topic.name(), BiliContext.currentProcessName());
        mTopicManager.notifyStateChanged(topic);
        // A local copy keeps the null check and the call on the same object. The listener gets the
        // raw code, not the topic.
        IPassportMessageNew passportMessageNew = mPassportMessageNew;
        if (passportMessageNew != null) {
            passportMessageNew.notifyStateChanged(msg);
        }
    }
    /**
     * A lighter path than handleMessage. It drops the cached token even for unknown codes, keeps
     * the cookie, does no WebKit work and notifies only the topic manager. MSG_TOKEN_INVALID is
     * not mapped, so it is ignored.
     */
    public void handleMessageCallback(int what) {
        Topic topic;
        mAccessToken = null;

        switch (what) {
            case MSG_SIGN_IN:
                topic = Topic.SIGN_IN;
                break;
            case MSG_SIGN_OUT:
                topic = Topic.SIGN_OUT;
                break;
            case MSG_TOKEN_REFRESHED:
                topic = Topic.TOKEN_REFRESHED;
                break;
            case MSG_ACCOUNT_UPDATE:
                topic = Topic.ACCOUNT_INFO_UPDATE;
                break;
            default:
                return;
        }
        LogFacade.debugFormat("PassportController", "receive pass in topic message %s on process %s", topic.name(), BiliContext.currentProcessName());
        mTopicManager.notifyStateChanged(topic);
    }

    boolean isAccountCookieValid() {
        // True only when a cookie loads and its cookies field is non-null. Each getAccountCookie
        // call takes the lock separately.
        return getAccountCookie() != null && getAccountCookie().cookies != null;
    }

    public void sendMessage(int arg){
        // Wraps the code in a PassportMessage for MessageHandler. Its callback, set in start(), is
        // what reaches handleMessage.
        mHandler.sendMessage(PassportMessage.create(arg));
    }
    public void setPassportMessageNew(IPassportMessageNew passportMessageNew) {
        mPassportMessageNew = passportMessageNew;
    }

    void start() {
        // The callback is set before the data sources are registered.
        mHandler.setCallback(this);
        registerPassportDataSources();
    }

    /**
     * null clears the file and the cache. A token is encrypted to disk first and then cached.
     */
    void syncAccessToken(AccessToken token) {
        synchronized (this) {
            if (token == null) {
                mPassportStorage.clear(mAppContext);
                mAccessToken = null;
            } else {
                mPassportStorage.persistent(token, mAppContext);
                mAccessToken = token;
            }
        }
    }

    /**
     * Same pattern for the cookie: null clears storage and memory, otherwise it stores the cookie
     * and then caches it.
     */
    void syncAccountCookie(CookieInfo cookieInfo) {
        synchronized (this) {
            if (cookieInfo == null) {
                mAccountCookieStorage.clear(mAppContext);
                mAccountCookie = null;
            } else {
                mAccountCookieStorage.store(cookieInfo, mAppContext);
                mAccountCookie = cookieInfo;
            }
        }
    }


}

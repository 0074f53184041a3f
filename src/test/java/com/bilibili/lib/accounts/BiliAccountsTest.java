/*
 * Exercises the accounts library's sign-in flows against a LocalServer whose passport part the
 * tests also read directly, such as the last SMS code sent or the account behind an access key.
 * setUp starts the server and routes the library's shared HTTP client to it through REDIRECT. It
 * then stores the app's server setting, initialises BiliConfig and AccountConfig with fixed
 * values, and clears any stored token, all before BiliAccounts is used. Tests sign in by SMS or
 * password, verify, refresh or revoke tokens, and log out, checking both the library's stored key
 * and the server's record of it.
 */
package com.bilibili.lib.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.os.Process;

import com.bilibili.api.BiliConfig;
import com.bilibili.lib.accountinfo.BiliAccountInfo;
import com.bilibili.lib.accountinfo.model.AccountInfo;
import com.bilibili.lib.accounts.message.MessageHandler;
import com.bilibili.lib.accounts.model.OAuthInfo;
import com.bilibili.lib.accounts.model.SmsInfo;
import com.bilibili.lib.okhttp.OkHttpClientWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import localserver.LocalServer;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Sign-in of lib/accounts against the passport stand-in, the calls the app's login screens make. */
@RunWith(RobolectricTestRunner.class)
public class BiliAccountsTest {

    /**
     * Static and volatile because REDIRECT is a static lambda on a shared client whose calls may
     * run on other threads. Each setUp points it at that test's server.
     */
    private static volatile HttpUrl sServer;
    /** The server setting: every host the library names goes to the local server. */
    private static final Interceptor REDIRECT = chain -> {
        Request r = chain.request();
        // Only scheme, host and port are swapped; path, query and body stay, so a call to any host
        // lands on the same endpoint path of the local server.
        HttpUrl url = r.url().newBuilder().scheme("http").host(sServer.host()).port(sServer.port()).build();
        return chain.proceed(r.newBuilder().url(url).build());
    };

    private LocalServer server;
    private BiliAccounts accounts;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
        sServer = HttpUrl.get(server.baseUrl());
        // Added in every setUp; each added copy reads sServer, so all of them rewrite to the
        // current server.
        OkHttpClientWrapper.instance().addInterceptor(REDIRECT);
        Application app = RuntimeEnvironment.getApplication();
        // the app's own server setting too: a service built in an earlier test keeps only the app's redirect
        app.getSharedPreferences("BF_DATE", Context.MODE_PRIVATE).edit()
                .putInt("server_type", 5).putString("server_url", server.baseUrl()).commit();
        BiliConfig.init("key", "secret", "test-ua", 1, "test", "android");
        AccountConfig.INSTANCE.init(app, new CommonParamDelegate() {
            public String getDeviceID() { return "device"; }
            public String getBuvid() { return "buvid"; }
            public String getBiliLocalID() { return "local"; }
            public String getChannel() { return "test"; }
            public String getAppVersionCode() { return "1"; }
            public String getMobiApp() { return "android"; }
            public String getAppDefaultUA() { return "test-ua"; }
            public String getAppKey() { return "key"; }
        }, null, null, null, null);
        accounts = BiliAccounts.get(app);
        // Each test starts without an access token.
        accounts.clearAccessToken();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String loginBySms(String tel) throws Exception {
        // The captcha key from sending the SMS is needed to log in. The code itself is read from
        // the server's passport, not from any message.
        SmsInfo sms = accounts.sendLoginSms("86", tel, new HashMap<>());
        accounts.loginBySms("86", tel, server.passport.lastSmsCode(tel), sms.captcha_key, null);
        return accounts.getAccessKey();
    }

    @Test
    public void smsLoginStoresTokenThatVerifiesAndLogoutClearsIt() throws Exception {
        String key = loginBySms("13800000001");
        assertNotNull(key);
        // The key must be one the server knows, and verifying it must return the same mid the
        // library keeps.
        assertNotNull(server.passport.accountByAccessKey(key));
        OAuthInfo info = accounts.callVerifyToken();
        assertEquals(accounts.mid(), info.mid);
        BiliAccountInfo accountInfo = BiliAccountInfo.Companion.get(RuntimeEnvironment.getApplication());
        // Fetches the account info from the server; the cache read right after must hold the same
        // user name.
        AccountInfo my = accountInfo.requestForMyAccountInfo();
        assertEquals(accounts.mid(), my.getMid());
        assertEquals(my.getUserName(), accountInfo.getAccountInfoFromCache().getUserName());
        accounts.logout();
        // Logout clears the key locally and makes the server forget it.
        assertNull(accounts.getAccessKey());
        assertNull(server.passport.accountByAccessKey(key));
    }

    @Test
    public void logoutWithoutAnswerStillClearsTheCookie() throws Exception {
        loginBySms("13800000006");
        assertNotNull(accounts.getAccountCookie());
        // The server is stopped, so logout gets no answer and throws AccountException, yet the key
        // and cookie are cleared anyway.
        server.stop();
        try {
            accounts.logout();
            fail();
        } catch (AccountException expected) {
        }
        assertNull(accounts.getAccessKey());
        assertNull(accounts.getAccountCookie());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        SmsInfo sms = accounts.sendLoginSms("86", "13800000002", new HashMap<>());
        try {
            // A code containing a letter cannot match the one sent. The refusal carries code 86206
            // and leaves no key stored.
            accounts.loginBySms("86", "13800000002", "000000x", sms.captcha_key, null);
            fail();
        } catch (AccountException e) {
            assertEquals(86206, e.code());
        }
        assertNull(accounts.getAccessKey());
    }

    @Test
    public void passwordLoginWithRsaEncryptedPassword() throws Exception {
        loginBySms("13800000003");
        // The password is set while signed in by SMS, so the later password login has something to
        // match.
        accounts.setPassWord("secret123");
        accounts.logout();
        accounts.loginV3("13800000003", "secret123", new HashMap<>());
        assertNotNull(server.passport.accountByAccessKey(accounts.getAccessKey()));
        try {
            accounts.loginV3("13800000003", "wrong-pass", new HashMap<>());
            fail();
        } catch (AccountException e) {
            // A wrong password is refused with code -629.
            assertEquals(-629, e.code());
        }
    }

    @Test
    public void tokenNearExpiryIsRefreshedOnVerify() throws Exception {
        String key = loginBySms("13800000005");
        java.lang.reflect.Field expires = localserver.PassportServer.Account.class.getDeclaredField("expires");
        expires.setAccessible(true);
        // expires is in seconds, hence millis divided by 1000; adding 86400 leaves the token one
        // day of life. Verifying must treat that as near expiry and store a new key the server
        // knows.
        expires.setLong(server.passport.accountByAccessKey(key), System.currentTimeMillis() / 1000 + 86400);
        accounts.callVerifyToken();
        assertTrue(!key.equals(accounts.getAccessKey()));
        assertNotNull(server.passport.accountByAccessKey(accounts.getAccessKey()));
    }

    @Test
    public void tokenRevokedOnServerIsClearedOnVerify() throws Exception {
        String key = loginBySms("13800000004");
        // Revokes the key directly at the server with a plain client outside the library, so the
        // library still holds it.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/passport/api/oauth2/revoke")
                .post(new FormBody.Builder().add("access_key", key).build()).build()).execute().close();
        try {
            accounts.callVerifyToken();
            fail();
        } catch (AccountException e) {
            // Verifying a revoked key fails with code -101 and signs the library out.
            assertEquals(-101, e.code());
        }
        assertNull(accounts.getAccessKey());
        assertTrue(!accounts.isLogin());
    }

    /** Before Android 13: another app's account message is not taken, another process's of this app is. */
    @Test
    public void accountMessageFromAnotherAppIsDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo other = new PackageInfo();
        other.packageName = "org.example.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        List<Object> got = new ArrayList<>();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is lowered to S_V2 only while the two handlers are built, so they register the
        // way they do below Android 13. The finally block restores the real value for other tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            new MessageHandler(app).setCallback(got::add);
            new com.bilibili.lib.account.message.MessageHandler(app).setCallback(got::add);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The pid is one more than this process's while the uid is this app's, so the message
        // looks like it came from another process of the same app.
        Intent msg = new Intent("com.bilibili.passport.ACTION_MSG").setPackage(app.getPackageName())
                .putExtra("com.bilibili.passport.pid", Process.myPid() + 1)
                .putExtra("com.bilibili.passport.uid", Process.myUid());
        // Sent from the other package's context, the message must reach neither handler.
        app.createPackageContext(other.packageName, 0).sendBroadcast(msg);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, got.size());
        app.sendBroadcast(msg);
        shadowOf(Looper.getMainLooper()).idle();
        // Sent by the app itself, the message reaches both handlers, one entry each.
        assertEquals(2, got.size());
    }
}

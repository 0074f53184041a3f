/*
 * Runs DeviceAuthUtils.loginWithFingerprint after the accounts SDK has signed in through the local
 * server's SMS flow. The first call logs the app in. After the server revokes the SDK's key, a
 * second call signs out both the SDK and the app. setUp records consent and runs initAfterConsent,
 * so the SDKs are configured before BiliAccounts is used.
 */
package cn.dravanor.utils;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.bilibili.lib.accounts.BiliAccounts;
import com.bilibili.lib.accounts.model.SmsInfo;
import com.bilibili.lib.biliid.api.BiliIds;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.dravanor.DravaNorApplication;
import localserver.LocalServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The app's login with the device fingerprint and the sign-in service's key, as the password screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAuthUtilsTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = CoreServer.start();
        ConsentUtils.saveConsent();
        ConsentUtils.initAfterConsent();
    }

    @After
    public void tearDown() {
        // A login may still be in flight when a test ends, so the server is kept up until it has
        // finished.
        CoreServer.waitFor(() -> !AccountApi.loggingIn);
        server.stop();
    }

    @Test
    public void fingerprintLoginSignsInAndARefusedKeySignsThePassportOut() throws Exception {
        BiliAccounts accounts = BiliAccounts.get(RuntimeEnvironment.getApplication());
        // sendLoginSms makes the server issue a code, which lastSmsCode reads back. The
        // captcha_key from its reply goes into loginBySms.
        SmsInfo sms = accounts.sendLoginSms("86", "13800000061", new HashMap<>());
        accounts.loginBySms("86", "13800000061", server.passport.lastSmsCode("13800000061"), sms.captcha_key, null);
        // The key is kept so the test can revoke it on the server later.
        String key = accounts.getAccessKey();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The fingerprint shows up asynchronously, and the login is not started until it is
        // non-empty.
        CoreServer.waitFor(() -> !BiliIds.fingerprint().isEmpty());

        DeviceAuthUtils.loginWithFingerprint(activity);
        // This waits for both conditions, so the second attempt does not start while the first is
        // still marked as in flight.
        CoreServer.waitFor(() -> DravaNorApplication.isLoggedIn() && !AccountApi.loggingIn);

        // the sign-in service has dropped the session since: the app's server refuses the key
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/passport/api/oauth2/revoke")
                .post(new FormBody.Builder().add("access_key", key).build()).build()).execute().close();
        DeviceAuthUtils.loginWithFingerprint(activity);
        // Success here means the SDK's access key has become null, that is, the passport is signed
        // out.
        CoreServer.waitFor(() -> accounts.getAccessKey() == null);
        assertFalse(DravaNorApplication.isLoggedIn());
    }
}

/*
 * Signs in through the login screens against a local server that also serves the sign-in service;
 * its passport part records the SMS codes it sends. After sign-in the tests check the app's state,
 * the account library's stored key and the cached account info. The helpers set up accounts,
 * passwords, wrong tries and revocations with form posts straight to the server, then drive the
 * screens as a user would. Consent and the SDK setup run before each test. Because an asynchronous
 * sign-in can outlive its test, tearDown waits for AccountApi.loggingIn to clear before stopping
 * the server.
 */
package cn.dravanor.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.MainActivity;
import cn.dravanor.activity.Screens;
import cn.dravanor.utils.AccountApi;
import cn.dravanor.utils.ConsentUtils;
import com.bilibili.lib.account.BiliAccount;
import com.bilibili.lib.accountinfo.BiliAccountInfo;
import com.bilibili.lib.accounts.BiliAccounts;
import com.bilibili.lib.accountsui.captcha.CaptchaDialogV2;
import com.bilibili.lib.accountsui.web.AccountVerifyWebActivity;
import com.bilibili.lib.jsbridge.legacy.JavaScriptBridgeCommV2;
import localserver.LocalServer;

/** Sign-in from the login screens against the sign-in stand-in, then the app's own `login`; the token's check at the next start. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * One client shared by all tests; it is static, so it outlives each test's server.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        ConsentUtils.saveConsent();
        ConsentUtils.initAfterConsent();
    }

    @After
    public void tearDown() {
        // no sign-in of this test is left waiting for its answer (AccountApi.loggingIn is process-wide)
        Screens.waitFor(() -> !AccountApi.loggingIn);
        server.stop();
    }

    /**
     * kv holds name-value pairs in turn, e.g. ("tel", "1", "code", "2") posts two fields; the
     * response body is returned as text.
     */
    private String post(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        return HTTP.newCall(new Request.Builder().url(server.baseUrl() + path).post(form.build()).build()).execute().body().string();
    }

    /** Asks for an SMS code on the login screen and submits it (or a wrong one) as a user does. */
    private ActivityController<LoginActivity> submitSmsCode(String tel, boolean right) throws Exception {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup();
        LoginActivity login = screen.get();
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(tel);
        login.findViewById(R.id.get_sms_code).performClick();
        // The server records the code it sends, so the wait ends once a code exists for this
        // number.
        Screens.waitFor(() -> server.passport.lastSmsCode(tel) != null);
        Thread.sleep(1100); // the screen takes one click a second
        // Runs what the click and the wait left queued on the main looper before the code is
        // typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.et_sms_code)).setText(right ? server.passport.lastSmsCode(tel) : "000000x");
        // The agreement is ticked before submitting.
        login.findViewById(R.id.agreement_rel).performClick();
        login.findViewById(R.id.submit_rel).performClick();
        return screen;
    }

    /** Signs in by SMS code; the screen, finished with its result. */
    private ActivityController<LoginActivity> smsLogin(String tel) throws Exception {
        ActivityController<LoginActivity> screen = submitSmsCode(tel, true);
        // The screen sets result code 200 on success, and the helper waits for that result.
        Screens.waitFor(() -> Shadows.shadowOf(screen.get()).getResultCode() == 200);
        return screen;
    }

    @Test
    public void smsCodeRegistersANewNumberAndSignsIn() throws Exception {
        BiliAccount older = BiliAccount.get(RuntimeEnvironment.getApplication());
        older.getAccessKey(); // the older set (teenagers mode) read the stored token before the sign-in
        ActivityController<LoginActivity> screen = smsLogin("13800000053");
        assertTrue(DravaNorApplication.isLoggedIn() && screen.get().isFinishing());
        BiliAccounts accounts = BiliAccounts.get(RuntimeEnvironment.getApplication());
        String key = accounts.getAccessKey();
        // The new account set and the older one return the same key, so the older one does not
        // keep what it read before the sign-in.
        assertEquals(key, DravaNorApplication.getInstance().getCurrentUser().getAccessKey());
        assertEquals(key, older.getAccessKey());
        // my-info fetched and cached by the sign-in
        assertEquals(accounts.mid(), BiliAccountInfo.Companion.get(RuntimeEnvironment.getApplication()).getAccountInfoFromCache().getMid());
        // registered by code alone: the account has no password
        assertTrue(post("/x/safecenter/user/info", "access_key", key).contains("\"has_pwd\":false"));
        // Destroys the screen so it does not outlive the test.
        screen.destroy();
    }

    @Test
    public void wrongSmsCodeIsToldAndLeavesTheUserSignedOut() throws Exception {
        ActivityController<LoginActivity> screen = submitSmsCode("13800000055", false);
        // The error shows in a custom toast view, so its text is searched inside that view.
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null
                && Screens.find(ShadowToast.getLatestToast().getView(), TextView.class, "验证码错误") != null);
        // Passes only if the user is neither signed in nor sent off the screen.
        assertFalse(DravaNorApplication.isLoggedIn() || screen.get().isFinishing());
        screen.destroy();
    }

    @Test
    public void countryListComesFromTheSignInService() {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup();
        LoginActivity login = screen.get();
        // The click is retried until a dialog shows, because the country list arrives from the
        // service asynchronously.
        Screens.waitFor(() -> {
            login.findViewById(R.id.show_country_num_lay).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        AlertDialog countries = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("中国香港", countries.getListView().getAdapter().getItem(1));
        // Selecting item 1 and confirming puts its code, +852, in the country field.
        countries.getListView().performItemClick(null, 1, 1);
        countries.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("+852", ((TextView) login.findViewById(R.id.show_country_num)).getText().toString());
        screen.destroy();
    }

    /** A user with this password (tried wrong that many times first), signed in on the password screen (reached from the SMS screen) as a user does. */
    private ActivityController<LoginByPasAcitivity> passwordLogin(String tel, String password, int wrongTries) throws Exception {
        // The account is made over HTTP: send a code, then sign in with the recorded code.
        post("/api/passport/sms/send", "cid", "86", "tel", tel);
        // The access_token is cut out of the JSON reply with a regex.
        String key = post("/api/passport/sms/login", "tel", tel, "code", server.passport.lastSmsCode(tel))
                .replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
        // Gives the account a password.
        post("/api/safecenter/password/set", "access_key", key, "password", password);
        // Each wrong try adds to the server's count of failures for this number.
        for (int i = 0; i < wrongTries; i++) post("/passport/api/login/password", "username", tel, "password", "wrong");

        LoginActivity sms = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        // The password screen is reached through the SMS screen's switch, so its intent carries
        // what the SMS screen passes.
        sms.findViewById(R.id.login_type_txt).performClick();
        Intent next = Shadows.shadowOf(sms).getNextStartedActivity();
        ActivityController<LoginByPasAcitivity> screen = Robolectric.buildActivity(LoginByPasAcitivity.class, next).setup();
        LoginByPasAcitivity login = screen.get();
        ((EditText) login.findViewById(R.id.et_account_name)).setText(tel);
        ((EditText) login.findViewById(R.id.et_account_pwd)).setText(password);
        login.findViewById(R.id.agreement_rel).performClick();
        login.findViewById(R.id.btn_pwd_login).performClick();
        return screen;
    }

    @Test
    public void passwordLoginEndsLoggedIn() throws Exception {
        ActivityController<LoginByPasAcitivity> screen = passwordLogin("13800000052", "secret123", 0);
        Screens.waitFor(DravaNorApplication::isLoggedIn);
        assertTrue(screen.get().isFinishing());
        screen.destroy();
    }

    @Test
    public void afterThreeWrongPasswordsTheCaptchaPageIsAskedAndItsResultSignsIn() throws Exception {
        // Three wrong tries make the next password sign-in ask for a captcha, and no sign-in
        // happens until it is answered.
        ActivityController<LoginByPasAcitivity> screen = passwordLogin("13800000056", "secret123", 3);
        LoginByPasAcitivity login = screen.get();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CaptchaDialogV2 && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(DravaNorApplication.isLoggedIn());
        // The captcha dialog's web view URL; the page is then fetched directly to read its code.
        String url = shadowOf(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class, null)).getLastLoadedUrl();
        String page = HTTP.newCall(new Request.Builder().url(url).build()).execute().body().string();
        // the page's button sends secure.captcha {challenge, validate: the code typed}; the bridge serves only the
        // maker's hosts, so the call is handed to the screen as the bridge's handler hands it
        Map<String, String> result = new HashMap<>();
        // The challenge comes from the URL's query.
        result.put("challenge", Uri.parse(url).getQueryParameter("challenge"));
        // The code is read from the page's code element; (?s) lets the dot match newlines.
        result.put("validate", page.replaceAll("(?s).*<p id=\"code\">(\\d+)</p>.*", "$1"));
        login.replyWithGeeCaptcha(result);
        Screens.waitFor(DravaNorApplication::isLoggedIn);
        assertTrue(login.isFinishing());
        screen.destroy();
    }

    @Test
    public void passwordLoginFromANewDeviceOpensTheVerifyPageInstead() throws Exception {
        post("/api/passport/sms/send", "cid", "86", "tel", "13800000057");
        // A sign-in with another buvid value comes first, so the password sign-in that follows
        // counts as coming from a new device.
        post("/api/passport/sms/login", "tel", "13800000057", "code", server.passport.lastSmsCode("13800000057"), "buvid", "XYother");
        ActivityController<LoginByPasAcitivity> screen = passwordLogin("13800000057", "secret123", 0);
        // The password screen finishes and starts the verify page instead of signing in.
        Screens.waitFor(() -> screen.get().isFinishing());
        Intent verify = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(AccountVerifyWebActivity.class.getName(), verify.getComponent().getClassName());
        assertFalse(DravaNorApplication.isLoggedIn());
        ActivityController<AccountVerifyWebActivity> page = Robolectric.buildActivity(AccountVerifyWebActivity.class, verify).setup();
        // The verify page loads exactly the intent's data URL.
        assertEquals(verify.getDataString(), shadowOf(Screens.find(page.get().getWindow().getDecorView(), WebView.class, null)).getLastLoadedUrl());
        // the page sends its code to the account's phone
        HTTP.newCall(new Request.Builder().url(verify.getDataString()).build()).execute().close();
        assertTrue(server.passport.lastSmsCode("13800000057") != null);
        // The page is destroyed before the screen that started it.
        page.destroy();
        screen.destroy();
    }

    @Test
    public void verifyPageAlertCalledOnTheBridgeThreadShowsItsDialog() throws Exception {
        // Opens the verify page on its own with a URL, without going through a sign-in.
        ActivityController<AccountVerifyWebActivity> page = Robolectric.buildActivity(AccountVerifyWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountVerifyWebActivity.class)
                        .setData(Uri.parse("https://passport.dravanor.cn/verify"))).setup();
        JavaScriptBridgeCommV2 biliapp = (JavaScriptBridgeCommV2) shadowOf(Screens.find(page.get().getWindow().getDecorView(),
                WebView.class, null)).getJavascriptInterface("biliapp");
        // the page's script reaches the bridge on the web view's bridge thread, not the main one
        Thread bridge = new Thread(() -> biliapp.alert("{\"title\":\"t\",\"message\":\"m\",\"button\":\"OK\"}"));
        // The alert runs on its own thread and is joined, so the call has returned before the
        // check.
        bridge.start();
        bridge.join();
        // Idling the main looper shows whatever the alert handed to the main thread.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        page.destroy();
    }

    @Test
    public void tokenRevokedSinceLastStartSignsOutAtTheNextStart() throws Exception {
        // Signs in by SMS and destroys the screen, leaving the stored key behind.
        smsLogin("13800000054").destroy();
        BiliAccounts accounts = BiliAccounts.get(RuntimeEnvironment.getApplication());
        // The server revokes the key that the account library holds.
        post("/passport/api/oauth2/revoke", "access_key", accounts.getAccessKey());

        // The start's token check is asynchronous, so the wait polls until the library has cleared
        // its key and the app is signed out.
        Robolectric.buildActivity(MainActivity.class).setup();
        Screens.waitFor(() -> accounts.getAccessKey() == null && !DravaNorApplication.isLoggedIn());
    }
}

package cn.dravanor.activity.login;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.Screens;
import cn.dravanor.utils.ConsentUtils;
import localserver.LocalServer;

/** Login by password against the sign-in stand-in, then the app's own `login`. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        ConsentUtils.saveConsent();
        ConsentUtils.initAfterConsent();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void passwordLoginEndsLoggedIn() throws Exception {
        OkHttpClient http = new OkHttpClient();
        http.newCall(new Request.Builder().url(server.baseUrl() + "/api/passport/sms/send")
                .post(new FormBody.Builder().add("cid", "86").add("tel", "13800000052").build()).build()).execute().close();
        String key = http.newCall(new Request.Builder().url(server.baseUrl() + "/api/passport/sms/login")
                .post(new FormBody.Builder().add("tel", "13800000052").add("code", server.passport.lastSmsCode("13800000052")).build())
                .build()).execute().body().string().replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
        http.newCall(new Request.Builder().url(server.baseUrl() + "/api/safecenter/password/set")
                .post(new FormBody.Builder().add("access_key", key).add("password", "secret123").build()).build()).execute().close();

        LoginActivity sms = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        sms.findViewById(R.id.login_type_txt).performClick();
        Intent next = Shadows.shadowOf(sms).getNextStartedActivity();
        ActivityController<LoginByPasAcitivity> screen = Robolectric.buildActivity(LoginByPasAcitivity.class, next).setup();
        LoginByPasAcitivity login = screen.get();
        ((EditText) login.findViewById(R.id.et_account_name)).setText("13800000052");
        ((EditText) login.findViewById(R.id.et_account_pwd)).setText("secret123");
        login.findViewById(R.id.agreement_rel).performClick();
        login.findViewById(R.id.btn_pwd_login).performClick();

        Screens.waitFor(DravaNorApplication::isLoggedIn);
        assertTrue(login.isFinishing());
        screen.destroy();
    }
}

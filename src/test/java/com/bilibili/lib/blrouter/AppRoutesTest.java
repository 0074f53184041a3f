/*
 * Checks the app's real BLRouter setup in two ways. First, each URL in a fixed table must start
 * its matching activity. Second, the pay code must read the access token that the account library
 * holds. The route test routes from the Application context and reads the started intent back
 * through Robolectric's shadow after every call. The pay test starts the Screens server, sets up
 * AccountConfig and stores a token. It always clears the token and stops the server in finally.
 */
package com.bilibili.lib.blrouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bilibili.app.comm.restrict.lessonsmode.ui.LessonsModeActivity;
import com.bilibili.app.qrcode.QRcodeCaptureActivity;
import com.bilibili.lib.accounts.AccountConfig;
import com.bilibili.lib.accounts.BiliAccounts;
import com.bilibili.lib.mod.ModEnvSwitchActivity;
import com.bilibili.teenagersmode.ui.TeenagersModeActivity;
import com.bilibili.teenagersmode.ui.TeenagersModeTimeUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.dravanor.activity.Screens;
import cn.dravanor.activity.login.BiliAccountHelper;
import cn.dravanor.utils.pay.PayConstants;
import localserver.LocalServer;

/** The app's start sets BLRouter up with the generated modules: their routes and services. */
@RunWith(RobolectricTestRunner.class)
public class AppRoutesTest {

    @Test
    public void builtInRoutesOpenTheirScreensFromTheAppContext() {
        Application app = RuntimeEnvironment.getApplication();
        // Each row pairs a route URL with the activity class it must start. A new row needs both
        // cells, because the loop casts index 0 to String and index 1 to Class.
        Object[][] routes = {
                {"activity://qrcode/scan", QRcodeCaptureActivity.class},
                {"bilibili://user_center/lessonsmode", LessonsModeActivity.class},
                {"bilibili://user_center/teenagersmode", TeenagersModeActivity.class},
                {"bilibili://teenagers_mode/forbidden_page", TeenagersModeTimeUpActivity.class},
                {"bilibili://debugger/setting/mod-env", ModEnvSwitchActivity.class},
        };
        for (Object[] route : routes) {
            RouteResponse response = BLRouter.routeTo(new RouteRequest.Builder((String) route[0]).build(), app);
            assertTrue(route[0] + ": " + response, response.isSuccess());
            // getNextStartedActivity removes the oldest recorded intent. Taking it right after
            // each routeTo keeps one row from reading another row's intent.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) route[1]).getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void payFindsTheSignedInAccountThroughTheRouter() throws Exception {
        LocalServer server = Screens.start();
        Application app = RuntimeEnvironment.getApplication();
        // the account library as the app's start sets it up once consent is given
        AccountConfig.INSTANCE.init(app, new BiliAccountHelper().createCommonParamDelegate(app), null, null, null, null);
        BiliAccounts accounts = BiliAccounts.get(app);
        try {
            // PayConstants.getAccessToken must return exactly the key that syncAccessToken stored,
            // which shows the pay code reaches the same BiliAccounts.
            accounts.syncAccessToken("pay-key", 7);
            assertEquals("pay-key", PayConstants.getAccessToken());
        } finally {
            // Clearing the token in finally means a failed assertion can't leave a signed-in
            // account behind for later tests in the same JVM.
            accounts.clearAccessToken();
            server.stop();
        }
    }
}

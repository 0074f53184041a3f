/*
 * Opens the agreements screen the way the consent screen starts it: the test clicks the
 * user-agreement link and builds the next started activity from that intent. It checks the title,
 * that the WebView loaded the bundled HTML asset, and that the server's agreement text later
 * reaches the page through a setContent script recorded by the PageScripts shadow. Each test
 * starts its own local server and stops it afterwards.
 */
package cn.dravanor.activity;

import static cn.dravanor.activity.Screens.PageScripts.sent;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.dravanor.R;
import localserver.LocalServer;

/** The agreements page as the consent screen opens it: the local template filled with the server's post. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.PageScripts.class)
public class ShowPostConetntActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        // The recorded scripts are static and would carry over between tests, so they are cleared
        // first; sent() then reflects only this test's page.
        Screens.PageScripts.SCRIPTS.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void userAgreementFromTheConsentScreenShowsTheServersText() {
        ShowPermissionActivity consent = Robolectric.buildActivity(ShowPermissionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowPermissionActivity.class)).setup().get();
        consent.findViewById(R.id.user_agreement).performClick();
        ShowPostConetntActivity agreement = Robolectric.buildActivity(ShowPostConetntActivity.class,
                shadowOf(consent).getNextStartedActivity()).setup().get();
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.title)).getText().toString());
        assertEquals("file:///android_asset/other/agreement.html", shadowOf(Screens.pageLoaded(agreement)).getLastLoadedUrl());
        // The text arrives after the page has loaded and not at once, so the test polls for both
        // the call and the agreement wording.
        Screens.waitFor(() -> sent("setContent(") && sent("使用本应用即表示同意本协议"));
    }
}

/*
 * Checks the account-cancellation entry on the permission settings screen. For a signed-in user
 * its button starts the cancellation screen, whose web view loads the sign-in service's
 * cancellation page. For a guest the button is invisible. Each test gets its own local server.
 */
package cn.dravanor.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.dravanor.R;
import cn.dravanor.activity.Screens;
import cn.dravanor.activity.user.PermissionsSettingActivity;
import localserver.LocalServer;

/** Account cancellation as the permission settings offer it: only to a signed-in user, on the sign-in service's page. */
@RunWith(RobolectricTestRunner.class)
public class CancellationBiliBiliActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Built fresh in each test, so the button reflects the sign-in state at the time the screen is
     * created.
     */
    private static PermissionsSettingActivity settings() {
        return Robolectric.buildActivity(PermissionsSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PermissionsSettingActivity.class)).setup().get();
    }

    @Test
    public void signedInUserReachesTheCancellationPage() throws Exception {
        Screens.signIn(Screens.user(server, "13800000111"));
        PermissionsSettingActivity settings = settings();
        settings.findViewById(R.id.cancel_account).performClick();
        CancellationBiliBiliActivity page = Robolectric.buildActivity(CancellationBiliBiliActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        WebView web = Screens.find(page.getWindow().getDecorView(), WebView.class, null);
        // The exact address the page must load, including its verify fragment and source
        // parameter.
        assertEquals("https://passport.bilibili.com/register/logout.html#/verify&source=game", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void guestIsNotOfferedCancellation() {
        // INVISIBLE, not GONE, so the button keeps its space in the layout.
        assertEquals(View.INVISIBLE, settings().findViewById(R.id.cancel_account).getVisibility());
    }
}

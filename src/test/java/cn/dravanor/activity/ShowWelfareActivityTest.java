/*
 * Opens ShowWelfareActivity with a page URL in "sharUrl" and tests its "BFJSPostObj" bridge. A
 * sign request from the app's own page is answered through the named callback with the signed-in
 * user's token. A request made after onPageStarted reports another host gets no answer. The
 * PageScripts shadow records the scripts sent to the page, and setUp clears them.
 */
package cn.dravanor.activity;

import static cn.dravanor.activity.Screens.PageScripts.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import localserver.LocalServer;

/** The welfare page as the invitation dialog opens it: its page's requests are signed with the user's token. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.PageScripts.class)
public class ShowWelfareActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        Screens.PageScripts.SCRIPTS.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pageRequestIsSignedWithTheUsersToken() throws Exception {
        // signIn returns the user it signed in, whose access_token the expected script must
        // contain.
        JSONObject user = Screens.signIn(Screens.user(server, "13800000091"));
        ShowWelfareActivity welfare = Robolectric.buildActivity(ShowWelfareActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShowWelfareActivity.class).putExtra("sharUrl", "https://www.dravanor.cn/events/invite2019").putExtra("sharName", "周年")).setup().get();
        WebView web = Screens.find(welfare.getWindow().getDecorView(), WebView.class, null);
        // The page is loaded exactly as given in sharUrl.
        assertEquals("https://www.dravanor.cn/events/invite2019", shadowOf(web).getLastLoadedUrl());
        ((ShowWelfareActivity.JsBridge) shadowOf(web).getJavascriptInterface("BFJSPostObj"))
                .postMessage("{type:'sign',params:{method:'getUserProfile'},callback:'signed'}");
        // Built as a quoted JSON key and value, so it matches only a whole access_token field with
        // exactly that value, not the token appearing elsewhere.
        String token = "\"access_token\":\"" + user.getString("access_token") + "\"";
        Screens.waitFor(() -> sent("javascript:signed({") && sent(token));
    }

    @Test
    public void pageOfAnotherSiteGetsNoSignature() throws Exception {
        Screens.signIn(Screens.user(server, "13800000092"));
        ShowWelfareActivity welfare = Robolectric.buildActivity(ShowWelfareActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShowWelfareActivity.class).putExtra("sharUrl", "https://www.dravanor.cn/events/invite2019")).setup().get();
        WebView web = Screens.find(welfare.getWindow().getDecorView(), WebView.class, null);
        // a link on the page leads to another site, which calls the bridge
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://pages.example.org/p", null);
        ((ShowWelfareActivity.JsBridge) shadowOf(web).getJavascriptInterface("BFJSPostObj"))
                .postMessage("{type:'sign',params:{method:'getUserProfile'},callback:'signed'}");
        // Runs any work the bridge posted before the negative check; otherwise a still-queued
        // answer would not be recorded yet and the check would pass for the wrong reason.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sent("javascript:signed("));
    }
}

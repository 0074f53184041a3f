/*
 * Checks how the web screen routes links: the test calls its WebViewClient's
 * shouldOverrideUrlLoading directly, as the WebView would on a click, and reads the started
 * activity. Links on the app's own web host are taken over (true) and open the post or invite
 * screens, other hosts are not taken over and only open after the page's message shows a confirm
 * dialog, and downloads go to the browser once confirmed. Each test uses its own local server,
 * which the invite test needs to create and sign in a user.
 */
package cn.dravanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.dravanor.view.OpenUrlDialog;
import localserver.LocalServer;

/** The web screen's link routing: links on the app's own web host open the app's screens, other links ask first. */
@RunWith(RobolectricTestRunner.class)
public class ShowWebInfoActivityTest {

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
     * Builds and sets up the web screen with the given start page in the url extra.
     */
    private static ShowWebInfoActivity open(String url) {
        return Robolectric.buildActivity(ShowWebInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowWebInfoActivity.class).putExtra("url", url)).setup().get();
    }

    /**
     * True means the screen handled the link itself, where false leaves the WebView to load it.
     */
    private static boolean follow(ShowWebInfoActivity screen, String link) {
        WebView web = Screens.find(screen.getWindow().getDecorView(), WebView.class, null);
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
    }

    @Test
    public void postLinkOnTheAppsWebHostOpensThePostScreen() {
        ShowWebInfoActivity screen = open("https://www.dravanor.cn/events/guide");
        assertTrue(follow(screen, "https://www.dravanor.cn/post/42"));
        // The post screen is started for a result, with the id taken from the link's last path
        // segment.
        Intent post = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ShowPostInfoActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("42", post.getStringExtra("postId"));
    }

    @Test
    public void inviteLinkOpensTheInvitePageSignedIn() throws Exception {
        JSONObject user = Screens.signIn(Screens.user(server, "13800000071"));
        ShowWebInfoActivity screen = open("https://www.dravanor.cn/events/guide");
        assertTrue(follow(screen, "https://www.dravanor.cn/invite/?code=7"));
        InviteInfoActivity invite = Robolectric.buildActivity(InviteInfoActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        WebView page = Screens.find(invite.getWindow().getDecorView(), WebView.class, null);
        // The invite screen's WebView loads its page with the signed-in user's access token in the
        // URL.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("access_token=" + user.getString("access_token")));
    }

    @Test
    public void otherSitesAreOnlyOpenedAfterAsking() {
        ShowWebInfoActivity screen = open("https://www.dravanor.cn/events/guide");
        // A link on another host is not routed into the app.
        assertFalse(follow(screen, "https://example.org/news"));
        ShowWebInfoActivity.PostMessageBridge page = (ShowWebInfoActivity.PostMessageBridge) shadowOf(
                Screens.find(screen.getWindow().getDecorView(), WebView.class, null)).getJavascriptInterface("BFJSPostObj");
        page.postMessage("{type:'sendA',url:'https://example.org/news'}");
        assertTrue(ShadowDialog.getLatestDialog() instanceof OpenUrlDialog);
        // The dialog only asks; nothing is started until the user agrees.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void fileOfThePageIsHandedToTheBrowserAsLinked() {
        ShowWebInfoActivity screen = open("https://www.dravanor.cn/events/guide");
        WebView web = Screens.find(screen.getWindow().getDecorView(), WebView.class, null);
        // The link keeps its percent-encoding, and the assertion checks that the browser intent
        // gets the same string, not a decoded one.
        String file = "https://www.dravanor.cn/files/%E6%94%BB%E7%95%A5%201.pdf";
        shadowOf(web).getDownloadListener().onDownloadStart(file, "", "", "application/pdf", 1);
        // The download is only handed on after its dialog's download button is clicked.
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即下载");
        assertEquals(file, shadowOf(screen).getNextStartedActivity().getDataString());
    }
}

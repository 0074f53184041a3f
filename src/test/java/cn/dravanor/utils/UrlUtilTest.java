/*
 * Checks link routing in UrlUtil and WebViewScroll, reading the started screen from the
 * Robolectric shadow. Typed PID:/UID: text opens a post or a user home for the user signed in as
 * "13900000009". For another user, handleLinkText returns false. A shared post link opens the post
 * with the id taken from its path, a post link with no id shows an error toast, and an outside
 * link opens the web screen once the confirm dialog's button is clicked.
 */
package cn.dravanor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.dravanor.R;
import cn.dravanor.activity.Screens;
import cn.dravanor.activity.ShowPermissionActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.ShowWebInfoActivity;
import cn.dravanor.activity.user.UserHomeActivity;
import localserver.LocalServer;

/** Link routing: a manager's PID:/UID: short links typed into search, and a page's outside link. */
@RunWith(RobolectricTestRunner.class)
public class UrlUtilTest {

    private LocalServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = CoreServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void managerShortLinksOpenThePostAndTheUser() throws Exception {
        // Whether the short link is honoured depends on who is signed in; this number and the one
        // in the next test get opposite results.
        CoreServer.signIn(server, "13900000009");
        // true means handleLinkText routed the text itself. The started Intent carries the digits
        // after "PID:", here "42", as postId.
        assertTrue(UrlUtil.handleLinkText(activity, "PID:42"));
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowPostInfoActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("42", post.getStringExtra("postId"));
        // Lower-case "uid" and a full-width colon are accepted too, and lead to UserHomeActivity
        // with userId "7".
        assertTrue(UrlUtil.handleLinkText(activity, "uid：7"));
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("7", user.getStringExtra("userId"));
    }

    @Test
    public void shortLinksOfOtherUsersAreSearchedAsText() throws Exception {
        CoreServer.signIn(server, "13800000081");
        // false means the text was not handled as a link, so the caller treats it as a search.
        assertFalse(UrlUtil.handleLinkText(activity, "PID:42"));
    }

    @Test
    public void sharedPostLinkOpensThePost() {
        ShowPermissionActivity screen = Robolectric.buildActivity(ShowPermissionActivity.class).setup().get();
        // The link first goes through addShareAppParam, as a shared link would, and openUrl still
        // finds post id 42 in its path.
        UrlUtil.Companion.openUrl(screen, screen.getLifecycle(), UrlUtil.addShareAppParam("https://www.dravanor.cn/post/42"));
        Intent post = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShowPostInfoActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("42", post.getStringExtra("postId"));
    }

    @Test
    public void pagePostLinkWithoutAnIdIsReportedAsBad() {
        ShowPermissionActivity screen = Robolectric.buildActivity(ShowPermissionActivity.class).setup().get();
        // "/post/" with nothing after it has no id, so handleUrl shows the error toast that
        // Screens.toast reads back.
        new WebViewScroll(screen).handleUrl("https://www.dravanor.cn/post/", screen);
        assertEquals("链接地址不正确", Screens.toast());
    }

    @Test
    public void outsideLinkInAPageOpensInTheWebScreenOnceConfirmed() {
        ShowPermissionActivity screen = Robolectric.buildActivity(ShowPermissionActivity.class).setup().get();
        new WebViewScroll(screen).handleUrl("https://example.org/guide", screen);
        // No screen starts until the confirm dialog's update_btn is clicked. The latest dialog is
        // the one handleUrl showed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.update_btn).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShowWebInfoActivity.class.getName(), web.getComponent().getClassName());
        // The URL reaches the web screen unchanged, in the "url" extra.
        assertEquals("https://example.org/guide", web.getStringExtra("url"));
    }
}

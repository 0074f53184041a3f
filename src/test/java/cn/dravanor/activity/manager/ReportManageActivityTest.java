/*
 * Drives the report management screen end to end against a local server. One account posts, a
 * second reports that post through the API, and a third signs in and opens ReportManageActivity.
 * The test then taps the forum row, chooses untreated reports in the dialog that opens, and waits
 * for the reported post's title in the ReportResultKt screen that follows.
 */
package cn.dravanor.activity.manager;

import android.content.Intent;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.dravanor.R;
import cn.dravanor.activity.Screens;
import localserver.LocalServer;

/** A manager's report management: the forums with reports, then a forum's pending post reports (ReportResultKt). */
@RunWith(RobolectricTestRunner.class)
public class ReportManageActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aReportedPostShowsUnderItsForumsPendingReports() throws Exception {
        JSONObject author = Screens.user(server, "13800000101");
        JSONObject reader = Screens.user(server, "13800000102");
        String postId = Screens.api(server, "newPost", author, "forum_id", "1", "title", "开荒心得", "content", "<p>正文</p>",
                "forward_type", "0").getString("id");
        // The report is stored before any screen is built, so the forum list's first load already
        // has a pending report.
        Screens.api(server, "report", reader, "type", "1", "id", postId, "key", "垃圾广告", "content", "广告链接", "remark", "垃圾广告");
        Screens.signIn(Screens.user(server, "13900000009"));

        ReportManageActivity manage = Robolectric.buildActivity(ReportManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportManageActivity.class)).setup().get();
        // The forum rows arrive from the server asynchronously, so the click has to wait until the
        // label is shown.
        Screens.waitFor(() -> Screens.find(manage.getWindow().getDecorView(), TextView.class, "新手村") != null);
        Screens.click(manage.getWindow().getDecorView(), "新手村");
        ShadowDialog.getLatestDialog().findViewById(R.id.report_untreated).performClick();
        ReportResultKt pending = Screens.opened(manage, ReportResultKt.class);
        Screens.waitFor(() -> Screens.find(pending.getWindow().getDecorView(), TextView.class, "开荒心得") != null);
    }
}

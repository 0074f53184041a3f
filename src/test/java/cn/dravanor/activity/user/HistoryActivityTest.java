/*
 * Checks the browsing history that the app keeps in its local PostDB table rather than on the
 * server. setUp creates a post by a second user, opens it in ShowPostInfoActivity and waits until
 * exactly one PostDB row exists, so the test starts with one read post recorded. The test then
 * opens the history from the user tab and expects that title. It clears the history through the
 * confirmation dialog, then checks both the empty text and the table count.
 */
package cn.dravanor.activity.user;

import static org.junit.Assert.assertEquals;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.Screens;
import cn.dravanor.activity.ShowPostInfoActivity;
import localserver.LocalServer;

/** The browsing history kept on the device (PostDB), opened from the user tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h10000dp")
public class HistoryActivityTest {

    private LocalServer server;
    private JSONObject me;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        me = Screens.signIn(Screens.user(server, "13800000053"));
        // The post is written by another user, and the id the server returns becomes the post
        // screen's postId extra.
        String postId = Screens.api(server, "newPost", Screens.user(server, "13800000054"), "forum_id", "1", "title", "看过的攻略",
                "content", "<p>正文</p>", "forward_type", "0").getString("id");
        ShowPostInfoActivity post = Robolectric.buildActivity(ShowPostInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowPostInfoActivity.class).putExtra("postId", postId)).setup().get();
        Screens.pageLoaded(post);
        // Waits for the record because the opened post writes it in the background; a count of
        // exactly 1 also needs the table to start empty for each test.
        Screens.waitFor(() -> DravaNorApplication.daoSession.getPostDBDao().count() == 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void postReadShowsInTheHistoryUntilItIsCleared() {
        HistoryActivity history = Screens.next(Screens.userTab(me.optString("nickname")), R.id.history_rel, HistoryActivity.class);
        Screens.waitFor(() -> Screens.find(history.findViewById(R.id.history_recyclerview), TextView.class, "看过的攻略") != null);
        history.findViewById(R.id.clear_history).performClick();
        // Only the submit button of the confirmation dialog runs the clear; until it is clicked
        // the rows stay.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        assertEquals("没有浏览历史", ((TextView) history.findViewById(R.id.tv_empty)).getText().toString());
        // The clear must empty the DAO itself, not just the list on screen.
        assertEquals(0, DravaNorApplication.daoSession.getPostDBDao().count());
    }
}

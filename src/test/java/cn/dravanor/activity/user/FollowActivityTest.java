/*
 * Checks that a follow stored through the local server's follow call appears in the signed-in
 * user's follows list, reached from the user tab. setUp starts a fresh server for each test and
 * tearDown stops it, so no follow carries over between tests. The very tall screen qualifier gives
 * the list room to lay out its rows.
 */
package cn.dravanor.activity.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.dravanor.R;
import cn.dravanor.activity.Screens;
import localserver.LocalServer;

/** The own follows list, opened from the user tab's count, shows the users the server keeps as followed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h10000dp")
public class FollowActivityTest {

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
    public void followedUsersShowFromTheUserTab() throws Exception {
        JSONObject followed = Screens.user(server, "13800000061");
        JSONObject me = Screens.signIn(Screens.user(server, "13800000062"));
        // The follow is stored on the server before the list screen opens, so the list's first
        // load must already include the followed user.
        Screens.api(server, "follow", me, "to_user_id", followed.getString("id"), "type", "1");
        FollowActivity follows = Screens.next(Screens.userTab(me.getString("nickname")), R.id.attention_num_rel, FollowActivity.class);
        // Polls until the followed user's nickname shows in some TextView in the window, because
        // the list fills only after its request answers.
        Screens.waitFor(() -> Screens.find(follows.getWindow().getDecorView(), TextView.class, followed.optString("nickname")) != null);
        // the list stands in the refresh layout, and the empty text in the empty view that a list with rows hides
        assertFalse(follows.findViewById(R.id.no_data_txt).isShown());
        // The refresh layout's own empty text must also be absent, not only the screen's
        // no_data_txt.
        assertNull(Screens.find(follows.getWindow().getDecorView(), TextView.class,
                follows.getString(com.scwang.smart.refresh.layout.kernel.R.string.srl_content_empty)));
    }
}

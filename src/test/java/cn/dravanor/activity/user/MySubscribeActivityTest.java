/*
 * Checks the subscriptions screen against topic follows stored on the local server. Each test
 * stores follows through userFollowTopic before building MySubscribeActivity. It waits for the
 * pinned counter (top_num) and the plain counter (sub_num) to reflect those follows, then acts on
 * the first plain row's settings button and its dialog. The result is checked both on screen and
 * through getUserFollowTopicRecommend, so a change shown only locally would fail.
 */
package cn.dravanor.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.dravanor.R;
import cn.dravanor.activity.Screens;
import localserver.LocalServer;

/** My subscriptions: the topics the server keeps for the user, pinned and plain, and unsubscribing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h10000dp")
public class MySubscribeActivityTest {

    private LocalServer server;
    private JSONObject me;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        me = Screens.signIn(Screens.user(server, "13800000055"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void subscriptionsShowAsStoredAndOneCanBeRemoved() throws Exception {
        // Two follows with different type values: afterwards one is counted as pinned and one as
        // plain. The second test shows that type 1 lands in the plain list, so type 3 is the
        // pinned one here.
        Screens.api(server, "userFollowTopic", me, "topic_id", "1", "type", "1");
        Screens.api(server, "userFollowTopic", me, "topic_id", "2", "type", "3");
        MySubscribeActivity mine = Robolectric.buildActivity(MySubscribeActivity.class).setup().get();
        // The pinned counter reads as a pair such as 1/4 for one pinned topic. Waiting on it also
        // makes sure the load has finished before the plain count is read.
        Screens.waitFor(() -> "1/4".contentEquals(((TextView) mine.findViewById(R.id.top_num)).getText()));
        assertEquals("1", ((TextView) mine.findViewById(R.id.sub_num)).getText().toString());
        RecyclerView plain = mine.findViewById(R.id.sub_rcyclerview);
        // The topic name is taken before removal so that the server's answer can be searched for
        // it afterwards.
        String name = ((TextView) plain.getChildAt(0).findViewById(R.id.forum_name)).getText().toString();
        plain.getChildAt(0).findViewById(R.id.forum_set).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sub_cancel_btn).performClick();
        // The plain counter drops from 1 to 0 once the cancel in the row's dialog has taken
        // effect.
        Screens.waitFor(() -> "0".contentEquals(((TextView) mine.findViewById(R.id.sub_num)).getText()));
        // The removed topic's name must not appear anywhere in the server's subscription response.
        assertFalse(Screens.api(server, "getUserFollowTopicRecommend", me).toString().contains(name));
    }

    @Test
    public void subscriptionPinnedMovesToTheTopList() throws Exception {
        Screens.api(server, "userFollowTopic", me, "topic_id", "1", "type", "1");
        MySubscribeActivity mine = Robolectric.buildActivity(MySubscribeActivity.class).setup().get();
        // Waits for the single plain subscription to show before its row is touched.
        Screens.waitFor(() -> "1".contentEquals(((TextView) mine.findViewById(R.id.sub_num)).getText()));
        ((RecyclerView) mine.findViewById(R.id.sub_rcyclerview)).getChildAt(0).findViewById(R.id.forum_set).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.top_btn).performClick();
        Screens.waitFor(() -> "1/4".contentEquals(((TextView) mine.findViewById(R.id.top_num)).getText()));
        // The server's topList must now hold exactly the one topic pinned from the dialog.
        assertEquals(1, Screens.api(server, "getUserFollowTopicRecommend", me).getJSONArray("topList").length());
    }
}

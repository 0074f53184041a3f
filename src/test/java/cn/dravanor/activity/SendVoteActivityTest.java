/*
 * Composes votes in SendVoteActivity and publishes them through SendPostActivityKt against a local
 * server. Both tests open the composer with isFromForumInfo 1 and sendFourmId "3", as a forum home
 * does. So the publish step needs no forum picker, and the vote is read back from forum 3's post
 * list. The second test places a manager's mute and its lifting around the first send.
 */
package cn.dravanor.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.dravanor.R;
import localserver.LocalServer;

/** The vote composer and its publish step. */
@RunWith(RobolectricTestRunner.class)
public class SendVoteActivityTest {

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
    public void voteFromAForumHomeIsPublishedInThatForum() throws Exception {
        Screens.signIn(Screens.user(server, "13800000061"));
        SendVoteActivity composer = Robolectric.buildActivity(SendVoteActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SendVoteActivity.class).putExtra("isFromForumInfo", 1).putExtra("sendFourmId", "3")).setup().get();
        ((EditText) composer.findViewById(R.id.send_title)).setText("周末去哪玩");
        ((EditText) composer.findViewById(R.id.post_content)).setText("大家投一票吧");
        RecyclerView rows = composer.findViewById(R.id.vote_recycler_view);
        String[] answers = {"副本", "钓鱼"};
        // Fills each shown option row with an answer. There are two answers, so the composer must
        // show exactly two rows at first; a third row would run past the array.
        for (int i = 0; i < rows.getChildCount(); i++) {
            Screens.find(rows.getChildAt(i), EditText.class, null).setText(answers[i]);
        }
        composer.findViewById(R.id.go_next).performClick();

        SendPostActivityKt publish = Screens.opened(composer, SendPostActivityKt.class);
        // Sends at once, because the forum is already fixed by the extras.
        publish.findViewById(R.id.send).performClick();
        Screens.waitFor(publish::isFinishing);

        // api() returns the first listed post. Its vote options keep the order they were typed in,
        // so index 1 holds the second answer.
        JSONArray options = Screens.api(server, "getForumPostList", null, "forum_id", "3").getJSONObject("vote").getJSONArray("options");
        assertEquals(2, options.length());
        assertEquals("钓鱼", options.getJSONObject(1).getString("word_content"));
    }

    @Test
    public void voteRefusedWhileMutedIsPublishedOnceTheMuteIsLifted() throws Exception {
        JSONObject voter = Screens.signIn(Screens.user(server, "13800000062"));
        JSONObject manager = Screens.user(server, "13900000009");
        // hours 1 mutes the voter; the same call with hours 0 further down lifts the mute.
        Screens.api(server, "userAdvOperate", manager, "user_id", voter.getString("id"), "hours", "1");
        SendVoteActivity composer = Robolectric.buildActivity(SendVoteActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SendVoteActivity.class).putExtra("isFromForumInfo", 1).putExtra("sendFourmId", "3")).setup().get();
        ((EditText) composer.findViewById(R.id.send_title)).setText("晚上开黑吗");
        ((EditText) composer.findViewById(R.id.post_content)).setText("投一票");
        RecyclerView rows = composer.findViewById(R.id.vote_recycler_view);
        String[] answers = {"开", "不开"};
        for (int i = 0; i < rows.getChildCount(); i++) {
            Screens.find(rows.getChildAt(i), EditText.class, null).setText(answers[i]);
        }
        composer.findViewById(R.id.go_next).performClick();

        SendPostActivityKt publish = Screens.opened(composer, SendPostActivityKt.class);
        publish.findViewById(R.id.send).performClick();
        // The refused send leaves the publish screen open, so the same screen sends again once the
        // mute is lifted.
        Screens.waitFor(() -> "你已被禁言，暂时不能发帖".equals(Screens.toast()));
        Screens.api(server, "userAdvOperate", manager, "user_id", voter.getString("id"), "hours", "0");
        publish.findViewById(R.id.send).performClick();
        Screens.waitFor(publish::isFinishing);
        assertEquals("晚上开黑吗", Screens.api(server, "getForumPostList", null, "forum_id", "3").getString("title"));
    }
}

/*
 * Checks the comments-to-me list. One account posts, another comments through the API, and the
 * author opens CommentMeActivity to see a row naming the commenter. Clearing through the
 * confirmation dialog must then empty the author's comment messages on the server, which the test
 * polls for because the request completes asynchronously.
 */
package cn.dravanor.activity.message;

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

import cn.dravanor.R;
import cn.dravanor.activity.Screens;
import localserver.LocalServer;

/** The comments-to-me list (getMsgList type=comment) as MainActivity opens it, the only screen in the window (tall, so that every row binds). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class CommentMeActivityTest {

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
    public void aCommentOnMyPostShowsInMyCommentMessagesUntilCleared() throws Exception {
        JSONObject author = Screens.user(server, "13800000051");
        JSONObject reader = Screens.user(server, "13800000052");
        String postId = Screens.api(server, "newPost", author, "forum_id", "1", "title", "开荒心得", "content", "<p>正文</p>",
                "forward_type", "0").getString("id");
        // The comment is stored before the author signs in, so the list's first load already
        // includes it.
        Screens.api(server, "newComment", reader, "post_id", postId, "content", "写得真好");
        Screens.signIn(author);
        CommentMeActivity list = Robolectric.buildActivity(CommentMeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentMeActivity.class)).setup().get();
        Screens.waitFor(() -> Screens.find(list.getWindow().getDecorView(), TextView.class, reader.optString("nickname") + " 评论了你的主题") != null);
        org.junit.Assert.assertFalse(list.findViewById(R.id.share_text).isShown());

        list.findViewById(R.id.clear_msg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // Any API failure becomes false, so a failed poll only delays the wait instead of ending
        // the test.
        Screens.waitFor(() -> {
            try {
                // An empty data array means every comment message was removed on the server, not
                // just hidden on screen.
                return Screens.api(server, "getMsgList", author, "type", "comment").getJSONArray("data").length() == 0;
            } catch (Exception e) {
                return false;
            }
        });
    }
}

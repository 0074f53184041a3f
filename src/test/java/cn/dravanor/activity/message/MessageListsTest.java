/*
 * Covers the message lists for mentions, likes of the user's posts and new followers, each filled
 * through API calls before the viewing account signs in. The likes test deletes one row with a
 * long press and then clears the rest, checking each step by asking getMsgList for the newest
 * remaining like. Another test gives the user an invalid token and expects the list to log them
 * out. The last two build MiPushActivity with a push body and read the intent it starts to see
 * what it forwards to SplashActivity.
 */
package cn.dravanor.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import cn.dravanor.activity.SplashActivity;
import cn.dravanor.activity.chat.GroupNoticeActivity;
import localserver.LocalServer;

/** The message lists MainActivity opens (@me, likes) and the new-followers list, each as its user sees it; the push-click trampoline. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class MessageListsTest {

    private LocalServer server;
    private JSONObject author;
    private JSONObject reader;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        author = Screens.user(server, "13800000061");
        reader = Screens.user(server, "13800000062");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * Climbs from the matching text view to the view whose parent is the RecyclerView, so the
     * result is the whole row that takes clicks; it is null when the text is absent.
     */
    private static View row(Activity screen, String text) {
        View v = Screens.find(screen.getWindow().getDecorView(), TextView.class, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The newest message of that type (its post_title), "" when none is left. */
    private String newest(JSONObject user, String type) {
        try {
            return Screens.api(server, "getMsgList", user, "type", type).optString("post_title");
        } catch (Exception e) {
            return null;
        }
    }

    private String post(String title) throws Exception {
        return Screens.api(server, "newPost", author, "forum_id", "1", "title", title, "content", "<p>正文</p>", "forward_type", "0").getString("id");
    }

    @Test
    public void aPostMentioningMeShowsInMyAtList() throws Exception {
        // The at parameter carries the mentioned user's id, which puts the post in that user's @
        // list.
        Screens.api(server, "newPost", author, "forum_id", "1", "title", "组队", "content", "<p>一起</p>", "forward_type", "0",
                "at", reader.getString("id"));
        Screens.signIn(reader);
        ATmeActivity list = open(ATmeActivity.class);
        Screens.waitFor(() -> row(list, author.optString("nickname") + " @了你") != null);
        assertFalse(list.findViewById(R.id.no_message_layout_text).isShown());
    }

    @Test
    public void likesOfMyPostsShowAndADeleteAndAClearReachTheServer() throws Exception {
        // The two posts are liked in this order, so the like on 攻略一则 is the newer one.
        String first = post("开荒心得"), second = post("攻略一则");
        Screens.api(server, "like", reader, "id", first, "type", "1");
        Screens.api(server, "like", reader, "id", second, "type", "1");
        Screens.signIn(author);
        PraiseActivity list = open(PraiseActivity.class);
        String title = reader.optString("nickname") + "赞了 你的主题";
        Screens.waitFor(() -> row(list, title) != null);
        assertFalse(list.findViewById(R.id.tv_empty_msg).isShown());
        // The wait below passes only when the newest remaining like is on 开荒心得, which means the
        // confirmed deletion removed the like on 攻略一则.
        row(list, title).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        Screens.waitFor(() -> "开荒心得".equals(newest(author, "like")));

        list.findViewById(R.id.clear_msg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // After the clear, the response has no post_title, and JSONObject.optString gives "" for a
        // missing key.
        Screens.waitFor(() -> "".equals(newest(author, "like")));
        // the screen hides the refresh layout that holds the list, and its old rows with it
        Screens.waitFor(() -> row(list, title) == null || !row(list, title).isShown());
    }

    @Test
    public void anExpiredSignInOnTheLikesListLogsTheUserOut() {
        Screens.signIn(author);
        // The unusable token makes the list's first request fail as an expired sign-in, and the
        // screen answers by logging the user out.
        DravaNorApplication.getInstance().getCurrentUser().setToken("expired");
        open(PraiseActivity.class);
        Screens.waitFor(() -> !DravaNorApplication.isLogin());
    }

    @Test
    public void aNewFollowerShowsInMyFollowersList() throws Exception {
        Screens.api(server, "follow", reader, "to_user_id", author.getString("id"));
        Screens.signIn(author);
        AttentMeActivity list = open(AttentMeActivity.class);
        Screens.waitFor(() -> row(list, reader.optString("nickname") + " 关注了你") != null);
        assertFalse(list.findViewById(R.id.go_to_look_message_text).isShown());
    }

    @Test
    public void pushClickOpensTheSplashWithTheRoutingExtras() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MiPushActivity.class)
                .putExtra("body", "{\"extra\":{\"action-type\":\"0\",\"action-target\":\"42\"}}");
        MiPushActivity trampoline = Robolectric.buildActivity(MiPushActivity.class, push).setup().get();
        // Runs the main looper's pending work so that the trampoline's start of the splash and its
        // finish have happened before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(trampoline).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("action-type"));
        assertEquals("42", next.getStringExtra("action-target"));
        assertTrue(trampoline.isFinishing());
    }

    @Test
    public void pushClickWhileTheAppIsOpenOnlyOpensTheSplash() {
        // Setting up a GroupNoticeActivity first means an activity of the app is already open when
        // the push is clicked.
        Robolectric.buildActivity(GroupNoticeActivity.class).setup();
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MiPushActivity.class)
                .putExtra("body", "{\"extra\":{\"message-type\":\"like\"}}");
        MiPushActivity trampoline = Robolectric.buildActivity(MiPushActivity.class, push).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(trampoline).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // In that case the splash is started without copying the message-type extra.
        assertNull(next.getStringExtra("message-type"));
    }
}

/*
 * Seeds a post and a comment on it by one user through the server API, then signs in as a
 * different user and opens UserHomeActivity for the author through the "userId" extra. The test
 * checks that the pager's first page lists the post's title and its second page lists the comment.
 * Each test starts its own LocalServer through Screens.start and stops it afterwards, so data
 * seeded here never carries into another test.
 */
package cn.dravanor.activity.user;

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

import cn.dravanor.R;
import cn.dravanor.activity.Screens;
import localserver.LocalServer;

/** A user's home tabs: the posts (UserCommunityFragment) and comments (UserPingFragment) the server keeps for that user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h10000dp")
public class UserHomeTabsTest {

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
    public void tabsListTheUsersPostsAndComments() throws Exception {
        JSONObject author = Screens.user(server, "13800000059");
        String postId = Screens.api(server, "newPost", author, "forum_id", "1", "title", "我的第一帖", "content", "<p>正文</p>",
                "forward_type", "0").getString("id");
        Screens.api(server, "newComment", author, "post_id", postId, "content", "自己顶一下");
        // Signing in as a second account makes the viewer differ from the author, so the tabs must
        // show the author's data found by the userId extra.
        Screens.signIn(Screens.user(server, "13800000060"));
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UserHomeActivity.class).putExtra("userId", author.getString("id"))).setup().get();
        // The first page fills asynchronously, so the empty layout is checked only after the
        // post's title has appeared.
        Screens.waitFor(() -> Screens.find(home.findViewById(R.id.user_viewpager), TextView.class, "我的第一帖") != null);
        org.junit.Assert.assertFalse(home.findViewById(R.id.empty_layout_test).isShown());
        ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.user_viewpager)).setCurrentItem(1);
        Screens.waitFor(() -> Screens.find(home.findViewById(R.id.ping_recyclerView), TextView.class, "自己顶一下") != null);
    }
}

package cn.dravanor.activity.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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

/** The post lists a forum's tools open (ForumHomeActivityKT.openTool): hot posts (type 1) and the typed lists (types 2-4). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h10000dp")
public class ForumPostListsTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        JSONObject author = Screens.user(server, "13800000071");
        Screens.api(server, "newPost", author, "forum_id", "1", "title", "开荒心得", "content", "<p>正文</p>", "forward_type", "0");
        Screens.api(server, "newPost", author, "forum_id", "3", "title", "闲聊一下", "content", "<p>正文</p>", "forward_type", "0");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> type, Intent tool) {
        return Robolectric.buildActivity(type, tool.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static boolean shows(Activity screen, String text) {
        return Screens.find(screen.getWindow().getDecorView(), TextView.class, text) != null;
    }

    @Test
    public void hotToolListsTheForumsOwnPosts() {
        ShowFroimHotPostActivity hot = open(ShowFroimHotPostActivity.class, new Intent().putExtra("froumId", "1").putExtra("title", "热门"));
        Screens.waitFor(() -> shows(hot, "开荒心得"));
        assertEquals("热门", ((TextView) hot.findViewById(R.id.title)).getText().toString());
        assertEquals("0", ((TextView) hot.findViewById(R.id.home_pop_hot_num)).getText().toString());
        assertTrue(!shows(hot, "闲聊一下"));
    }

    @Test
    public void essenceToolListsOnlyRecommendedPosts() {
        ShowFroumPostActivity all = open(ShowFroumPostActivity.class, new Intent().putExtra("froumId", "1").putExtra("title", "全部"));
        Screens.waitFor(() -> shows(all, "开荒心得"));
        assertTrue(shows(all, "正文"));
        ShowFroumPostActivity essence = open(ShowFroumPostActivity.class, new Intent().putExtra("froumId", "1")
                .putExtra("type", 2).putExtra("title", "精华"));
        Screens.waitFor(() -> essence.findViewById(R.id.default_layout_rel).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, essence.findViewById(R.id.empty_layout).getVisibility());
        assertTrue(!shows(essence, "开荒心得"));
    }
}

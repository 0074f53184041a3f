/*
 * Opens a forum's tool post lists with intents carrying "froumId", "title" and an optional "type",
 * against a local server. setUp gives forum 1 and forum 3 one post each, so a list can be checked
 * both for its own forum's post and for the absence of the other. Lists load from the server and
 * are polled until they show the expected text. Paging is tested by dragging the list with touch
 * events on the window until it cannot scroll further, then once more. Adapters are also bound
 * directly, without a server.
 */
package cn.dravanor.activity.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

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
import cn.dravanor.adapter.PostListAdapter;
import cn.dravanor.beans.Post;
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
        // Forum 3's post, which forum 1's lists must not show.
        Screens.api(server, "newPost", author, "forum_id", "3", "title", "闲聊一下", "content", "<p>正文</p>", "forward_type", "0");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> type, Intent tool) {
        // setClass turns an extras-only intent into one aimed at the screen's class.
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

    /** A finger drawn slowly (no fling) up the list from 90% to 10% of its height, in window coordinates. */
    private static void pushUp(Activity screen, View list) {
        // Works in window coordinates because the touches go to the decor view. For example, a
        // list at y 0 and 640 tall is dragged from 576 to 64 in ten moves of 51.2 each.
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float from = at[1] + list.getHeight() * 0.9f;
        float to = at[1] + list.getHeight() * 0.1f;
        View window = screen.getWindow().getDecorView();
        // All events share the down time, which makes them one gesture.
        long down = SystemClock.uptimeMillis();
        long time = down;
        window.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            // The moves are 1000 ms apart, which keeps the velocity at lift low, so the list moves
            // only by the drag and does not fling.
            time += 1000;
            window.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        // Lifts at the last point at the last move's time.
        window.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_UP, x, to, 0));
        // Runs the layout and any load that the drag posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void hotPostsLoadTheNextPageWhenPushedUpAtTheListsEnd() throws Exception {
        JSONObject author = Screens.user(server, "13800000072");
        // Thirty new posts plus setUp's one make 31 in forum 1, more than the first page of 25.
        for (int i = 1; i <= 30; i++) {
            Screens.api(server, "newPost", author, "forum_id", "1", "title", "热帖" + i, "content", "<p>正文</p>", "forward_type", "0");
        }
        ShowFroimHotPostActivity hot = open(ShowFroimHotPostActivity.class, new Intent().putExtra("froumId", "1").putExtra("title", "热门"));
        RecyclerView list = hot.findViewById(R.id.post_recyclerView);
        // The first page holds 25 items; the child check makes sure the list is laid out before
        // any drag.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 25 && list.getChildCount() > 0);
        // Drags until the bottom is reached, capped at 50 so a list that never ends cannot loop
        // forever.
        for (int i = 0; i < 50 && list.canScrollVertically(1); i++) {
            pushUp(hot, list);
        }
        assertTrue(!list.canScrollVertically(1));
        // One more push at the list's end asks for the next page.
        pushUp(hot, list);
        Screens.waitFor(() -> list.getAdapter().getItemCount() > 25);
    }

    @Test
    public void aRefreshThatBringsPostsHidesTheEmptyView() throws Exception {
        // Forum "2" has no posts at first; once loading is over (default_layout_rel gone), the
        // empty view shows.
        ShowFroumPostActivity all = open(ShowFroumPostActivity.class, new Intent().putExtra("froumId", "2").putExtra("title", "全部"));
        Screens.waitFor(() -> all.findViewById(R.id.default_layout_rel).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, all.findViewById(R.id.empty_layout).getVisibility());
        Screens.api(server, "newPost", Screens.user(server, "13800000073"), "forum_id", "2", "title", "攻略一则", "content", "<p>正文</p>", "forward_type", "0");
        // Calls onRefresh directly, as pull-to-refresh does.
        all.onRefresh();
        Screens.waitFor(() -> shows(all, "攻略一则"));
        assertEquals(View.GONE, all.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void essenceToolListsOnlyRecommendedPosts() {
        ShowFroumPostActivity all = open(ShowFroumPostActivity.class, new Intent().putExtra("froumId", "1").putExtra("title", "全部"));
        Screens.waitFor(() -> shows(all, "开荒心得"));
        // The post's HTML content shows as its plain text.
        assertTrue(shows(all, "正文"));
        ShowFroumPostActivity essence = open(ShowFroumPostActivity.class, new Intent().putExtra("froumId", "1")
                .putExtra("type", 2).putExtra("title", "精华"));
        Screens.waitFor(() -> essence.findViewById(R.id.default_layout_rel).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, essence.findViewById(R.id.empty_layout).getVisibility());
        assertTrue(!shows(essence, "开荒心得"));
    }

    @Test
    public void aPostOfDisplayStyleZeroShowsAsAText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Post post = new Post();
        post.setId("9");
        post.setTitle("纯文字");
        post.setContent("正文");
        post.setDisplay_style(0);
        List<Post> posts = new ArrayList<>();
        posts.add(post);
        PostListAdapter adapter = new PostListAdapter(activity);
        adapter.setPosts(posts);
        // A detached RecyclerView creates rows only when measured and laid out, so both are done
        // by hand at an exact 1000 by 1000.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        // A display_style 0 row shows the title as text.
        assertTrue(Screens.find(list, TextView.class, "纯文字") != null);
    }
}

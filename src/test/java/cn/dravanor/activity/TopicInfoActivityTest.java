/*
 * Drives the topic screen against a local server with a signed-in user and one post in forum 1,
 * which is topic 1. The tests wait for the asynchronous loads, then check the topic title, the
 * post list, subscribing with the server's record of it, the post button's editor intent, the
 * toast for a missing topic id, and the retry of a page of posts after a failed load. pullUp
 * reaches the refresh layout's private load-more listener by reflection and calls it, in place of
 * a drag gesture.
 */
package cn.dravanor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import cn.dravanor.R;
import cn.dravanor.fragment.topic.HotPostFragment;
import cn.dravanor.view.SuperSwipeRefreshLayout;
import localserver.LocalServer;

/** The topic page as the home screen's topic links open it: its detail, its post tabs, subscribing and posting. */
@RunWith(RobolectricTestRunner.class)
public class TopicInfoActivityTest {

    private LocalServer server;
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        user = Screens.signIn(Screens.user(server, "13800000051"));
        // This post is the one the topic page must list, and the first of the 26 the retry test
        // counts.
        Screens.api(server, "newPost", user, "forum_id", "1", "title", "新手开荒记", "content", "第一天", "forward_type", "0");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static TopicInfoActivity open(String topicId) {
        return Robolectric.buildActivity(TopicInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TopicInfoActivity.class).putExtra("topic_id", topicId)).setup().get();
    }

    @Test
    public void topicShowsItsPostsAndIsSubscribed() throws Exception {
        TopicInfoActivity topic = open("1");
        TextView title = topic.findViewById(R.id.topic_name);
        // The title is filled in only after the detail request returns, so the test polls for it.
        Screens.waitFor(() -> "#新手村".contentEquals(title.getText()));
        Screens.waitFor(() -> Screens.find(topic.getWindow().getDecorView(), TextView.class, "新手开荒记") != null);

        TextView subscribe = topic.findViewById(R.id.sub_btn);
        assertEquals("订阅", subscribe.getText().toString());
        subscribe.performClick();
        Screens.waitFor(() -> "已订阅".contentEquals(subscribe.getText()));
        // Subscribing must also reach the server, where topic 1 heads the user's followed-topic
        // list.
        assertEquals("1", Screens.api(server, "getUserFollowTopicRecommend", user)
                .getJSONArray("list").getJSONObject(0).getString("topic_id"));
    }

    @Test
    public void postButtonOpensTheEditorWithTheTopic() {
        TopicInfoActivity topic = open("1");
        Screens.waitFor(() -> "#新手村".contentEquals(((TextView) topic.findViewById(R.id.topic_name)).getText()));
        topic.findViewById(R.id.send_post_img).performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.send_txt).performClick();
        Screens.waitFor(() -> shadowOf(topic).peekNextStartedActivityForResult() != null);
        Intent editor = shadowOf(topic).getNextStartedActivityForResult().intent;
        assertEquals(SendArticleActivity.class.getName(), editor.getComponent().getClassName());
        // The topic name is handed on under the extra key topicNmae, spelt as the screen reads it.
        assertEquals("新手村", editor.getStringExtra("topicNmae"));
    }

    @Test
    public void withoutATopicIdThePageSaysSo() {
        open(null);
        // The toast uses a custom view, so its text is read from tv_message and not from the
        // standard toast text.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message);
        assertEquals("找不到对应的话题", toast.getText().toString());
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() throws Exception {
        // Posts 2 through 26 add 25, so with the one from setUp the topic holds 26; the first load
        // shows 25, leaving exactly one for the next page.
        for (int i = 2; i <= 26; i++) {
            Screens.api(server, "newPost", user, "forum_id", "1", "title", "攻略" + i, "content", "正文", "forward_type", "0");
        }
        TopicInfoActivity topic = open("1");
        HotPostFragment hot = (HotPostFragment) topic.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HotPostFragment).findFirst().get();
        RecyclerView list = hot.getView().findViewById(R.id.topic_recycler_view);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 25);
        android.content.SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
        // Pointing server_url at a port with nothing listening makes the next-page request fail,
        // which the screen reports as a timeout toast.
        settings.edit().putString("server_url", "http://127.0.0.1:1").commit();
        pullUp(hot);
        Screens.waitFor(() -> "服务器请求超时".equals(Screens.toast()));
        settings.edit().putString("server_url", server.baseUrl()).commit();
        pullUp(hot);
        // After the address is restored, a second pull-up must fetch the same page again and add
        // the 26th post, which only happens if the failed attempt did not move the page on.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 26);
    }

    /** A pull-up at the end of the list, as the refresh layout hands it on. */
    private static void pullUp(HotPostFragment fragment) throws Exception {
        // The listener is a private field of the refresh layout, so it is read by reflection and
        // its onLoadMore called directly; renaming the field makes getDeclaredField throw.
        java.lang.reflect.Field listener = SuperSwipeRefreshLayout.class.getDeclaredField("pushLoadMoreListener");
        listener.setAccessible(true);
        ((SuperSwipeRefreshLayout.OnPushLoadMoreListener) listener.get(fragment.getView().findViewById(R.id.gank_swipe_refresh_layout))).onLoadMore();
    }
}

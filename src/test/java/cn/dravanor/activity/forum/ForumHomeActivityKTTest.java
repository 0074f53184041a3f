/*
 * Exercises a forum's home screen and the screens it starts, against a fresh local server where
 * setUp gives forum "1", named 新手村, one post by the author. Screens are opened with the forum id
 * under the extra key "froumId". The tests poll until a given title shows, because lists fill from
 * server answers. Screens started from the home are then built from its next started intent. The
 * reader signs in only in tests that need a user; the others run as a guest. The tall "h10000dp"
 * qualifier gives the screen room so that rows far down are laid out and can be found.
 */
package cn.dravanor.activity.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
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
import org.robolectric.util.ReflectionHelpers;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.CurrencyWebActivity;
import cn.dravanor.activity.Screens;
import cn.dravanor.activity.SendArticleActivity;
import cn.dravanor.activity.login.LoginActivity;
import cn.dravanor.adapter.ForumHomeAdapter;
import cn.dravanor.beans.Post;
import cn.dravanor.beans.PostUser;
import cn.dravanor.utils.ConsentUtils;
import localserver.LocalServer;

/** A forum's home and the screens it opens: its posts, like, subscribe, the compose gate, post search and moderators. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h10000dp")
public class ForumHomeActivityKTTest {

    private LocalServer server;
    /**
     * Writes the posts that the lists show.
     */
    private JSONObject author;
    /**
     * Likes, subscribes and composes; it is signed in only where a test needs it.
     */
    private JSONObject reader;
    /**
     * Id of setUp's post, used to read its like_count back from the server.
     */
    private String postId;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        author = Screens.user(server, "13800000031");
        reader = Screens.user(server, "13800000032");
        postId = Screens.api(server, "newPost", author, "forum_id", "1", "title", "开荒心得", "content", "<p>正文</p>",
                "forward_type", "0").getString("id");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opened as the lists open a top-level forum; returns once the forum's post shows. */
    private static <T extends Activity> T open(Class<T> type, String forumId, String title) {
        // The key is spelled "froumId" as the screens read it; FindForumActivity is opened with a
        // null id, which is stored as a null extra.
        T screen = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("froumId", forumId)).setup().get();
        // Returns only once the title is on screen, so callers can click rows straight away.
        Screens.waitFor(() -> Screens.find(screen.getWindow().getDecorView(), TextView.class, title) != null);
        return screen;
    }

    private static boolean shows(Activity screen, String text) {
        // True while some TextView in the window matches text.
        return Screens.find(screen.getWindow().getDecorView(), TextView.class, text) != null;
    }

    @Test
    public void forumHomeListsItsPostsAndALikeReachesTheServer() throws Exception {
        Screens.signIn(reader);
        ForumHomeActivityKT home = open(ForumHomeActivityKT.class, "1", "开荒心得");
        assertEquals("新手村", ((TextView) home.findViewById(R.id.froum_name)).getText().toString());
        View row = Screens.find(home.getWindow().getDecorView(), TextView.class, "开荒心得");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.like_rel).performClick();
        // The like is sent asynchronously, so the server's post detail is polled until like_count
        // reaches 1; a failed call counts as not yet.
        Screens.waitFor(() -> {
            try {
                return Screens.api(server, "getPostDetail", reader, "post_id", postId).getInt("like_count") == 1;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void aPostWithoutAForumIsListed() {
        // Drives the adapter directly in a bare activity, with a post that has no forum set; the
        // bound row must still show its title.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PostUser user = new PostUser();
        user.setNickname("作者");
        user.setAvatar("");
        Post post = new Post();
        post.setId("9");
        post.setTitle("无版块");
        post.setContent("正文");
        post.setDisplay_style(1);
        post.setUser(user);
        List<Post> posts = new ArrayList<>();
        posts.add(post);
        ForumHomeAdapter adapter = new ForumHomeAdapter(activity);
        adapter.setPosts(posts);
        // A plain FrameLayout serves as the parent, because only the holder's own views are
        // checked.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        assertTrue(Screens.find(holder.itemView, TextView.class, "无版块") != null);
    }

    @Test
    public void aLikeWithAnExpiredSignInLogsTheUserOut() throws Exception {
        Screens.signIn(reader);
        ForumHomeActivityKT home = open(ForumHomeActivityKT.class, "1", "开荒心得");
        // Overwrites the token on the in-memory current user, so the server rejects the like and
        // the app signs the user out.
        DravaNorApplication.getInstance().getCurrentUser().setToken("expired");
        View row = Screens.find(home.getWindow().getDecorView(), TextView.class, "开荒心得");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.like_rel).performClick();
        Screens.waitFor(() -> !DravaNorApplication.isLogin());
    }

    @Test
    public void aPostsTagOpensTheTopicOfItsForum() throws Exception {
        // A second post with the tag 攻略; clicking the tag starts the topic screen with topic_id
        // "1", the forum's own id.
        Screens.api(server, "newPost", author, "forum_id", "1", "title", "带标签", "content", "x", "forward_type", "0",
                "post_tags", "攻略");
        ForumHomeActivityKT home = open(ForumHomeActivityKT.class, "1", "带标签");
        Screens.click(home.getWindow().getDecorView(), "攻略");
        assertEquals("1", shadowOf(home).getNextStartedActivity().getStringExtra("topic_id"));
    }

    @Test
    public void webToolsPageStoresItsDataForTheForum() {
        ConsentUtils.saveConsent(); // the web screen reports the device, which the SDKs set up at consent
        ConsentUtils.initAfterConsent();
        // 工具箱 is the tools entry; it is the text waited for and then clicked.
        ForumHomeActivityKT home = open(ForumHomeActivityKT.class, "1", "工具箱");
        Screens.click(home.getWindow().getDecorView(), "工具箱");
        CurrencyWebActivity web = Robolectric.buildActivity(CurrencyWebActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Object bridge = shadowOf(Screens.find(web.getWindow().getDecorView(), WebView.class, null)).getJavascriptInterface("BFJSPostObj");
        // Calls postMessage the way the page's script does; a setStore message's data string is
        // stored as the web data of forum "1".
        ReflectionHelpers.callInstanceMethod(bridge, "postMessage",
                ReflectionHelpers.ClassParameter.from(String.class, "{\"type\":\"setStore\",\"data\":\"{\\\"tab\\\":2}\"}"));
        assertEquals("{\"tab\":2}", DravaNorApplication.getInstance().getWebData("1"));
    }

    @Test
    public void subscribeButtonFollowsTheForumsTopic() throws Exception {
        Screens.signIn(reader);
        ForumHomeActivityKT home = open(ForumHomeActivityKT.class, "1", "开荒心得");
        // The starting state is read from the button's text, so the test works whether forum 1
        // begins subscribed or not; the click toggles it.
        boolean before = shows(home, "已订阅");
        Screens.click(home.getWindow().getDecorView(), before ? "已订阅" : "订阅");
        Screens.waitFor(() -> shows(home, before ? "订阅" : "已订阅"));
        String mine = Screens.api(server, "getUserFollowTopicRecommend", reader).toString();
        // The forum's name must be among the followed topics exactly when the state flipped to
        // subscribed.
        assertEquals(!before, mine.contains("新手村"));
    }

    @Test
    public void composeGateOpensTheEditorForASignedInUserAndLoginOtherwise() {
        // Opened as a guest, so the compose button starts the login screen.
        ForumHomeActivityKT guest = open(ForumHomeActivityKT.class, "1", "开荒心得");
        guest.findViewById(R.id.send_post_btn_forum).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        Screens.signIn(reader);
        // A new home is opened after sign-in; here the compose button shows a popup of compose
        // kinds instead.
        ForumHomeActivityKT home = open(ForumHomeActivityKT.class, "1", "开荒心得");
        home.findViewById(R.id.send_post_btn_forum).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.send_txt).performClick();
        // The editor is started asynchronously after send_txt, hence the poll.
        Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(SendArticleActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchInTheForumFindsItsPost() {
        ForumHomeActivityKT home = open(ForumHomeActivityKT.class, "1", "开荒心得");
        home.findViewById(R.id.search_img).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        SearchForumActivity search = Robolectric.buildActivity(SearchForumActivity.class, intent).setup().get();
        // The search screen shows the forum's name as its header.
        assertEquals("新手村", ((TextView) search.findViewById(R.id.comm_search_name)).getText().toString());
        EditText edit = search.findViewById(R.id.search_content);
        edit.setText("开荒");
        // Sends the IME search action, as the keyboard's search key does.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> shows(search, "开荒心得"));
    }

    @Test
    public void searchTappedWhileTheForumDetailReloadsStartsNothing() {
        ForumHomeActivityKT home = open(ForumHomeActivityKT.class, "1", "开荒心得");
        // The reload this result starts is still running when search is tapped, and the tap starts
        // no screen.
        home.onActivityResult(2008, Activity.RESULT_OK, null); // back from the forum's management page
        home.findViewById(R.id.search_img).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void moderatorsButtonListsTheForumsManagers() throws Exception {
        // The server lists this number's user among forum 1's moderators, so its nickname must
        // show on the owners screen.
        JSONObject manager = Screens.user(server, "13900000009");
        ForumHomeActivityKT home = open(ForumHomeActivityKT.class, "1", "开荒心得");
        home.findViewById(R.id.open_moderator).performClick();
        ShowFourmOwenrKt owners = Robolectric.buildActivity(ShowFourmOwenrKt.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> shows(owners, manager.optString("nickname")));
    }

    @Test
    public void childForumListsItsOwnPosts() throws Exception {
        Screens.api(server, "newPost", author, "forum_id", "2", "title", "攻略一则", "content", "<p>正文</p>", "forward_type", "0");
        // Forum "2" shows its own post, and forum 1's post must be absent.
        ChildFroumActivity child = open(ChildFroumActivity.class, "2", "攻略一则");
        assertTrue(!shows(child, "开荒心得"));
    }

    @Test
    public void findForumsListsTheCategoriesAndItsSearchFindsAForumAndKeepsTheWord() {
        // The forum finder needs no forum id; it waits for the category name 闲聊区.
        FindForumActivity find = open(FindForumActivity.class, null, "闲聊区");
        find.findViewById(R.id.findSearchBtn).performClick();
        Intent intent = shadowOf(find).getNextStartedActivity();
        FindFroumSearchActivity search = Robolectric.buildActivity(FindFroumSearchActivity.class, intent).setup().get();
        EditText edit = search.findViewById(R.id.search_content);
        edit.setText("闲聊");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> shows(search, "闲聊区"));
        // A second search screen built from the same intent shows the word typed earlier, so the
        // word outlives the screen.
        FindFroumSearchActivity again = Robolectric.buildActivity(FindFroumSearchActivity.class, intent).setup().get();
        assertTrue(shows(again, "闲聊"));
    }
}

/*
 * Checks the published tab of the post management screen against posts stored on the local server.
 * setUp creates 26 posts for one author, signs in, and waits until the first fragment's
 * RecyclerView holds 25 items, so the first page holds 25 and one post is left for the next page.
 * The tests then either load more or delete a post through its row button and the confirmation
 * dialog.
 */
package cn.dravanor.activity.user;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.dravanor.R;
import cn.dravanor.activity.Screens;
import localserver.LocalServer;

/** The own posts by review state: the published tab pages through them and deletes one. */
@RunWith(RobolectricTestRunner.class)
public class PostManagerActivityTest {

    private LocalServer server;
    private JSONObject author;
    private PostManagerActivity screen;
    private RecyclerView published;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        author = Screens.user(server, "13800000051");
        // 26 posts is one more than the first page of 25, so exactly one row is left for the
        // load-more page.
        for (int i = 1; i <= 26; i++) {
            Screens.api(server, "newPost", author, "forum_id", "1", "title", "攻略" + i, "content", "<p>正文</p>", "forward_type", "0");
        }
        Screens.signIn(author);
        screen = Robolectric.buildActivity(PostManagerActivity.class).setup().get();
        // The first fragment is taken as the published tab; both its list (rv) and its refresh
        // layout (rl) are looked up from its view.
        published = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv);
        // Polls because the adapter is set and filled only after the first page arrives.
        Screens.waitFor(() -> published.getAdapter() != null && published.getAdapter().getItemCount() == 25);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void publishedTabLoadsItsNextPageAtTheEnd() {
        ((SmartRefreshLayout) screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rl)).autoLoadMore();
        // Triggering load more directly on the refresh layout adds the one remaining post: 25 + 1
        // = 26.
        Screens.waitFor(() -> published.getAdapter().getItemCount() == 26);
    }

    @Test
    public void authorDeletesAPostFromItsRow() throws Exception {
        // Waits until row 0 is bound, because the delete button lives in its item view.
        Screens.waitFor(() -> published.findViewHolderForAdapterPosition(0) != null);
        published.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // 25 rows minus the deleted one leaves 24.
        Screens.waitFor(() -> published.getAdapter().getItemCount() == 24);
        // The type 4 query on the server must answer with 攻略26, the last of the posts created in
        // setUp.
        assertEquals("攻略26", Screens.api(server, "getUserPostManagement", author, "type", "4").getString("title"));
    }
}

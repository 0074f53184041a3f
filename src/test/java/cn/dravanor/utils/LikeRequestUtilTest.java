/*
 * Sends a like through LikeRequestUtil with a PagedHost that only collects the JSON replies. For a
 * signed-in user, the like goes to a post the test creates on the local server. For a signed-out
 * user, the call starts LoginActivity straight away, which the test reads from the Activity's
 * shadow without waiting.
 */
package cn.dravanor.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import kotlin.Pair;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.dravanor.activity.login.LoginActivity;
import cn.dravanor.paging.PagedHost;
import localserver.LocalServer;

/** A like sent the way the lists send it, and the logged-out path. */
@RunWith(RobolectricTestRunner.class)
public class LikeRequestUtilTest {

    private LocalServer server;
    private final List<JSONObject> replies = new ArrayList<>();

    /**
     * The host reports itself inactive and asks for a zero toast offset; its only other job is to
     * collect the replies.
     */
    private final PagedHost host = new PagedHost() {
        @Override
        public void onJsonReceived(@NonNull JSONObject json) {
            replies.add(json);
        }

        @Override
        public boolean isActive() {
            return false;
        }

        @Override
        public Pair<Integer, Integer> getToastOffset() {
            return new Pair<>(0, 0);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = CoreServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void likeIsStoredByTheServer() throws Exception {
        CoreServer.signIn(server, "13800000061");
        // The post is created as the signed-in user, and its id is taken from data[0].id of the
        // answer.
        String postId = CoreServer.api(server, "newPost", "forum_id", "1", "title", "t", "content", "<p>c</p>")
                .getJSONArray("data").getJSONObject(0).getString("id");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LikeRequestUtil.sendLikeRequest(activity, postId, 1, 1, host);
        CoreServer.waitFor(() -> !replies.isEmpty());
        // An is_like of 1 in the first reply shows the server stored the like.
        assertEquals(1, replies.get(0).getJSONArray("data").getJSONObject(0).getIntValue("is_like"));
    }

    @Test
    public void signedOutUserIsSentToLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Nothing is signed in here and nothing is awaited, so the redirect must happen during the
        // call itself.
        LikeRequestUtil.sendLikeRequest(activity, "1", 1, 1, host);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Tests the creator centre against a LocalServer. setUp signs in a seeded creator, posts once as
 * that user, and has a second user like the post, which gives the centre one like. centre() opens
 * CreativeCenterActivity from the user tab's row and waits until the loading animation is gone, so
 * every read comes after the figures have loaded. Tests call centre() again after an action to get
 * a screen built from the new server state. The exchange test runs as one sequence because each
 * step depends on the state the step before it leaves.
 */
package cn.dravanor.activity.user.creativecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.dravanor.R;
import cn.dravanor.activity.DravanorPayActivity;
import cn.dravanor.activity.Screens;
import cn.dravanor.activity.ShowPostInfoActivity;
import localserver.LocalServer;

/** The creator centre opened from the user tab (a seeded creator): the author's figures, the points exchange and its records, the torch-plan records, the events. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h10000dp", shadows = Screens.PageScripts.class)
public class CreativeCenterActivityTest {

    private LocalServer server;
    private JSONObject me;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        me = Screens.signIn(Screens.user(server, "13900000010"));
        String postId = Screens.api(server, "newPost", me, "forum_id", "1", "title", "创作", "content", "<p>正文</p>",
                "forward_type", "0").getString("id");
        // This like by another user is what makes both like figures read 1 in the figures test.
        Screens.api(server, "like", Screens.user(server, "13800000058"), "id", postId, "type", "1", "action", "1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private CreativeCenterActivity centre() {
        CreativeCenterActivity centre = Screens.next(Screens.userTab(me.optString("nickname")), R.id.creative_center, CreativeCenterActivity.class);
        Screens.waitFor(() -> centre.findViewById(R.id.loadingLottie).getVisibility() == View.GONE);
        return centre;
    }

    @Test
    public void figuresCountTodaysLikesOfTheAuthorsPosts() {
        CreativeCenterActivity centre = centre();
        assertEquals("1", ((TextView) centre.findViewById(R.id.new_likes)).getText().toString());
        assertEquals("1", ((TextView) centre.findViewById(R.id.t_likes)).getText().toString());
    }

    @Test
    public void creatorExchangesThePointsOnceAndSeesTheRecords() {
        CreativeCenterActivity centre = centre();
        // The creator starts with 120 points and the exchange takes all of them, so the balance
        // falls to 0 and a later exchange is refused.
        assertEquals("120", ((TextView) centre.findViewById(R.id.exchange_num)).getText().toString());
        centre.findViewById(R.id.exchange_rel).performClick();
        // The dialog's submit button sends the exchange; the toast is polled because the reply
        // arrives asynchronously.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        Screens.waitFor(() -> "积分兑换成功".equals(Screens.toast()));
        assertEquals("0", ((TextView) centre.findViewById(R.id.exchange_num)).getText().toString());
        CreationExchangeRecordActivity exchanges = Screens.next(centre(), R.id.show_exchange, CreationExchangeRecordActivity.class);
        Screens.waitFor(() -> Screens.find(exchanges.getWindow().getDecorView(), TextView.class, "兑换120薪火积分，到账120元") != null);
        // A freshly opened centre reads the 0 balance, so the tap is refused at once and the toast
        // is checked without waiting.
        centre().findViewById(R.id.exchange_rel).performClick();
        assertEquals("积分不足，不能兑换", Screens.toast());
        CreativeCenterActivity again = centre();
        again.findViewById(R.id.to_weixin_rel).performClick();
        // This row starts DravanorPayActivity with the pay page under the local server's base URL,
        // so the expected URL follows whichever port the server took.
        Intent pay = shadowOf(again).getNextStartedActivity();
        assertEquals(DravanorPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/app_h5_webview/pay", pay.getStringExtra("url"));
        CreationTorchRecordActivity torch = Screens.next(centre(), R.id.contribution_record_icon, CreationTorchRecordActivity.class);
        // Expected post titles by tab index; each of the three torch-record tabs holds exactly one
        // seeded post.
        String[] byStatus = {"开荒路线全解", "新手配装推荐", "随手截图分享"};
        for (int i = 0; i < 3; i++) {
            ((TabLayout) torch.findViewById(R.id.post_manager_tab)).getTabAt(i).select();
            // The test relies on the fragment manager's list being in the same order as the tabs.
            View tab = torch.getSupportFragmentManager().getFragments().get(i).getView();
            String title = byStatus[i];
            Screens.waitFor(() -> Screens.find(tab, TextView.class, title) != null);
            assertEquals(1, ((RecyclerView) tab.findViewById(R.id.rv)).getAdapter().getItemCount());
        }
        Screens.click(torch.getSupportFragmentManager().getFragments().get(2).getView(), "随手截图分享");
        // Tapping the third tab's post starts the post screen with that post's id in the postId
        // extra.
        assertEquals("300005", shadowOf(torch).getNextStartedActivity().getStringExtra("postId"));
    }

    @Test
    public void eventsShowOnceAfterTheCentreReloads() {
        CreativeCenterActivity centre = centre();
        RecyclerView events = centre.findViewById(R.id.firewood_recyclerview);
        int shown = events.getAdapter().getItemCount();
        // This broadcast makes the centre load again; idling the main looper delivers it before
        // the wait for the loading animation to clear.
        centre.sendBroadcast(new Intent("com.dravanor.center.init"));
        shadowOf(Looper.getMainLooper()).idle();
        Screens.waitFor(() -> centre.findViewById(R.id.loadingLottie).getVisibility() == View.GONE);
        // An unchanged count shows that the reload replaced the event list instead of appending
        // the same events a second time.
        assertEquals(shown, events.getAdapter().getItemCount());
    }

    @Test
    public void anEventOpensItsPost() {
        CreationEventActivity events = Screens.next(centre(), R.id.show_more_activities_lay, CreationEventActivity.class);
        Screens.waitFor(() -> Screens.find(events.getWindow().getDecorView(), TextView.class, "新人创作季") != null);
        Screens.click(events.getWindow().getDecorView(), "新人创作季");
        // The started intent is built into a ShowPostInfoActivity so that its page loads; the wait
        // then looks for the expected text among the scripts sent to that page.
        Screens.pageLoaded(Robolectric.buildActivity(ShowPostInfoActivity.class, shadowOf(events).getNextStartedActivity()).setup().get());
        Screens.waitFor(() -> Screens.PageScripts.sent("薪火积分加成"));
    }
}

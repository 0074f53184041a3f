package cn.dravanor.activity.user.creativecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.dravanor.R;
import cn.dravanor.activity.Screens;
import cn.dravanor.activity.ShowPostInfoActivity;
import localserver.LocalServer;

/** The creator centre opened from the user tab: the author's figures, the exchange rule and the record screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h10000dp", shadows = Screens.PageScripts.class)
public class CreativeCenterActivityTest {

    private LocalServer server;
    private JSONObject me;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        me = Screens.signIn(Screens.user(server, "13800000057"));
        String postId = Screens.api(server, "newPost", me, "forum_id", "1", "title", "创作", "content", "<p>正文</p>",
                "forward_type", "0").getString("id");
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
    public void noPointsMeansNoExchange() {
        CreativeCenterActivity centre = centre();
        centre.findViewById(R.id.exchange_rel).performClick();
        assertEquals("积分不足，不能兑换", Screens.toast());
    }

    @Test
    public void recordScreensShowTheirListsAndAnEventOpensItsPost() {
        CreationExchangeRecordActivity exchanges = Screens.next(centre(), R.id.show_exchange, CreationExchangeRecordActivity.class);
        Screens.waitFor(() -> exchanges.findViewById(R.id.no_data_rel).getVisibility() == View.VISIBLE);
        assertEquals("暂无兑换数据", ((TextView) exchanges.findViewById(R.id.no_data_txt)).getText().toString());
        CreationEventActivity events = Screens.next(centre(), R.id.show_more_activities_lay, CreationEventActivity.class);
        Screens.waitFor(() -> Screens.find(events.getWindow().getDecorView(), TextView.class, "新人创作季") != null);
        Screens.click(events.getWindow().getDecorView(), "新人创作季");
        Screens.pageLoaded(Robolectric.buildActivity(ShowPostInfoActivity.class, shadowOf(events).getNextStartedActivity()).setup().get());
        Screens.waitFor(() -> Screens.PageScripts.sent("薪火积分加成"));
        CreationTorchRecordActivity torch = Screens.next(centre(), R.id.contribution_record_icon, CreationTorchRecordActivity.class);
        assertEquals(3, ((com.google.android.material.tabs.TabLayout) torch.findViewById(R.id.post_manager_tab)).getTabCount());
    }
}

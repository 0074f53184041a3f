/*
 * Drives UserTaskActivity's JavaScript bridge the way its page would. page() opens the task screen
 * from the user tab's row, checks that the WebView loaded the task3 path, and returns the object
 * registered as "BFJSPostObj". Tests post message strings to that object. Replies come back as
 * scripts run in the page, which the Screens.PageScripts shadow records, so each test waits on
 * PageScripts.sent for its callback name. Server state is checked through the API, for example the
 * profile's level and experience.
 */
package cn.dravanor.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.dravanor.R;
import cn.dravanor.activity.Screens;
import localserver.LocalServer;

/** The task page opened from the user tab: its page asks the app to call the server through the bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h10000dp", shadows = Screens.PageScripts.class)
public class UserTaskActivityTest {

    private LocalServer server;
    private JSONObject me;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        // The recorded scripts are static and are cleared here, so a callback name from an earlier
        // test cannot satisfy a wait.
        Screens.PageScripts.SCRIPTS.clear();
        me = Screens.signIn(Screens.user(server, "13800000056"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Joins level and experience into one string such as "3:40", so a change in either one makes
     * the before and after values differ.
     */
    private String exp() throws Exception {
        JSONObject profile = Screens.api(server, "getUserProfile", me);
        return profile.optInt("level") + ":" + profile.optInt("current_exp");
    }

    /** The task page as the user tab's row opens it, once loaded: its bridge. */
    private UserTaskActivity.JsBridge page() {
        UserTaskActivity task = Screens.next(Screens.userTab(me.optString("nickname")), R.id.task_rel, UserTaskActivity.class);
        WebView web = Screens.pageLoaded(task);
        assertEquals(true, shadowOf(web).getLastLoadedUrl().endsWith("/app_h5_webview/task3"));
        return (UserTaskActivity.JsBridge) shadowOf(web).getJavascriptInterface("BFJSPostObj");
    }

    @Test
    public void rewardTakenFromThePageIsStoredOnceADay() throws Exception {
        UserTaskActivity.JsBridge page = page();
        String before = exp();
        // A httpClient message makes the bridge call the named server method with its params and
        // answer through the callback name; the wait needs both that callback and the reward text
        // in the sent scripts.
        page.postMessage("{type:'httpClient',request_type:'post',method:'receiveTaskReward',params:{task_id:'7'},callback:'taken'}");
        Screens.waitFor(() -> Screens.PageScripts.sent("taken(") && Screens.PageScripts.sent("经验 +2"));
        org.junit.Assert.assertNotEquals(before, exp());
        // Claiming the same task again on the same day must give the already-finished reply
        // through the new callback name.
        page.postMessage("{type:'httpClient',request_type:'post',method:'receiveTaskReward',params:{task_id:'7'},callback:'again'}");
        Screens.waitFor(() -> Screens.PageScripts.sent("again(") && Screens.PageScripts.sent("今日任务已完成"));
        // takeRewards can name its task by task_id or by task_type; each reply must pass a JSON
        // object as a quoted string to its callback.
        page.postMessage("{type:'takeRewards',task_id:8,callback:'first'}");
        page.postMessage("{type:'takeRewards',task_type:5,callback:'second'}");
        Screens.waitFor(() -> Screens.PageScripts.sent("first('{") && Screens.PageScripts.sent("second('{"));
        // Repeating task 8 must answer with a JSON body that carries an errors key instead of a
        // second reward.
        page.postMessage("{type:'takeRewards',task_id:8,callback:'repeat'}");
        Screens.waitFor(() -> Screens.PageScripts.sent("repeat('{\"errors\""));
    }

    @Test
    public void expiredSessionOnThePageSignsTheUserOut() throws Exception {
        UserTaskActivity.JsBridge page = page();
        // Emptying the server API's private tokens map by reflection drops every session on the
        // server while the app still thinks it is signed in.
        java.lang.reflect.Field tokens = server.api.getClass().getDeclaredField("tokens");
        tokens.setAccessible(true);
        ((java.util.Map<?, ?>) tokens.get(server.api)).clear();
        page.postMessage("{type:'httpClient',request_type:'get',method:'getUserProfile',params:{},callback:'me'}");
        // The bridge's request fails on the unknown token, and the app must then leave the
        // signed-in state; no callback is awaited.
        Screens.waitFor(() -> !cn.dravanor.DravaNorApplication.isLoggedIn());
    }
}

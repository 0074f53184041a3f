/*
 * Opens LotteryActivity the way a push does. setUp signs a server user in, starts MainActivity
 * with lottery push extras, waits for it to start the lottery screen and builds that screen from
 * the recorded intent. Each test then calls the page's JsBridge postMessage directly and checks
 * the URL loaded, a started screen, a sign-out prompt or a dialog.
 */
package cn.dravanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.utils.ConsentUtils;
import cn.dravanor.view.LotteryShareDialog;
import localserver.LocalServer;

/** The lottery page as a lottery push opens it, signed in, and what its page asks of the app. */
@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest {

    private LocalServer server;
    private JSONObject user;
    private LotteryActivity lottery;
    private LotteryActivity.JsBridge page;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        user = Screens.user(server, "13800000081");
        user.remove("mid"); // no account id for MainActivity's re-login to check, so the session stays as it is
        Screens.signIn(user);
        // a push of lottery 1 (action-type 2) opens it through MainActivity
        ConsentUtils.saveConsent();
        ConsentUtils.initAfterConsent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("action-type", "2").putExtra("action-target", "1")).setup().get();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        Screens.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent push = shadowOf(main).getNextStartedActivity();
        assertEquals(LotteryActivity.class.getName(), push.getComponent().getClassName());
        lottery = Robolectric.buildActivity(LotteryActivity.class, push).setup().get();
        // The bridge is held as LotteryActivity.JsBridge, so tests call postMessage without
        // reflection.
        page = (LotteryActivity.JsBridge) shadowOf(Screens.find(lottery.getWindow().getDecorView(), WebView.class, null)).getJavascriptInterface("BFJSPostObj");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pageIsOpenedSignedInAndShowsItsRules() throws Exception {
        String url = shadowOf(Screens.find(lottery.getWindow().getDecorView(), WebView.class, null)).getLastLoadedUrl();
        // The signed-in user's token and id are appended as query parameters to the page for
        // lottery 1.
        assertEquals("https://www.dravanor.cn/lottery2/1?access_token=" + user.getString("access_token") + "&access_uid=" + user.getString("id"), url);
        // The message is loose JavaScript object notation with bare keys and single quotes, not
        // strict JSON.
        page.postMessage("{type:'lottery_rule',id:'231285'}");
        // The rules screen is started for a result, with the message's id passed on as postId.
        Intent rules = shadowOf(lottery).getNextStartedActivityForResult().intent;
        assertEquals(ShowPostConetntActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("231285", rules.getStringExtra("postId"));
    }

    @Test
    public void expiredSignInOnThePageEndsItAndCloses() {
        page.postMessage("{type:'need_login'}");
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment prompt = (DialogFragment) lottery.getSupportFragmentManager().getFragments().get(0);
        // Confirming the prompt must finish the activity at once, while the sign-out is polled
        // for, since it completes later.
        Screens.click(prompt.getDialog().getWindow().getDecorView(), "确 定");
        assertTrue(lottery.isFinishing());
        Screens.waitFor(() -> !DravaNorApplication.isLoggedIn());
    }

    @Test
    public void shareAskedFromThePageBridgeThreadOpensTheShareDialog() throws Exception {
        // postMessage runs on a non-main thread as a WebView bridge call would. join and then idle
        // let anything it posted to the main looper run before the dialog is checked.
        Thread bridge = new Thread(() -> page.postMessage("{type:'share'}"));
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LotteryShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

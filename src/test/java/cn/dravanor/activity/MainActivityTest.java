/*
 * Builds MainActivity against a local server started by Screens, with consent granted and the
 * subscription flag set. Tests edit the server's in-memory records by reflection and sign users in
 * through Screens. They then drive the screen and read what it started, which dialog fragment it
 * added, or the last toast. started drains every recorded start on each poll and keeps the last
 * match, so earlier unrelated starts do not hide the one wanted.
 */
package cn.dravanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.utils.ConsentUtils;
import localserver.ApiServer;
import localserver.LocalServer;

/** MainActivity's own work once started: the update check, the send button and its posting gate, re-login, push extras, leaving. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        ConsentUtils.saveConsent();
        ConsentUtils.initAfterConsent();
        // Marks the forum subscription done in BF_DATE before any MainActivity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("BF_DATE", Context.MODE_PRIVATE).edit()
                .putBoolean("isSubscribeFroum", true).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    /** The server's own record of a thing (by field name of ApiServer), as its operator would edit it. */
    private JsonObject record(String field, String key) throws Exception {
        // The field is private, so reflection opens it. With a null key the field itself is
        // returned as a JsonObject; otherwise it is read as a map from id to record. The returned
        // object is the server's own, so edits change what it serves.
        Field f = ApiServer.class.getDeclaredField(field);
        f.setAccessible(true);
        Object value = f.get(server.api);
        return key == null ? (JsonObject) value : ((Map<String, JsonObject>) value).get(key);
    }

    /** The next start of that screen (Intent.class: of a chooser) by {@code from}. */
    private static Intent started(Activity from, Class<?> type) {
        Intent[] found = new Intent[1];
        Screens.waitFor(() -> {
            // Consumes all starts recorded so far; a later match overwrites an earlier one, so the
            // newest is returned.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                // Passing Intent.class matches by ACTION_CHOOSER instead of by component class
                // name.
                if (type == Intent.class ? Intent.ACTION_CHOOSER.equals(i.getAction())
                        : i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static DialogFragment dialog(MainActivity main, String tag) {
        // Waits for the fragment to be added, then idles so its dialog exists before getDialog is
        // called.
        Screens.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Signed in with no account id for MainActivity's re-login to check, so the session stays as it is. */
    private JSONObject signedIn(String tel) throws Exception {
        JSONObject user = Screens.user(server, tel);
        user.remove("mid");
        return Screens.signIn(user);
    }

    private static void sendArticle(MainActivity main) {
        main.findViewById(R.id.send_comm).performClick();
        // The send button opens a popup window, and its send_txt item is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.send_txt).performClick();
    }

    @Test
    public void newerForcedVersionOnTheServerCanOnlyBeDownloaded() throws Exception {
        // Raising the seed's version record to 99.0.0 and forcing it makes the update check show a
        // dialog whose cancel button is gone.
        JsonObject version = record("seed", null).getAsJsonObject("version");
        version.addProperty("version", "99.0.0");
        version.addProperty("is_force_upgrade", 1);
        version.addProperty("download", "https://www.dravanor.cn/app.apk");
        MainActivity main = open();
        View update = dialog(main, "UpdateDialogFragment").getDialog().getWindow().getDecorView();
        assertNotNull(Screens.find(update, TextView.class, "本地服务器版本记录"));
        assertEquals(View.GONE, update.findViewById(R.id.cancel_update).getVisibility());
        update.findViewById(R.id.update_btn).performClick();
        // The download goes through a chooser; its wrapped EXTRA_INTENT carries the download URL
        // as data.
        Intent browser = started(main, Intent.class).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.dravanor.cn/app.apk", browser.getDataString());
    }

    @Test
    public void sendButtonOpensTheArticleEditor() throws Exception {
        signedIn("13800000061");
        MainActivity main = open();
        sendArticle(main);
        started(main, SendArticleActivity.class);
    }

    @Test
    public void unactivatedAccountIsOfferedActivationThroughTheInvitePage() throws Exception {
        JSONObject user = signedIn("13800000062");
        // Setting is_activate to 0 on the server's user record makes the send action offer
        // activation instead of the editor.
        record("users", user.getString("id")).addProperty("is_activate", 0);
        MainActivity main = open();
        sendArticle(main);
        DialogFragment activation = dialog(main, "ActivationDialogFragment");
        activation.getDialog().findViewById(R.id.update_btn).performClick();
        Intent invite = started(main, InviteInfoActivity.class);
        // The invite URL must carry the user's access token.
        assertTrue(invite.getStringExtra("inviteUrl").contains("token=" + user.getString("access_token")));
    }

    @Test
    public void staleSignInIsEndedWhenMainRelogs() throws Exception {
        // Screens.signIn keeps no sign-in key, so the server refuses the re-login
        Screens.signIn(Screens.user(server, "13800000063"));
        open();
        // The refused re-login ends the session asynchronously, so the flag is polled before the
        // user and toast are checked.
        Screens.waitFor(() -> !DravaNorApplication.isLoggedIn());
        assertNull(DravaNorApplication.getInstance().getCurrentUser());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message);
        assertEquals("账号验证失败，请重新登录", toast.getText().toString());
    }

    @Test
    public void pushExtrasReachThePostThroughSplashAndMain() throws Exception {
        JSONObject author = Screens.user(server, "13800000064");
        // Another user creates the post so the push carries a real post id.
        String postId = Screens.api(server, "newPost", author, "forum_id", "1", "title", "活动公告", "content", "x", "forward_type", "0").getString("id");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("action-type", "0").putExtra("action-target", postId);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        // 600 ms of looper time lets the splash pass the push extras on to MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(splash, MainActivity.class)).setup().get();
        assertEquals(postId, started(main, ShowPostInfoActivity.class).getStringExtra("postId"));
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity main = open();
        // The first back press only shows the exit hint and leaves the screen open; the second,
        // sent right after, finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message);
        assertEquals("再按一次退出bigfun", toast.getText().toString());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}

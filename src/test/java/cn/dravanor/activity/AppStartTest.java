/*
 * Drives a first launch through the screens the app starts itself. Each step takes the intent the
 * previous activity started, builds that activity, prints its visible texts and acts on it. setUp
 * points the app at a local server through the BF_DATE preferences, so the test's requests go
 * there, and tearDown stops it. waitFor alternates main-looper time with real sleeps, so both
 * posted UI work and background replies can land. A second test checks that a post link's id is
 * kept by the application instance.
 */
package cn.dravanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.forum.SubscribeForumActivity;
import cn.dravanor.fragment.home.SubscribePostFragment;
import cn.dravanor.utils.ConsentUtils;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import com.fenrafen.bilibili.app.playurl.v1.PlayAbilityConf;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start as a fresh install runs it: the launcher intent opens SplashActivity, then the screens
 * the app itself opens, against the local server replacement. Each screen's texts are printed, so
 * `mvn -B test -Dtest=AppStartTest` is also the way to start the app here (README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // The server's own baseUrl, not a fixed address, is what the preferences receive.
        server = LocalServer.start(0);
        // server_type 5 together with server_url selects this server. commit writes synchronously,
        // so the setting is in place before any activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("BF_DATE", Context.MODE_PRIVATE).edit()
                .putInt("server_type", 5).putString("server_url", server.baseUrl()).commit();
        // as on a device: a screen the start opens must be declared in the manifest
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherLeadsThroughConsentAndSubscriptionToTheFourTabs() throws Exception {
        // another user's post in a forum of the topics the subscription step subscribes
        Screens.api(server, "newPost", Screens.user(server, "13800000091"), "forum_id", "3", "title", "欢迎新人", "content", "x", "forward_type", "0");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity splash = show(Robolectric.buildActivity(SplashActivity.class, launch).setup().get());
        // Lets 600 ms of main-looper time pass so whatever the splash schedules in that span runs;
        // open() then reads the start it recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        ShowPermissionActivity consent = show(open(splash, ShowPermissionActivity.class));
        // The click alone must record consent; the next screen is read only after this check.
        consent.findViewById(R.id.agree).performClick();
        assertTrue(ConsentUtils.hasConsented());

        SubscribeForumActivity subscribe = show(open(consent, SubscribeForumActivity.class));
        TextView button = subscribe.findViewById(R.id.subscribe_btn);
        // Waits for the button label to change to the entry text before clicking. The screen is
        // printed again so the log shows it loaded.
        waitFor(() -> "点击进入".contentEquals(button.getText()));
        show(subscribe);
        button.performClick();

        MainActivity main = show(open(subscribe, MainActivity.class));
        // All four bottom tab layouts must be visible on the main screen.
        for (int id : new int[]{R.id.mian_home_lay, R.id.mian_community_lay, R.id.mian_message_lay, R.id.mian_search_lay}) {
            assertTrue(main.findViewById(id).isShown());
        }
        // the home tab's subscribed posts list the subscribed forums' posts
        View feed = main.getSupportFragmentManager().findFragmentByTag("home").getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SubscribePostFragment).findFirst().get().getView().findViewById(R.id.attention_recyclerView);
        StringBuilder posts = new StringBuilder();
        // The builder is emptied on each poll so every pass reads only the list's current texts.
        // The wait ends once the post title created at the top appears.
        waitFor(() -> {
            collect(feed, posts.delete(0, posts.length()));
            return posts.indexOf("欢迎新人") >= 0;
        });
        main.findViewById(R.id.mian_community_lay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the community tab must add the fragment tagged calendar.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("calendar"));

        // consent set the maker's libraries up: the device config fetched the player's cloud settings
        File conf = new File(main.getDir("device_config", 0), "cache_conf.pb");
        // The cache file appears in the background, so it is polled for before parsing. Its
        // background-play switch must be on.
        waitFor(conf::exists);
        assertTrue(PlayAbilityConf.parseFrom(Files.readAllBytes(conf.toPath())).getBackgroundPlayConf().getFieldValue().getSwitch());
    }

    @Test
    public void postLinkIsKeptForThePostScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dravanor://post?id=42"));
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        // Only the id query parameter of the link is checked, read from the application instance
        // after setup.
        assertEquals("42", DravaNorApplication.instance.getOpenPostId());
    }

    /** The activity that {@code from} started, created and shown. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the recorded intent, so each started screen can be
        // opened only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void waitFor(BooleanSupplier done) {
        // At most 200 rounds of 50 ms looper time and 25 ms real sleep, about 10 s simulated and 5
        // s real. After an interrupt the restored flag makes later sleeps throw at once, so the
        // remaining rounds run without real delay.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Checked once more so that a timeout fails the test instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    private static <T extends Activity> T show(T activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[start] " + activity.getClass().getSimpleName() + ":" + texts);
        return activity;
    }

    private static void collect(View view, StringBuilder texts) {
        // Records only shown, non-empty TextViews, each prefixed by " | ". Hidden groups are still
        // walked, but their children fail isShown and add nothing.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

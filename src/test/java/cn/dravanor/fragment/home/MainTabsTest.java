/*
 * Runs MainActivity's tabs against a LocalServer on a free port. setUp points the app at that
 * server through the BF_DATE preferences and records consent before any screen starts. Most tests
 * sign in through LoginActivity with the SMS code read back from the server's passport, create
 * data over plain HTTP (sometimes with a second user's token), then open MainActivity and poll a
 * list until the expected text shows. Server state is checked over HTTP calls to /client/android.
 * The waiting helpers advance the main looper in steps and sleep briefly in real time, because
 * server replies arrive on other threads.
 */
package cn.dravanor.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.MainActivity;
import cn.dravanor.activity.ShowWebInfoActivity;
import cn.dravanor.activity.login.LoginActivity;
import cn.dravanor.activity.message.ChatActivity;
import cn.dravanor.utils.AccountApi;
import cn.dravanor.utils.ConsentUtils;

/** MainActivity's tabs against the local server replacement, logged in through the app's login screen. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; baseUrl carries that port into the app's
        // preferences.
        server = LocalServer.start(0);
        // These preferences are written before any activity starts so the app reads them on
        // launch; commit writes them synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences("BF_DATE", Context.MODE_PRIVATE).edit()
                .putInt("server_type", 5).putString("server_url", server.baseUrl()).putString("isFirstIn", "1").commit();
        // a device has an id; the host's settings have none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Consent is stored and the consent-gated setup is run here, so screens start as they
        // would after the user has agreed.
        ConsentUtils.saveConsent();
        ConsentUtils.initAfterConsent();
    }

    @After
    public void tearDown() {
        waitFor(() -> !AccountApi.loggingIn); // MainActivity's sign-in check is answered before the server goes
        server.stop();
    }

    @Test
    public void homeShowsBannerAndSubscribedForums() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View forums = main.findViewById(R.id.fourm_recyclerView);
        // The subscribed forums load asynchronously; the banner is checked only once a forum name
        // is listed.
        waitFor(() -> texts(forums).contains("闲聊区"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bvp).getVisibility());
    }

    @Test
    public void pendingPostLinkWithoutIdOpensAsAPage() {
        // A post link with nothing after /post/ must open as a web page; getOpenUrl turning null
        // shows that MainActivity has consumed the link.
        DravaNorApplication.getInstance().setOpenUrl("https://www.dravanor.cn/post/");
        MainActivity main = open();
        waitFor(() -> DravaNorApplication.getInstance().getOpenUrl() == null);
        assertEquals(ShowWebInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void subscribedPostsListAndLikeIsCounted() throws Exception {
        String token = login("13800000011");
        // The post is created over HTTP before MainActivity opens, so the first load already
        // includes it.
        String postId = field(call("newPost", token, "forum_id=3&title=first"), "id");
        MainActivity main = open();
        View list = child(main, SubscribePostFragment.class).getView().findViewById(R.id.attention_recyclerView);
        waitFor(() -> texts(list).contains("first"));
        assertFalse(child(main, SubscribePostFragment.class).getView().findViewById(R.id.no_data_home_anttent_txt).isShown());
        ((ViewGroup) list).getChildAt(0).findViewById(R.id.like_rel).performClick();
        waitFor(() -> call("getPostDetail", token, "post_id=" + postId).contains("\"is_like\":1"));
    }

    @Test
    public void voteFromSubscribedPostsIsStored() throws Exception {
        String token = login("13800000022");
        // The vote goes URL-encoded as JSON, with two options and a three-day duration.
        String vote = java.net.URLEncoder.encode("{\"duration_days\":3,\"options\":[\"red\",\"blue\"]}", "UTF-8");
        String postId = field(call("newPost", token, "forum_id=3&title=pick&vote=" + vote), "id");
        MainActivity main = open();
        View list = child(main, SubscribePostFragment.class).getView().findViewById(R.id.attention_recyclerView);
        waitFor(() -> texts(list).contains("red"));
        ((ViewGroup) list).getChildAt(0).findViewById(R.id.vote_item_left).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        waitFor(() -> call("getPostDetail", token, "post_id=" + postId).contains("\"is_attended\":1"));
        // With a single vote cast, the chosen option holds the whole share; "|100.0%|" matches
        // only a visible TextView whose entire text is that figure.
        waitFor(() -> texts(list).contains("|100.0%|"));
    }

    @Test
    public void followingTimelineShowsFollowedUsersPosts() throws Exception {
        String other = otherUser("13800000012");
        call("newPost", other, "forum_id=1&title=followed");
        String token = login("13800000013");
        // Following needs the other user's id, which is read from that user's profile using their
        // own token.
        call("follow", token, "to_user_id=" + field(call("getUserProfile", other, ""), "id"));
        MainActivity main = open();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        View list = child(main, AttentionFragment.class).getView().findViewById(R.id.attention_recyclerView);
        waitFor(() -> texts(list).contains("followed"));
        assertFalse(child(main, AttentionFragment.class).getView().findViewById(R.id.empty_hot_title_txt).isShown());
    }

    @Test
    public void emptyFollowingShowsHotUsersToFollow() throws Exception {
        String nickname = field(call("getUserProfile", otherUser("13800000020"), ""), "nickname");
        String token = login("13800000021");
        MainActivity main = open();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Idling after the page switch lets the fragment's first request start before the hot-user
        // list is read.
        idle();
        View users = child(main, AttentionFragment.class).getView().findViewById(R.id.search_result_recyclerview);
        waitFor(() -> texts(users).contains(nickname));
        ((ViewGroup) users).getChildAt(0).findViewById(R.id.click_attention).performClick();
        waitFor(() -> call("getFollowList", token, "").contains(nickname));
    }

    @Test
    public void popularPostsAreShownAndCached() throws Exception {
        call("newPost", otherUser("13800000014"), "forum_id=1&title=hot");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        View list = child(main, PopularFragment.class).getView().findViewById(R.id.popular_recyclerView);
        waitFor(() -> texts(list).contains("hot"));
        assertTrue(DravaNorApplication.getInstance().getPostJson2(2).contains("\"title\":\"hot\""));
    }

    @Test
    public void calendarShowsGamesAndSubscribesTopic() throws Exception {
        String token = login("13800000015");
        MainActivity main = open();
        // This bottom tab shows the game calendar; both expected entries must be listed before the
        // subscribe button is tapped, and the topic must then appear in the user's recommended
        // topics.
        main.findViewById(R.id.mian_community_lay).performClick();
        idle();
        View list = main.findViewById(R.id.gameCalList);
        waitFor(() -> texts(list).contains("新手村") && texts(list).contains("公测"));
        list.findViewById(R.id.gameCalItemCardSubBtn).performClick();
        waitFor(() -> call("getUserFollowTopicRecommend", token, "").contains("新手村"));
    }

    @Test
    public void userTabShowsProfile() throws Exception {
        login("13800000016");
        MainActivity main = open();
        // Clicking mian_search_lay brings up the user tab, whose username view is compared with
        // the server's nickname.
        main.findViewById(R.id.mian_search_lay).performClick();
        idle();
        // The nickname is fetched with the token the app holds, so the check compares what the
        // screen shows with the server's record for that same session.
        String nickname = field(call("getUserProfile", DravaNorApplication.getInstance().getCurrentUser().getToken(), ""), "nickname");
        waitFor(() -> nickname.contentEquals(((TextView) main.findViewById(R.id.username)).getText()));
    }

    @Test
    public void userTabRowsAskAGuestToLogIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mian_search_lay).performClick();
        idle();
        // As a guest, the name row shows the sign-in prompt, and a row that needs an account
        // starts LoginActivity.
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.username)).getText().toString());
        main.findViewById(R.id.collection_rel).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredTokenLogsOutFromUserTab() throws Exception {
        login("13800000017");
        MainActivity main = open();
        // the server forgets the session, as when it expires
        java.lang.reflect.Field tokens = server.api.getClass().getDeclaredField("tokens");
        tokens.setAccessible(true);
        ((java.util.Map<?, ?>) tokens.get(server.api)).clear();
        // Opening the user tab sends a profile request with the now unknown token, which must sign
        // the app out.
        main.findViewById(R.id.mian_search_lay).performClick();
        waitFor(() -> !DravaNorApplication.isLoggedIn());
    }

    @Test
    public void messageTabListsLetters() throws Exception {
        String other = otherUser("13800000018");
        String token = login("13800000019");
        // The letter is sent from the other user to this user's id before MainActivity opens, so
        // the first message list already includes it.
        call("newLetter", other, "to_user_id=" + field(call("getUserProfile", token, ""), "id") + "&content=hello");
        MainActivity main = open();
        main.findViewById(R.id.mian_message_lay).performClick();
        idle();
        waitFor(() -> texts(main.findViewById(R.id.message_recyclerview)).contains("hello"));
        // A second letter sent after the list has loaded shows up only if returning from the chat
        // refreshes the list.
        call("newLetter", other, "to_user_id=" + field(call("getUserProfile", token, ""), "id") + "&content=again");
        ((ViewGroup) main.findViewById(R.id.message_recyclerview)).getChildAt(0).performClick();
        Intent chat = shadowOf(main).getNextStartedActivityForResult().intent;
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        screen.onBackPressed();
        // Robolectric does not deliver activity results by itself, so the chat's result code and
        // intent are passed to MainActivity by hand, which triggers the refresh awaited next.
        shadowOf(main).receiveResult(chat, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        waitFor(() -> texts(main.findViewById(R.id.message_recyclerview)).contains("again"));
    }

    // ---------------------------------------------------------------- helpers

    private MainActivity open() {
        // Idling after setup lets the home fragments' first requests run before a test reads the
        // screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Logs in through LoginActivity by SMS code; returns the app server's token. */
    private String login(String tel) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(tel);
        // Looper time moves 1100 ms before the SMS tap, and both real and looper time move 1100 ms
        // before submit, so each tap comes more than a second after the step before it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        login.findViewById(R.id.get_sms_code).performClick();
        // The code is read from the passport server's record once one exists for this number.
        waitFor(() -> server.passport.lastSmsCode(tel) != null);
        idle();
        ((EditText) login.findViewById(R.id.et_sms_code)).setText(server.passport.lastSmsCode(tel));
        login.findViewById(R.id.agreement_rel).performClick();
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        login.findViewById(R.id.submit_rel).performClick();
        // Sign-in finishes asynchronously; the token is read from the current user only after
        // isLoggedIn turns true.
        waitFor(DravaNorApplication::isLoggedIn);
        return DravaNorApplication.getInstance().getCurrentUser().getToken();
    }

    /** A second user, signed in straight at the servers; returns the app server's token. */
    private String otherUser(String tel) throws Exception {
        get("/api/passport/sms/send?tel=" + tel);
        // The same SMS flow as login, done over HTTP: the passport login returns an access_token,
        // which the client login method exchanges for the app server's token; buvid is a fixed
        // value.
        String key = field(get("/api/passport/sms/login?tel=" + tel + "&code=" + server.passport.lastSmsCode(tel)), "access_token");
        return field(get("/client/android?method=login&buvid=b&access_key=" + key), "token");
    }

    /**
     * Turns any failure into an AssertionError, so call can be used inside BooleanSupplier
     * lambdas, which cannot throw checked exceptions.
     */
    private String call(String method, String token, String params) {
        try {
            return get("/client/android?method=" + method + "&access_token=" + token + "&" + params);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Uses a new HttpClient for each request and returns the body whatever the status code is.
     */
    private String get(String path) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.baseUrl() + path)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    /**
     * Reads a value by regex instead of parsing: the first occurrence of the name anywhere, quoted
     * or not, up to a quote, comma or closing brace. For {"id":12,"nickname":"a"}, asking for id
     * gives "12" and nickname gives "a". A value containing a comma is cut short, and a missing
     * name fails with the whole JSON as the message.
     */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"?([^\",}]*)").matcher(json);
        assertTrue(json, m.find());
        return m.group(1);
    }

    /**
     * Searches only the child fragments of the fragment tagged "home", and fails the test if no
     * fragment of the type has been added there.
     */
    private static <T extends Fragment> T child(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("home").getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    /**
     * Runs 20 rounds with a condition that never holds: about 1 s of looper time and 0.5 s of real
     * sleep.
     */
    private static void idle() {
        waitFor(() -> false, 20);
    }

    /**
     * Allows up to 300 rounds, about 15 s of looper time, then asserts, so a timeout fails the
     * test instead of letting it go on.
     */
    private static void waitFor(BooleanSupplier done) {
        waitFor(done, 300);
        assertTrue(done.getAsBoolean());
    }

    /**
     * Each round runs 50 ms of due main-looper work, then sleeps 25 ms so background threads can
     * answer; the loop stops early once done holds. On an interrupt the flag is restored and the
     * loop carries on.
     */
    private static void waitFor(BooleanSupplier done, int rounds) {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Collects the text of every visible TextView under the view, depth first, each followed by
     * '|', so tests can match a whole text as |text|. A row with a visible title "hot" and a
     * hidden count gives "hot|".
     */
    private static String texts(View view) {
        StringBuilder b = new StringBuilder();
        if (view.isShown() && view instanceof TextView) b.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) b.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }
}

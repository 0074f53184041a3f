/*
 * Drives the user screens under Robolectric against a LocalServer that setUp starts and tearDown
 * stops around every test. Two accounts take part: author, whose profile is visited, and reader,
 * who signs in for most tests. Each test opens screens through open, which builds an activity from
 * an intent and blocks until an expected text shows. It then clicks through the UI and checks the
 * outcome either on screen or by querying the server with Screens.api. Intents that an activity
 * would start are taken from its Robolectric shadow and started by hand, and fixed sleeps followed
 * by idling the main looper let late answers land.
 */
package cn.dravanor.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.Screens;
import cn.dravanor.activity.forum.ForumHomeActivityKT;
import cn.dravanor.activity.message.ChatActivity;
import localserver.LocalServer;

/** A user's home and what it opens (follow, fans list, private letters), the own lists and the server switch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h10000dp")
public class UserHomeActivityTest {

    private LocalServer server;
    private JSONObject author;
    private JSONObject reader;

    @Before
    public void setUp() throws Exception {
        // Each call to Screens.user with a distinct number gives a separate account. The JSON it
        // returns is read later for id and nickname and is passed to Screens.api and
        // Screens.signIn.
        server = Screens.start();
        author = Screens.user(server, "13800000041");
        reader = Screens.user(server, "13800000042");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * True once Screens.find locates a TextView with this text anywhere in the activity's window.
     * A null result means the text is not shown yet.
     */
    private static boolean shows(Activity screen, String text) {
        return Screens.find(screen.getWindow().getDecorView(), TextView.class, text) != null;
    }

    /**
     * setClass changes the caller's intent in place to target the requested class. setup then runs
     * create, start and resume, and the wait returns only a screen whose expected text, usually
     * server data, has arrived.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent, String text) {
        T screen = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        Screens.waitFor(() -> shows(screen, text));
        return screen;
    }

    /** The other user's home as IntentNavigator.openUserHome opens it, once the profile shows. */
    private UserHomeActivity home(JSONObject of) throws Exception {
        return open(UserHomeActivity.class, new Intent().putExtra("userId", of.getString("id")), of.getString("nickname"));
    }

    @Test
    public void followFromTheProfileShowsInTheFansList() throws Exception {
        // Reader looks at author's profile, so this is someone else's home and not the signed-in
        // user's own.
        Screens.signIn(reader);
        UserHomeActivity home = home(author);
        // An ordinary user viewing another profile must not see the manager_record entry.
        assertEquals(View.GONE, home.findViewById(R.id.manager_record).getVisibility());
        home.findViewById(R.id.user_other_attent).performClick();
        // The follow call is asynchronous. The label switching to 已关注 is the point the test treats
        // as done.
        Screens.waitFor(() -> "已关注".contentEquals(((TextView) home.findViewById(R.id.attent_user_other_txt)).getText()));
        Thread.sleep(300); // the app lets one tap through in 233 ms
        // Tapping the fans count only queues a FollowActivity intent. The test starts that
        // activity itself and waits for reader's nickname, which shows only if the follow reached
        // author's fans list.
        home.findViewById(R.id.funs_lay).performClick();
        Intent fans = shadowOf(home).getNextStartedActivity();
        assertEquals(FollowActivity.class.getName(), fans.getComponent().getClassName());
        open(FollowActivity.class, fans, reader.getString("nickname"));
    }

    @Test
    public void letterSentFromTheProfileShowsInTheOtherUsersChat() throws Exception {
        Screens.signIn(reader);
        UserHomeActivity home = home(author);
        // The send button queues a ChatActivity intent, and opening it waits for author's nickname
        // to show.
        home.findViewById(R.id.send_msg).performClick();
        Intent chatIntent = shadowOf(home).getNextStartedActivity();
        ChatActivity chat = open(ChatActivity.class, chatIntent, author.getString("nickname"));
        ((EditText) chat.findViewById(R.id.chat_edit)).setText("周末一起开荒");
        chat.findViewById(R.id.btn_send).performClick();
        // The letter counts as sent once the letter history, fetched as author with reader as the
        // other party, contains the text. Any exception while polling means the check runs again.
        Screens.waitFor(() -> {
            try {
                return Screens.api(server, "getLetterHistory", author, "to_user_id", reader.getString("id")).toString().contains("周末一起开荒");
            } catch (Exception e) {
                return false;
            }
        });

        Screens.signIn(author);
        // This copies the chat intent with toUserID and userName turned to reader, so that after
        // signing in as author the same screen opens from the other side and must show the letter.
        Intent reply = new Intent(chatIntent).putExtra("toUserID", reader.getString("id")).putExtra("userName", reader.getString("nickname"));
        open(ChatActivity.class, reply, "周末一起开荒");
    }

    @Test
    public void managerMutesTheUserFromHisProfile() throws Exception {
        // A third account signs in. This test and the next rely on it being allowed to open the
        // user control dialog on author's profile.
        Screens.signIn(Screens.user(server, "13900000009"));
        UserHomeActivity home = home(author);
        home.findViewById(R.id.user_control).performClick();
        // The control dialog's view is kept now because the reason and time pickers open as newer
        // dialogs. After that, getLatestDialog no longer returns the control dialog.
        View control = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Thread.sleep(300); // the mute reasons (getOptionList) arrive
        Screens.click(control, "禁言");
        Screens.click(control, "请选择禁言理由");
        // At this point the reason list is the latest dialog. After a reason is picked, the saved
        // control view is clicked again.
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不友善内容");
        Screens.click(control, "请选择禁言时间");
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1天");
        Screens.click(control, "确定");
        // forbidden_img showing on the profile is the on-screen sign that the mute took effect.
        Screens.waitFor(() -> home.findViewById(R.id.forbidden_img).getVisibility() == View.VISIBLE);
        // On the server side, a post attempt by the muted author answers with error code 1101
        // inside its errors object.
        assertEquals(1101, Screens.api(server, "newPost", author, "forum_id", "1", "title", "t", "content", "c")
                .getJSONObject("errors").getInt("code"));
    }

    @Test
    public void managerLiftsTheMuteWhenHeOpensTheControlAgain() throws Exception {
        Screens.signIn(Screens.user(server, "13900000009"));
        UserHomeActivity home = home(author);
        home.findViewById(R.id.user_control).performClick();
        View control = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Thread.sleep(300); // the mute reasons (getOptionList) arrive
        Screens.click(control, "禁言");
        Screens.click(control, "请选择禁言理由");
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不友善内容");
        Screens.click(control, "请选择禁言时间");
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1天");
        Screens.click(control, "确定");
        Screens.waitFor(() -> home.findViewById(R.id.forbidden_img).getVisibility() == View.VISIBLE);
        // The profile reloads after the mute. The sleep lets its answer arrive, and idling applies
        // it, so the reopened control reflects the mute and offers 撤销禁言.
        Thread.sleep(300); // the profile reloads
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.user_control).performClick();
        View again = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.click(again, "撤销禁言");
        Screens.click(again, "确定");
        Screens.waitFor(() -> home.findViewById(R.id.forbidden_img).getVisibility() != View.VISIBLE);
        // With the mute lifted, the same post attempt comes back without an errors key.
        assertFalse(Screens.api(server, "newPost", author, "forum_id", "1", "title", "t", "content", "c").has("errors"));
    }

    @Test
    public void signatureEditedFromTheOwnProfileIsStored() throws Exception {
        Screens.signIn(reader);
        // Without a userId extra the signed-in user's own profile opens, recognised by reader's
        // nickname.
        UserHomeActivity home = open(UserHomeActivity.class, new Intent(), reader.getString("nickname"));
        home.findViewById(R.id.edit_user_info).performClick();
        // Edit opens for a result, so its intent comes from getNextStartedActivityForResult and
        // the activity is built by hand.
        EditUserActivity edit = Robolectric.buildActivity(EditUserActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        edit.findViewById(R.id.signature_rel).performClick();
        // The request intent is kept because receiveResult must get this same intent to route the
        // result back to edit.
        Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
        SignatureActivityKt signature = Robolectric.buildActivity(SignatureActivityKt.class, request).setup().get();
        ((EditText) signature.findViewById(R.id.signatureEdit)).setText("只玩单机".repeat(11) + "偶尔"); // 46 characters
        signature.findViewById(R.id.signatureSubmit).performClick();
        // This hands the signature screen's result code and data to edit as if the screen had
        // finished. The wait below then requires the server to hold the signature.
        shadowOf(edit).receiveResult(request, shadowOf(signature).getResultCode(), shadowOf(signature).getResultIntent());
        Screens.waitFor(() -> {
            try {
                // The 46 typed characters (4 × 11 + 2) are stored as 40: the expected value is the
                // four-character block 10 times, so the eleventh block and 偶尔 are dropped.
                return "只玩单机".repeat(10).equals(Screens.api(server, "getUserProfile", reader, "user_id", reader.getString("id")).optString("signature"));
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void logoutFromTheSettingsSignsTheUserOut() {
        Screens.signIn(reader);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.login_out_rel).performClick();
        // Logout asks for confirmation in a dialog. The assertions follow without waiting, so the
        // sign-out must already be done when submit returns.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        assertFalse(DravaNorApplication.isLogin());
        // logoutGroup hides once nobody is signed in.
        assertEquals(View.GONE, settings.findViewById(R.id.logoutGroup).getVisibility());
    }

    @Test
    public void ownDraftsCollectionsAndBlacklistShowWhatTheServerKeepsAndAUserCanBeUnblocked() throws Exception {
        // All data is seeded through the API before signing in: a draft of reader's, a post by
        // author that reader favourites, and author on reader's blacklist with type 1.
        Screens.api(server, "newDraft", reader, "title", "未写完的攻略", "content", "<p>草稿</p>", "forum_id", "1");
        String postId = Screens.api(server, "newPost", author, "forum_id", "1", "title", "收藏的帖子", "content", "<p>正文</p>",
                "forward_type", "0").getString("id");
        Screens.api(server, "postFavorite", reader, "post_id", postId, "action", "1");
        Screens.api(server, "blackList", reader, "to_user_id", author.getString("id"), "type", "1");
        Screens.signIn(reader);
        open(DraftActivity.class, new Intent(), "未写完的攻略");
        // The collection screen must list the favourited post and keep its empty-state text
        // hidden.
        assertFalse(open(UserCollectionActivity.class, new Intent(), "收藏的帖子").findViewById(R.id.text_empty).isShown());
        BlacklistActivity blacklist = open(BlacklistActivity.class, new Intent(), author.getString("nickname"));
        // Removal is checked on the server: the blacklist fetched for reader must stop mentioning
        // author's id.
        blacklist.findViewById(R.id.del_block_list).performClick();
        Screens.waitFor(() -> {
            try {
                return !Screens.api(server, "getBlackList", reader).toString().contains(author.getString("id"));
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** Long-presses the row of a collected post, which asks whether to unfavorite it. */
    private static void longPress(Activity collection, String title) {
        // Screens.find returns the title TextView, which need not be long-clickable itself. The
        // loop climbs to the first ancestor that is, so the title must sit inside such a row.
        View row = Screens.find(collection.getWindow().getDecorView(), TextView.class, title);
        while (!row.isLongClickable()) row = (View) row.getParent();
        row.performLongClick();
    }

    /**
     * Creates a post by author with the given title and has reader favourite it, returning the
     * post id. Successive calls give the favourites their order of creation.
     */
    private String favourite(String title) throws Exception {
        String postId = Screens.api(server, "newPost", author, "forum_id", "1", "title", title, "content", "<p>正文</p>",
                "forward_type", "0").getString("id");
        Screens.api(server, "postFavorite", reader, "post_id", postId, "action", "1");
        return postId;
    }

    @Test
    public void unfavoritingRemovesThatPostThoughRowsAboveItWentWhileTheDialogAndTheRequestWereOpen() throws Exception {
        // Three favourites are made in order. The long-pressed one is the first made, and the
        // test's name holds that the other two rows sit above it.
        favourite("最早收藏");
        favourite("第二个收藏");
        favourite("最新收藏");
        Screens.signIn(reader);
        UserCollectionActivity collection = open(UserCollectionActivity.class, new Intent(), "最早收藏");
        // Each broadcast with postion 0 drops the list's top row. It is sent once while the
        // confirm dialog is open and once while the request is in flight, so the pressed row moves
        // from index 2 to 1 to 0.
        Intent topRowGone = new Intent("cn.dravanor.froum.collection").putExtra("postion", 0);
        longPress(collection, "最早收藏");
        collection.sendBroadcast(topRowGone);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        collection.sendBroadcast(topRowGone);
        // Only the pressed post may leave the server's favourites. Acting on its old index would
        // have removed a different post.
        Screens.waitFor(() -> {
            try {
                return !Screens.api(server, "getUserFavorites", reader).toString().contains("最早收藏");
            } catch (Exception e) {
                return false;
            }
        });
        // The sleep and idle let the screen finish handling the answer. The reopened list must
        // then show the two untouched favourites and not the removed one.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        UserCollectionActivity reopened = open(UserCollectionActivity.class, new Intent(), "第二个收藏");
        assertTrue(shows(reopened, "最新收藏"));
        assertFalse(shows(reopened, "最早收藏"));
    }

    @Test
    public void unfavoritingTheOnlyPostAndLeavingAtOnceEndsQuietly() throws Exception {
        favourite("收藏的帖子");
        Screens.signIn(reader);
        // The controller is kept so the activity can be torn down while its request is still open.
        ActivityController<UserCollectionActivity> collection = Robolectric.buildActivity(UserCollectionActivity.class).setup();
        Screens.waitFor(() -> shows(collection.get(), "收藏的帖子"));
        longPress(collection.get(), "收藏的帖子");
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // The screen is destroyed right after confirming, before the server answers.
        collection.pause().stop().destroy();
        Screens.waitFor(() -> {
            try {
                // The request still reaches the server, which ends with an empty data array of
                // favourites for reader.
                return Screens.api(server, "getUserFavorites", reader).getJSONArray("data").length() == 0;
            } catch (Exception e) {
                return false;
            }
        });
        // The late answer is delivered here, after destroy; the test passes only if handling it
        // throws nothing.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void serverSwitchPointsTheAppAtTheOtherServer() throws Exception {
        // A second server holds a post under its own user, so only that server can show it.
        LocalServer other = LocalServer.start(0);
        try {
            Screens.api(other, "newPost", Screens.user(other, "13800000043"), "forum_id", "1", "title", "另一台服务器", "content",
                    "<p>正文</p>", "forward_type", "0");
            SwitchServerActivity switcher = Robolectric.buildActivity(SwitchServerActivity.class).setup().get();
            ((EditText) switcher.findViewById(R.id.server_edit)).setText(other.baseUrl());
            switcher.findViewById(R.id.submit).performClick();
            // Forum 1 must then show the post that exists only on the other server, so the app's
            // requests now go there.
            open(ForumHomeActivityKT.class, new Intent().putExtra("froumId", "1"), "另一台服务器");
        } finally {
            // This server is stopped even when a step fails, since tearDown stops only the main
            // one.
            other.stop();
        }
    }
}

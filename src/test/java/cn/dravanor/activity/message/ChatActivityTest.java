/*
 * Exercises private letters between two accounts on a local server, building ChatActivity with the
 * same extras the user home and the letter list pass. In the first test, one account writes from
 * the user home, the second opens the conversation found through getMsgList and replies, and the
 * first reopens the chat to see the reply. Each change of account goes through prepareLogin and
 * then a new signIn. Two more tests cover blocking from the chat and a letter refused because the
 * recipient has blocked the sender.
 */
package cn.dravanor.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.Screens;
import localserver.LocalServer;

/** Private chat (getLetterHistory, newLetter, newReplyLetter, blackList) as the user home and the letter list open it. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private LocalServer server;
    private JSONObject me;
    private JSONObject other;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        me = Screens.user(server, "13800000081");
        other = Screens.user(server, "13800000082");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** As UserHomeActivity's message button opens it: no conversation yet. */
    private ChatActivity chatFromUserHome(JSONObject with) {
        // An empty chatId with chatType 2 and isFromUserHome true means no conversation id is
        // known yet, so the other side is identified only by toUserID and nickname.
        return Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatId", "").putExtra("toUserID", with.optString("id")).putExtra("is_block", 0).putExtra("postion", -1)
                .putExtra("userName", with.optString("nickname")).putExtra("chatType", 2).putExtra("isFromUserHome", true)).setup().get();
    }

    private static boolean shows(ChatActivity chat, String text) {
        return Screens.find(chat.getWindow().getDecorView(), TextView.class, text) != null;
    }

    /**
     * Types into the input, presses send and returns only once the text is rendered in the chat,
     * so a caller can switch account right afterwards.
     */
    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_edit)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        Screens.waitFor(() -> shows(chat, text));
    }

    @Test
    public void aLetterSentShowsInTheOtherUsersChatAndTheReplyComesBack() throws Exception {
        Screens.signIn(me);
        send(chatFromUserHome(other), "你好，组队吗");

        DravaNorApplication.getInstance().prepareLogin();
        Screens.signIn(other);
        // The letter list entry carries the conversation id and the sender's user_id, which the
        // reply screen needs in place of the empty chatId used from the user home.
        JSONObject conversation = Screens.api(server, "getMsgList", other, "type", "letter");
        ChatActivity reply = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatId", conversation.getString("id")).putExtra("toUserID", conversation.getString("user_id"))
                .putExtra("chatType", 0).putExtra("userName", me.optString("nickname"))).setup().get();
        Screens.waitFor(() -> shows(reply, "你好，组队吗"));
        send(reply, "好的");

        DravaNorApplication.getInstance().prepareLogin();
        Screens.signIn(me);
        ChatActivity again = chatFromUserHome(other);
        Screens.waitFor(() -> shows(again, "好的"));
        RecyclerView rows = again.findViewById(R.id.chat_recyclerview);
        // The reply must sit in the last bound row, where the newest letter goes, not merely
        // somewhere on screen.
        assertNotNull(Screens.find(rows.getChildAt(rows.getChildCount() - 1), TextView.class, "好的"));
    }

    @Test
    public void blockingAUserStoresItAndHidesTheInput() throws Exception {
        Screens.signIn(me);
        ChatActivity chat = chatFromUserHome(other);
        chat.findViewById(R.id.in_blacklist).performClick();
        // The block button asks for confirmation, and only the dialog's submit sends the block.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        Screens.waitFor(() -> chat.findViewById(R.id.chat_edit_rel).getVisibility() == View.GONE);
        // getBlackList answers with the blocked user's id, which shows the block reached the
        // server and was not only reflected by the hidden input.
        assertEquals(other.getString("id"), Screens.api(server, "getBlackList", me).getString("id"));
    }

    @Test
    public void aLetterToAUserWhoBlockedMeIsRefusedWithTheServersReason() throws Exception {
        // The other account blocks me before the chat opens, so nothing on the screen shows the
        // block until a send is attempted.
        Screens.api(server, "blackList", other, "to_user_id", me.getString("id"), "type", "1");
        Screens.signIn(me);
        ChatActivity chat = chatFromUserHome(other);
        ((EditText) chat.findViewById(R.id.chat_edit)).setText("在吗");
        chat.findViewById(R.id.btn_send).performClick();
        // The toast uses a custom view, so its text is read from tv_message rather than from the
        // toast itself.
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null && "对方已将你拉黑".contentEquals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText()));
    }
}

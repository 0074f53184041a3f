/*
 * Drives the mention picker against a local server. setUp makes three users, signs in the third
 * and has it follow the first, so the picker's opening list holds the friend but not the stranger.
 * Each test opens a fresh picker through open(), and picked() finds a row by its nickname and
 * checks what the picker hands back to its caller.
 */
package cn.dravanor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.dravanor.R;
import localserver.LocalServer;

/** The @-mention picker as the editors open it: the people the user follows, or a search, and the pick handed back. */
@RunWith(RobolectricTestRunner.class)
public class RemindUserActivityTest {

    private LocalServer server;
    private JSONObject friend;
    private JSONObject stranger;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        friend = Screens.user(server, "13800000101");
        stranger = Screens.user(server, "13800000102");
        JSONObject user = Screens.signIn(Screens.user(server, "13800000103"));
        Screens.api(server, "follow", user, "user_id", friend.getString("id"), "type", "1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() takes the picker through create, start and resume, so its first load from the server
     * has already begun when the test gets it.
     */
    private static RemindUserActivity open() {
        return Robolectric.buildActivity(RemindUserActivity.class, new Intent(RuntimeEnvironment.getApplication(), RemindUserActivity.class)).setup().get();
    }

    /**
     * The row must be waited for, because the list fills from the server off the test thread. The
     * picker answers with result code 200 and the chosen user's id in the "userId" extra.
     */
    private static void picked(RemindUserActivity picker, JSONObject who) throws Exception {
        Screens.waitFor(() -> Screens.find(picker.getWindow().getDecorView(), android.widget.TextView.class, who.optString("nickname")) != null);
        Screens.click(picker.getWindow().getDecorView(), who.getString("nickname"));
        assertEquals(200, shadowOf(picker).getResultCode());
        assertEquals(who.getString("id"), shadowOf(picker).getResultIntent().getStringExtra("userId"));
    }

    @Test
    public void followedUserIsPickedForTheMention() throws Exception {
        picked(open(), friend);
    }

    @Test
    public void searchFindsSomeoneNotFollowed() throws Exception {
        RemindUserActivity picker = open();
        EditText name = picker.findViewById(R.id.remind_username);
        String nickname = stranger.getString("nickname");
        // The last character is dropped, so the search must match part of a nickname rather than
        // all of it.
        name.setText(nickname.substring(0, nickname.length() - 1));
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        picked(picker, stranger);
    }

    @Test
    public void searchLoadsItsNextPage() throws Exception {
        // setUp made 3 users and this loop adds 18 (numbers 13800000210 to 13800000227), 21 in
        // all. The first page fills to 20, so the further page that onLoad asks for must bring
        // just the 21st.
        for (int i = 0; i < 18; i++) Screens.user(server, "138000002" + (10 + i));
        RemindUserActivity picker = open();
        RecyclerView list = picker.findViewById(R.id.remind_recyclerview);
        EditText name = picker.findViewById(R.id.remind_username);
        name.setText("用户");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 20);
        picker.onLoad();
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 21);
    }
}

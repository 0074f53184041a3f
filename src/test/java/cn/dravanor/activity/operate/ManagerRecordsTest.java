/*
 * Seeds a LocalServer with a user and a manager, has the manager apply a 24-hour operation with a
 * remark to that user, then opens the record screens with the user's id as "uid" and a record
 * "type". The operation log, type 1, shows entries under tabs counted by kind. The control record,
 * type 3, lists entries directly, and must do so again after the system recreates it.
 */
package cn.dravanor.activity.operate;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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

import cn.dravanor.activity.Screens;
import localserver.LocalServer;

/** A manager's records of a user, as the user home's record menu opens them: operation logs by kind, and control records. */
@RunWith(RobolectricTestRunner.class)
public class ManagerRecordsTest {

    private LocalServer server;
    private String userId;
    private JSONObject manager;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        userId = Screens.user(server, "13800000111").getString("id");
        // The manager is signed in, so the screens load as that manager; the operation is stored
        // before any screen opens.
        manager = Screens.signIn(Screens.user(server, "13900000009"));
        Screens.api(server, "userAdvOperate", manager, "user_id", userId, "hours", "24", "remark", "刷屏");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds and sets up the given screen class with uid and the record type as extras.
     */
    private static <T extends Activity> T open(Class<T> type, String uid, int recordType) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("uid", uid).putExtra("type", recordType)).setup().get();
    }

    /**
     * True if any TextView in the screen's window shows exactly the given text.
     */
    private static boolean shows(Activity screen, String text) {
        return Screens.find(screen.getWindow().getDecorView(), TextView.class, text) != null;
    }

    @Test
    public void operationLogCountsTheUsersMuteAndListsIt() {
        UserManagerRecordActivity records = open(UserManagerRecordActivity.class, userId, 1);
        // The tab reads 禁言(1) because setUp made exactly one such operation; clicking it lists the
        // entry with its remark and the operator's nickname.
        Screens.waitFor(() -> shows(records, "禁言(1)"));
        Screens.click(records.getWindow().getDecorView(), "禁言(1)");
        Screens.waitFor(() -> shows(records, "刷屏"));
        assertTrue(shows(records, "操作人：" + manager.optString("nickname")));
    }

    @Test
    public void controlRecordListsTheUsersMute() {
        UserControlRecordActivity records = open(UserControlRecordActivity.class, userId, 3);
        Screens.waitFor(() -> shows(records, "刷屏"));
    }

    @Test
    public void controlRecordListsTheUsersMuteAgainOnceTheSystemRecreatesIt() {
        ActivityController<UserControlRecordActivity> records = Robolectric.buildActivity(UserControlRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserControlRecordActivity.class).putExtra("uid", userId).putExtra("type", 3)).setup();
        // recreate rebuilds the screen from saved state, and the list must load again from the
        // same intent.
        records.recreate();
        Screens.waitFor(() -> shows(records.get(), "刷屏"));
    }
}

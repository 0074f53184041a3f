/*
 * Covers Global's daily check-in and the night mode restored by init. A new LocalServer and a user
 * signed in through CoreServer are set up before each test. The tests see a check-in finish when
 * lastCheckInTs in Global's prefs becomes non-zero. So they reset the stamp with resetCheckInTs,
 * and clear the static checkingIn flag, before each checkIn call.
 */
package cn.dravanor.utils;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

/** The daily check-in that the screens start, and the night mode restored at start-up. */
@RunWith(RobolectricTestRunner.class)
public class GlobalTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = CoreServer.start();
        CoreServer.signIn(server, "13800000051");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void checkInIsRewardedAndRemembered() throws Exception {
        // as in a fresh process: no check-in of an earlier test still marked in flight
        java.lang.reflect.Field checkingIn = Global.class.getDeclaredField("checkingIn");
        checkingIn.setAccessible(true);
        checkingIn.setBoolean(null, false);
        Global.resetCheckInTs();
        Global.checkIn(false);
        CoreServer.waitFor(() -> Global.INSTANCE.getGlobalPrefs().getLong("lastCheckInTs", 0) != 0);
        // A second reward request for the same task must come back with the fixed errors title,
        // which shows the server recorded the check-in.
        assertEquals("今日任务已完成", CoreServer.api(server, "receiveTaskReward", "type", "2")
                .getJSONObject("errors").getString("title"));
    }

    @Test
    public void checkInIsSentAgainAfterASuccessfulOne() throws Exception {
        java.lang.reflect.Field checkingIn = Global.class.getDeclaredField("checkingIn");
        checkingIn.setAccessible(true);
        checkingIn.setBoolean(null, false);
        Global.resetCheckInTs();
        Global.checkIn(false);
        CoreServer.waitFor(() -> Global.INSTANCE.getGlobalPrefs().getLong("lastCheckInTs", 0) != 0);
        // another user in the same process, whose check-in of the day is still open
        CoreServer.signIn(server, "13800000052");
        // Without this reset, the waitFor below would pass at once on the previous user's stamp.
        Global.resetCheckInTs();
        Global.checkIn(false);
        CoreServer.waitFor(() -> Global.INSTANCE.getGlobalPrefs().getLong("lastCheckInTs", 0) != 0);
    }

    @Test
    public void nightModeOfTheOldSettingIsCarriedOver() {
        // Removing nightMode leaves only the older dark_status setting, so init has to take its
        // value from there.
        Global.INSTANCE.getGlobalPrefs().edit().remove("nightMode").commit();
        Global.INSTANCE.getSysPrefs().edit().putInt("dark_status", 1).commit();
        Global.init(RuntimeEnvironment.getApplication());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // init also writes the carried-over value under the nightMode key.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, Global.INSTANCE.getGlobalPrefs().getInt("nightMode", -1));
        // AppCompatDelegate's default night mode applies to the whole process, so it is set back
        // to follow-system for the tests that follow.
        Global.INSTANCE.setNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }
}

/*
 * Tests SettingActivity as reached from the user tab of a signed-in user, and the push, dark mode
 * and about screens it opens. Each change is checked where it persists: the local database for the
 * cache, shared preferences for image options, the server's user config for push switches, and
 * AppCompatDelegate with Global for night mode. The update tests edit the local server's version
 * record by reflection, so it reports a newer version than the installed one. The class-wide
 * qualifier gives a very tall screen; one test overrides it with a phone-sized screen and taps its
 * row by touch at its laid-out position.
 */
package cn.dravanor.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.Screens;
import cn.dravanor.db.PostDB;
import cn.dravanor.utils.Global;
import cn.dravanor.view.UpdateDialogFragment;
import localserver.LocalServer;

/** The settings, opened from the user tab, and the screens they open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h10000dp")
public class SettingActivityTest {

    private LocalServer server;
    private JSONObject me;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        me = Screens.signIn(Screens.user(server, "13800000052"));
    }

    @After
    public void tearDown() {
        // Night mode is app-wide through Global, so it is reset to follow the system after each
        // test, whatever darkModeChosenAppliesAppWide chose.
        Global.INSTANCE.setNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        server.stop();
    }

    private SettingActivity settings() {
        // Opens the user tab for the signed-in user's nickname and follows setting_rel to
        // SettingActivity, as a user would.
        return Screens.next(Screens.userTab(me.optString("nickname")), R.id.setting_rel, SettingActivity.class);
    }

    @Test
    public void clearingTheCacheEmptiesTheBrowsingHistory() {
        // One browsed post is stored in the local database; clearing the cache must remove it and
        // bring the DAO's count to 0.
        PostDB read = new PostDB();
        read.setId("9");
        read.setUser_json("{}");
        read.setPostjson("{\"id\":\"9\",\"title\":\"读过\"}");
        DravaNorApplication.daoSession.getPostDBDao().insert(read);
        SettingActivity settings = settings();
        settings.findViewById(R.id.clear_cache_rel).performClick();
        // The cache is cleared only once the confirm dialog's submit is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        assertEquals(0, DravaNorApplication.daoSession.getPostDBDao().count());
        assertEquals("缓存已清理", Screens.toast());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void clearCacheRowTakesAFingerOnAPhone() {
        SettingActivity settings = settings();
        TextView word = Screens.find(settings.getWindow().getDecorView(), TextView.class, "清除缓存");
        assertNotNull("the clear-cache row shows its word", word);
        // The tap goes through touch dispatch, not performClick, so it lands only if the row is
        // laid out and reachable at that point on a phone-sized screen.
        tap(settings.getWindow().getDecorView(), word);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("the tap on the row asks to confirm", confirm);
        tap(confirm.getWindow().getDecorView(), confirm.findViewById(R.id.submit));
        assertEquals("缓存已清理", Screens.toast());
        // After clearing, the cache size is hidden but keeps its space: INVISIBLE rather than
        // GONE.
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.cache_size).getVisibility());
    }

    /** A finger down and up at the centre of the view as it shows in its window. */
    private static void tap(View window, View view) {
        // Example: a view at (16, 300) in its window, 328 wide and 48 high, is tapped at x 16 +
        // 164 = 180 and y 300 + 24 = 324.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Down and up share the down time, and the up's event time is 50 ms later, which makes a
        // short press rather than a long one.
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs anything the touch posted, such as a dialog or a toast, before the caller checks
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void imageQualityAndWatermarkChoicesAreKept() {
        SettingActivity settings = settings();
        assertEquals("压缩", ((TextView) settings.findViewById(R.id.img_quality)).getText().toString());
        settings.findViewById(R.id.img_quality_rel).performClick();
        // img_mid is expected to store the 原图 choice, which a freshly built SettingActivity must
        // read back.
        ShadowDialog.getLatestDialog().findViewById(R.id.img_mid).performClick();
        ((Switch) settings.findViewById(R.id.open_water_mark)).setChecked(false);
        // A second screen reads the stored choices, which shows they outlive the first screen.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("原图", ((TextView) again.findViewById(R.id.img_quality)).getText().toString());
        assertFalse(((Switch) again.findViewById(R.id.open_water_mark)).isChecked());
        // 1 is the default for a missing key, so the assertion fails unless waterMark was stored
        // as 0.
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("BFData", Context.MODE_PRIVATE).getInt("waterMark", 1));
    }

    @Test
    public void updateCheckFindsTheInstalledVersionCurrent() {
        settings().findViewById(R.id.check_update).performClick();
        // The local server reports the installed version as current, so only the up-to-date toast
        // appears.
        Screens.waitFor(() -> "当前版本为最新版本".equals(Screens.toast()));
    }

    @Test
    public void newerVersionOnTheServerOffersTheUpdate() throws Exception {
        // seed is a private field of the server's API object. Its version entry is raised to 9.0.0
        // before the screen checks, so the server reports a newer version.
        java.lang.reflect.Field seed = server.api.getClass().getDeclaredField("seed");
        seed.setAccessible(true);
        ((com.google.gson.JsonObject) seed.get(server.api)).getAsJsonObject("version").addProperty("version", "9.0.0");
        SettingActivity settings = settings();
        settings.findViewById(R.id.check_update).performClick();
        Screens.waitFor(() -> settings.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UpdateDialogFragment));
        // get(0) relies on the update dialog being the screen's only fragment at this point.
        UpdateDialogFragment update = (UpdateDialogFragment) settings.getSupportFragmentManager().getFragments().get(0);
        // The message is the text of the local server's version record.
        assertEquals("本地服务器版本记录", ((TextView) update.getDialog().findViewById(R.id.update_message)).getText().toString());
    }

    @Test
    public void updateOfferKeepsItsTextWhenTheScreenIsRecreated() throws Exception {
        java.lang.reflect.Field seed = server.api.getClass().getDeclaredField("seed");
        seed.setAccessible(true);
        ((com.google.gson.JsonObject) seed.get(server.api)).getAsJsonObject("version").addProperty("version", "9.0.0");
        org.robolectric.android.controller.ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        settings.get().findViewById(R.id.check_update).performClick();
        // The dialog fragment is found by its tag both before and after recreate, and its message
        // and button text must survive the rebuild.
        Screens.waitFor(() -> settings.get().getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment") != null);
        settings.recreate();
        UpdateDialogFragment update = (UpdateDialogFragment) settings.get().getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment");
        assertEquals("本地服务器版本记录", ((TextView) update.getDialog().findViewById(R.id.update_message)).getText().toString());
        assertEquals("更新", ((TextView) update.getDialog().findViewById(R.id.update_btn)).getText().toString());
    }

    @Test
    public void pushSwitchesAreStoredOnTheServer() throws Exception {
        // at is turned off on the server first, so the at switch going unchecked shows the push
        // screen loaded the server's config.
        Screens.api(server, "setMessageSubscription", me, "at", "0");
        PushSettingActivity push = Screens.next(settings(), R.id.open_push_rel, PushSettingActivity.class);
        Screens.waitFor(() -> !((Switch) push.findViewById(R.id.open_push_at)).isChecked());
        ((Switch) push.findViewById(R.id.open_push_like)).setChecked(false);
        // Only like is changed by hand; after save, at must still be 0 and comment must still be
        // 1.
        push.findViewById(R.id.save).performClick();
        Screens.waitFor(push::isFinishing);
        JSONObject config = Screens.api(server, "getUserConfig", me, "key", "message_notify_config");
        assertEquals(0, config.getJSONObject("message_notify_config").getInt("like"));
        assertEquals(0, config.getJSONObject("message_notify_config").getInt("at"));
        assertEquals(1, config.getJSONObject("message_notify_config").getInt("comment"));
    }

    @Test
    public void darkModeChosenAppliesAppWide() {
        DarkSettingActivity dark = Screens.next(settings(), R.id.open_dark_rel, DarkSettingActivity.class);
        ((Switch) dark.findViewById(R.id.fllow_system_ping)).setChecked(false);
        dark.findViewById(R.id.dark_rel).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(View.VISIBLE, dark.findViewById(R.id.dark_checked).getVisibility());
        // Global stores 2, the value of AppCompatDelegate.MODE_NIGHT_YES, so the stored mode
        // matches the applied one.
        assertEquals(2, Global.INSTANCE.getNightMode());
    }

    @Test
    public void aboutShowsTheInstalledVersion() {
        AboutUsActivity about = Screens.next(settings(), R.id.about_us_rel, AboutUsActivity.class);
        // The about screen's version text must contain the installed version name 3.9.12.
        assertTrue(((TextView) about.findViewById(R.id.version_txt)).getText().toString().contains("3.9.12"));
    }
}

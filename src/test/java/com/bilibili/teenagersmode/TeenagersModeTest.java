/*
 * Drives the teenagers-mode screens as a user would. The screen is opened through its route, a
 * code is typed into the field and the operate button is clicked. Toasts and TeenagersMode's
 * enabled flag are checked after each step. The helpers share the screen field, so open must run
 * before click or enter. Time-based pages are reached through TeenagersModeManager calls or by
 * shifting the default time zone so the local hour is 23; those tests restore the zone in finally.
 * Most tests that turn the mode on end by closing it with the password.
 */
package com.bilibili.teenagersmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.bilibili.commons.security.DigestUtils;
import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.homepage.util.MainDialogManager;
import com.bilibili.lib.blrouter.RouteRequest;
import com.bilibili.teenagersmode.ui.TeenagersModeActivity;
import com.bilibili.teenagersmode.ui.TeenagersModeDialogActivity;
import com.bilibili.teenagersmode.ui.TeenagersModeTimeUpActivity;

import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.dravanor.utils.ConsentUtils;

/** Teenagers mode from its route and its manager: password set, changed and closed; the time-up pages and the dialog. */
@RunWith(RobolectricTestRunner.class)
public class TeenagersModeTest {

    /**
     * Set by open and used by enter and click, which act on whichever screen the last open built.
     */
    private TeenagersModeActivity screen;

    /**
     * One password entry: the text goes into et_code and operate submits it. Each call is one step
     * of the screen's current flow.
     */
    private void enter(String password) {
        ((EditText) screen.findViewById(R.id.et_code)).setText(password);
        click(R.id.operate);
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        // Idling the main looper runs what the click posted, such as a screen change or toast,
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Routes from the Application context and builds the activity from the recorded intent, so the
     * screen gets whatever extras the route added.
     */
    private Application open() {
        Application app = RuntimeEnvironment.getApplication();
        ConsentUtils.saveConsent();
        ConsentUtils.initAfterConsent();
        BLRouter.routeTo(new RouteRequest.Builder("bilibili://user_center/teenagersmode").build(), app);
        screen = Robolectric.buildActivity(TeenagersModeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        return app;
    }

    /**
     * Turns the mode on by choosing open and typing the same password twice, which is the
     * set-then-confirm sequence the first test checks.
     */
    private Application openWithPassword(String password) {
        Application app = open();
        click(R.id.open);
        enter(password);
        enter(password);
        return app;
    }

    @Test
    public void teenagersModeIsSetWithAConfirmedPassword() {
        Application app = open();

        click(R.id.open);
        enter("1234");
        // A confirmation that differs (1234, then 4321) shows the mismatch toast and leaves the
        // mode off. Typing 1234 again is then taken as the confirmation and turns the mode on.
        enter("4321");
        assertEquals(app.getString(R.string.teenagers_password_different), ShadowToast.getTextOfLatestToast());
        assertFalse(TeenagersMode.getInstance().isEnable());
        enter("1234");
        assertTrue(TeenagersMode.getInstance().isEnable());

        click(R.id.close);
        enter("1234");
        assertFalse(TeenagersMode.getInstance().isEnable());
    }

    @Test
    public void teenagersModePasswordIsChangedWithTheOldOne() {
        Application app = openWithPassword("1234");
        click(R.id.modify_pwd);
        // Changing the password asks for the old one first. 0000 is rejected with the error toast,
        // 1234 is accepted, then 5678 is typed as the new password and again to confirm it.
        enter("0000");
        assertEquals(app.getString(R.string.teenagers_password_error), ShadowToast.getTextOfLatestToast());
        enter("1234");
        enter("5678");
        enter("5678");
        // The helper stores the MD5 digest rather than the digits, so the expected value is
        // DigestUtils.md5 of 5678.
        assertEquals(DigestUtils.md5("5678"), TeenagersModeHelper.getTeenagersModePassword(app));

        click(R.id.close);
        enter("5678");
        assertFalse(TeenagersMode.getInstance().isEnable());
    }

    @Test
    public void timeUpPageIsLeftWithThePassword() {
        Application app = openWithPassword("1234");
        TeenagersModeManager manager = TeenagersModeManager.getInstance();
        // Marks the app visible and requests the time-limit page, whose recorded intent is then
        // built into an activity.
        manager.onActivityVisible(app);
        manager.intentToTimeLimitedPage();
        TeenagersModeTimeUpActivity page = Robolectric.buildActivity(TeenagersModeTimeUpActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(TeenagersModeTimeUpActivity.TYPE_ANTI_ADDICTION, page.getType());
        // Until the right password is entered, the time-limited flag stays false.
        assertFalse(TeenagersModeHelper.isTimeLimitedPwdFinished(app));

        ((EditText) page.findViewById(R.id.et_code)).setText("0000");
        page.findViewById(R.id.operate).performClick();
        assertEquals(app.getString(R.string.teenagers_password_error), ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_code)).setText("1234");
        page.findViewById(R.id.operate).performClick();
        // The correct password finishes the page and records that the time-limited password was
        // entered.
        assertTrue(page.isFinishing());
        assertTrue(TeenagersModeHelper.isTimeLimitedPwdFinished(app));

        manager.onSwitchToBackground(app);
        click(R.id.close);
        enter("1234");
        assertFalse(TeenagersMode.getInstance().isEnable());
    }

    @Test
    public void curfewPageOpensAtNightAndIsLeftWithThePassword() {
        TimeZone zone = TimeZone.getDefault();
        // The offset makes the local time 23:xx. For UTC hour 5 the offset is 18 hours, and 5 + 18
        // = 23. For UTC hour 23 the offset is 0, and for UTC hour 0 it is 23 hours.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(new SimpleTimeZone((23 - utcHour) * 3600000, "night"));
        try {
            Application app = openWithPassword("1234");
            // Coming to the foreground at that local hour starts the curfew page, which is built
            // from the recorded intent.
            TeenagersModeManager.getInstance().onSwitchToForeground(screen);
            TeenagersModeTimeUpActivity page = Robolectric.buildActivity(TeenagersModeTimeUpActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            assertEquals(TeenagersModeTimeUpActivity.TYPE_CURFEW, page.getType());
            ((EditText) page.findViewById(R.id.et_code)).setText("1234");
            page.findViewById(R.id.operate).performClick();
            assertTrue(page.isFinishing());
            assertTrue(TeenagersModeHelper.isCurfewPwdFinished(app));

            TeenagersModeManager.getInstance().onSwitchToBackground(app);
            click(R.id.close);
            enter("1234");
            assertFalse(TeenagersMode.getInstance().isEnable());
        } finally {
            // Restores the saved zone even when an assertion fails, because TimeZone's default is
            // JVM-wide.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void curfewPageClosesAtSixWhilePaused() {
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(new SimpleTimeZone((23 - utcHour) * 3600000, "night"));
        try {
            Application app = openWithPassword("1234");
            TeenagersModeManager.getInstance().onSwitchToForeground(screen);
            ActivityController<TeenagersModeTimeUpActivity> page = Robolectric.buildActivity(
                    TeenagersModeTimeUpActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            page.pause();
            // Eight hours from 23:xx passes 06:00. Idling the main looper that long runs the
            // scheduled close even though the page is paused.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(8));
            assertTrue(page.get().isFinishing());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void interceptPageStaysAfterRecreate() {
        Application app = openWithPassword("1234");
        // The intercept page is requested through TeenagersMode and built from its recorded
        // intent.
        TeenagersMode.getInstance().intentToInteceptPage(app);
        ActivityController<TeenagersModeActivity> page = Robolectric.buildActivity(TeenagersModeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        page.recreate();
        page.get().onBackPressed();
        // After recreate, back is pressed and the page must not finish, so the intercept survives
        // being rebuilt.
        assertFalse(page.get().isFinishing());
    }

    @Test
    public void dialogLeadsIntoTeenagersMode() {
        Application app = open();
        TeenagersModeManager manager = TeenagersModeManager.getInstance();
        manager.showDialog(screen, false);
        ActivityController<TeenagersModeDialogActivity> dialog = Robolectric.buildActivity(
                TeenagersModeDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // isDialogShowing is true once the dialog activity built from the recorded intent is set
        // up.
        assertTrue(manager.isDialogShowing());
        // Clicking text2 starts TeenagersModeActivity, the entry into the mode.
        dialog.get().findViewById(R.id.text2).performClick();
        assertEquals(TeenagersModeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        dialog.destroy();
        // Destroying the dialog activity clears the showing flag. MainDialogManager.reset runs
        // afterwards so later tests in the JVM don't see this dialog's state.
        assertFalse(manager.isDialogShowing());
        MainDialogManager.reset();
    }
}

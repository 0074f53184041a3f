/*
 * Exercises the lessons-mode screen reached through its router path. open() saves consent, routes
 * to the screen, replays the started intent into a real activity, and turns the mode on by
 * entering the same four-digit code twice. Each test then works through the close or
 * change-password flow with enter, which types into the code field and presses the operate button.
 * It also uses click, which drains the main looper so toasts and state changes land before the
 * next assertion. LessonsMode.isLocalEnable(false) is read after each step to check whether the
 * mode is on.
 */
package com.bilibili.app.comm.restrict.lessonsmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.bilibili.app.comm.restrict.lessonsmode.ui.LessonsModeActivity;
import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.blrouter.RouteRequest;
import com.bilibili.teenagersmode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.dravanor.utils.ConsentUtils;

/** Lessons mode from its route: set with a password, closed only with that password. */
@RunWith(RobolectricTestRunner.class)
public class LessonsModeTest {

    /**
     * Set by open(), so open must run before any enter or click.
     */
    private LessonsModeActivity screen;

    /**
     * One code entry: fill the field and submit, leaving click to flush the work the submit posts.
     */
    private void enter(String password) {
        ((EditText) screen.findViewById(R.id.et_code)).setText(password);
        click(R.id.operate);
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        // Idling the main looper runs posted handlers, so toasts and mode changes are visible
        // right after the click returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Application open() {
        Application app = RuntimeEnvironment.getApplication();
        ConsentUtils.saveConsent();
        ConsentUtils.initAfterConsent();
        // The router starts the screen on the application, which Robolectric only records; the
        // next line builds the activity from that recorded intent.
        BLRouter.routeTo(new RouteRequest.Builder("bilibili://user_center/lessonsmode").build(), app);
        screen = Robolectric.buildActivity(LessonsModeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Open, then the same code twice: the test relies on a matching pair of entries turning
        // the mode on.
        click(R.id.open);
        enter("1234");
        enter("1234");
        return app;
    }

    @Test
    public void lessonsModeIsSetAndClosedWithItsPassword() {
        Application app = open();
        assertTrue(LessonsMode.isLocalEnable(false));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.close).getVisibility());

        click(R.id.close);
        // A wrong code shows the error toast and leaves the mode on; only the code set in open()
        // turns it off.
        enter("0000");
        assertEquals(app.getString(R.string.lessons_mode_pwd_error), ShadowToast.getTextOfLatestToast());
        assertTrue(LessonsMode.isLocalEnable(false));
        enter("1234");
        assertFalse(LessonsMode.isLocalEnable(false));
    }

    @Test
    public void lessonsModePasswordIsChangedWithTheOldOne() {
        Application app = open();
        click(R.id.modify_pwd);
        // Changing the code first asks for the current one: "0000" is refused, "1234" is accepted,
        // and then "5678" twice sets the new code.
        enter("0000");
        assertEquals(app.getString(R.string.lessons_mode_pwd_error), ShadowToast.getTextOfLatestToast());
        enter("1234");
        enter("5678");
        enter("5678");
        assertEquals(app.getString(R.string.lessons_mode_pwd_modify_success), ShadowToast.getTextOfLatestToast());

        click(R.id.close);
        // After the change the old code no longer closes the mode, and the new one does.
        enter("1234");
        assertTrue(LessonsMode.isLocalEnable(false));
        enter("5678");
        assertFalse(LessonsMode.isLocalEnable(false));
    }
}

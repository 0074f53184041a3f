/*
 * Recreates RankingActivity and checks that the fragment manager's first fragment is again a
 * RankingFragment. The main looper is idled after setup and after recreation, so posted fragment
 * work has run before the check.
 */
package cn.dravanor.activity.froum;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.dravanor.fragment.forum.RankingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The ranking screen: its tab pages come back when the system recreates it. */
@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

    @Test
    public void pagesComeBackAfterRecreation() {
        ActivityController<RankingActivity> controller = Robolectric.buildActivity(RankingActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate saves and restores the instance state, as when the system rebuilds the screen.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().getFragments().get(0) instanceof RankingFragment);
    }
}

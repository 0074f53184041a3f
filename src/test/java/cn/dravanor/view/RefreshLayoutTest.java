/*
 * Feeds synthetic touch sequences to a RefreshLayout and counts calls of its RefreshListener. The
 * layout holds a ListView and a 100-px header and is measured and laid out by hand at 480x800. A
 * 60-px drag does not refresh. A 300-px drag refreshes once and leaves the layout refreshing. A
 * pull that goes 250 px down and then back above its start fires nothing.
 */
package cn.dravanor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Pulling the list down past the header refreshes; the refresh listener of the newer screens is
 * reached through RefreshLayout.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshLayoutTest {

    @Test
    public void pullPastTheHeaderRefreshes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshLayout layout = new RefreshLayout(activity);
        layout.addView(new ListView(activity));
        View header = new View(activity);
        header.setMinimumHeight(100);
        layout.setHeaderView(header);
        final int[] refreshed = {0};
        // The cast gives the lambda the type RefreshLayout.RefreshListener.
        layout.setOnPullRefreshListener((RefreshLayout.RefreshListener) () -> refreshed[0]++);
        // After attaching, the layout is measured and laid out with exact sizes, so it has its
        // final bounds before the first touch.
        activity.setContentView(layout);
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);

        // 100 to 160 is a 60-px pull, less than the header's 100 px, so no refresh.
        drag(layout, 100, 160);
        assertEquals(0, refreshed[0]);
        // A 300-px pull gives exactly one call, and the layout is still refreshing after the up
        // event.
        drag(layout, 100, 400);
        assertEquals(1, refreshed[0]);
        assertTrue(layout.isRefresh());
    }

    @Test
    public void pullTakenBackAboveTheStartDoesNotRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshLayout layout = new RefreshLayout(activity);
        layout.addView(new ListView(activity));
        View header = new View(activity);
        header.setMinimumHeight(100);
        layout.setHeaderView(header);
        final int[] refreshed = {0};
        layout.setOnPullRefreshListener((RefreshLayout.RefreshListener) () -> refreshed[0]++);
        activity.setContentView(layout);
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);

        long t = SystemClock.uptimeMillis();
        // Down at 500, then 750, which is 250 px down and past the header, then back to 200, which
        // is 300 px above the start. The test expects where the pull ends, not how far it went, to
        // count.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 750, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 200, 0));
        assertEquals(0, refreshed[0]);
    }

    /**
     * Sends down, a move to the midpoint, a move to the target, then up, 10 ms apart, all at x 10.
     * For example, drag(v, 100, 400) moves through 250 and then 400.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, toY, 0));
    }
}

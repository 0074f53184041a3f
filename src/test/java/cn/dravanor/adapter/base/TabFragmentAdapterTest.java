/*
 * Checks TabFragmentAdapter.updateFragments on a real ViewPager. After two pages are shown,
 * replacing them with two new fragments must put both new views into the pager and destroy the old
 * first page's view. Page is the smallest concrete BaseTabFragment for this and inflates a
 * platform list-item layout.
 */
package cn.dravanor.adapter.base;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.dravanor.fragment.base.BaseTabFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tab pager's pages: a new fragment list given to updateFragments takes the old pages' places. */
@RunWith(RobolectricTestRunner.class)
public class TabFragmentAdapterTest {

    public static class Page extends BaseTabFragment {
        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }
    }

    @Test
    public void updateFragmentsShowsTheNewPages() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // Fragment pages are attached to their container by its view id, so the pager needs one.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        List<BaseTabFragment> old = List.of(new Page(), new Page());
        TabFragmentAdapter<BaseTabFragment> adapter = new TabFragmentAdapter<>(activity.getSupportFragmentManager(), old,
                new String[]{"主题", "评论"});
        pager.setAdapter(adapter);
        // Idling runs the pending fragment transactions, so the old pages are attached before the
        // swap.
        shadowOf(Looper.getMainLooper()).idle();

        List<BaseTabFragment> fresh = List.of(new Page(), new Page());
        adapter.updateFragments(fresh);
        // The swap's own transactions run here, before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(pager, fresh.get(0).requireView().getParent());
        assertSame(pager, fresh.get(1).requireView().getParent());
        assertNull(old.get(0).getView());
    }
}

/*
 * Feeds a ViewPager a fragment list supplied after construction, labelling its two tabs with fixed
 * titles. setFragments must run before the pager asks for the count, and the list should hold no
 * more than two fragments, since each position also indexes the two-entry title array.
 */
package cn.dravanor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FeedTabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Position 0 is titled "最热" and position 1 "最新".
     */
    private static final String[] tabTitles = new String[]{"最热", "最新"};

    private List<Fragment> fragments;

    public FeedTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragment) {
        this.fragments = fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}

/*
 * Serves a caller-supplied list of fragments to a view pager by index, with page titles taken from
 * a fixed array.
 */
package cn.dravanor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a forum's detail screen: discuss, popular, essence and activities, in that order. The
 * tab layout takes its titles from getPageTitle.
 */
public class FragmentListAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Indexed by page position, so getPageTitle covers only positions 0 to 3.
     */
    private String[] titles = {"讨论", "热门", "精华", "活动"};

    public FragmentListAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        // Replaces the list by reference without notifying; getCount follows whatever list was set
        // last.
        this.fragments = fragments;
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
        return titles[position];
    }
}

/*
 * Backs a tabbed pager with a list of fragments and a parallel array of tab titles; the page count
 * is the fragment count.
 */
package cn.dravanor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private List<T> fragments = new ArrayList<>();
    /**
     * These defaults stay in place when only the FragmentManager is passed in.
     */
    private String[] titles = {"订阅","关注","热门"};

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public TabPagerAdapter(FragmentManager fm, List<T> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }
    public List<T> getFragments() {
        return fragments;
    }

    public void setFragments(List<T> fragments) {
        this.fragments = fragments;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public T getItem(int position) {
        return fragments.get(position);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

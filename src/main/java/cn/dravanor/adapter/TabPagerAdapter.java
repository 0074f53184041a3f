package cn.dravanor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.o;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends o {

    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles = {"订阅","关注","热门"};

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setFragments(ArrayList<Fragment> fragments) {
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
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

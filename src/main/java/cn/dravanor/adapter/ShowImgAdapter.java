/*
 * Pages through a fixed list of prebuilt views. instantiateItem attaches the view for a position
 * to the container and returns that same view as the page key, isViewFromObject matches keys by
 * identity, and destroyItem detaches the view again. setPages must run before the pager asks for
 * the count.
 */
package cn.dravanor.adapter;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ShowImgAdapter extends PagerAdapter {

    private List<View> pages;

    public void setPages(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "标题" + position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

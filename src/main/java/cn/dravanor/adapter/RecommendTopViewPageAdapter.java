/*
 * Pages through a fixed list of prebuilt views, with each page narrower than the pager so the
 * neighbouring page peeks in. instantiateItem adds the view at that index and returns the same
 * view as its key, which isViewFromObject matches by identity. destroyItem removes the view so it
 * can be added again later.
 */
package cn.dravanor.adapter;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class RecommendTopViewPageAdapter extends PagerAdapter {

    protected List<View> pages;
    /**
     * Fraction of the pager width given to each page; the default 0.9 leaves a tenth of the width
     * for the next page.
     */
    private float pageWidth = 0.9f;

    public RecommendTopViewPageAdapter(List<View> pages) {
        this.pages = pages;
    }

    public void setPageWidth(float pageWidth){
        this.pageWidth = pageWidth;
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
    public float getPageWidth(int position) {
        return pageWidth;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        container.addView(pages.get(position));

        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

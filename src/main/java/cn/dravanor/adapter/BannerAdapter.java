/*
 * Pages through a caller-supplied list of views in a ViewPager. A view is added to the container
 * when its page is instantiated and removed when destroyed, and the view itself is the page key
 * that isViewFromObject compares. Tapping a page reports its index to the listener, which must be
 * set before pages are shown.
 */
package cn.dravanor.adapter;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装banner的adapter
 */
public class BannerAdapter extends PagerAdapter {

    protected List<View> views=new ArrayList<>();

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        container.addView(views.get(position));
        views.get(position).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onClick(position);
            }
        });
        return views.get(position);
    }
    private BannerItemClickListener itemClickListener;

    public interface BannerItemClickListener{
        void onClick(int position);
    }
    public void setOnItemClickListener(BannerItemClickListener listener){
        itemClickListener=listener;
    }

    /**
     * Replaces the list reference without notifying, so call notifyDataSetChanged afterwards.
     */
    public void setViews(List<View> views) {
        this.views = views;
    }

}

/*
 * Pages a fixed list of prebuilt views in a ViewPager, using each view itself as the page key, so
 * isViewFromObject is a plain identity check. instantiateItem adds the view to the pager and
 * attaches a click listener that reports the page position. destroyItem removes the view again,
 * and setViews swaps the list and asks the pager to refresh.
 */
package cn.dravanor.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ViewPageAdapter extends PagerAdapter {
    protected List<View> views;
    private OnPageClickListener itemClickListener;

    public ViewPageAdapter(List<View> views) {
        this.views = views;
    }

    private void onPageClick(int position, View v){
        if (itemClickListener!=null)
            itemClickListener.onPageSelected(position);
    }

    public void setViews(List<View> views) {
        this.views = views;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NotNull Object object) {
        // Removes by position from the current list, so the list must still contain the page being
        // destroyed.
        container.removeView(views.get(position));
    }


    @Override
    public int getCount() {
        return views.size();
    }

    @NotNull
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        container.addView(views.get(position));
        views.get(position).setOnClickListener(v -> {
            onPageClick(position,v);
        });
        return views.get(position);
    }

    public void setOnItemClickListener(OnPageClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;

    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
        return view == object;
    }

    public interface OnPageClickListener {
        void onPageSelected(int position);
    }
}

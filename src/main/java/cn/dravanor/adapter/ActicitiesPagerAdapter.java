/*
 * Pages through a caller-supplied list of views. Each view is added to the container when its page
 * is needed and removed when it is paged out. Because each view is also its own page key,
 * isViewFromObject is a plain identity check. A tap on a page reports that page's position to the
 * single registered listener.
 */
package cn.dravanor.adapter;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ActicitiesPagerAdapter extends PagerAdapter {

	protected List<View> views = new ArrayList<>();

	private OnItemClickListener itemClickListener;

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container,final int position) {
		container.addView(views.get(position));
		views.get(position).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A listener must be set before any page is tapped, because itemClickListener is
				// otherwise null here.
				itemClickListener.onClick(position);
			}
		});
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	public interface OnItemClickListener {
		void onClick(int pos);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setViews(List<View> views) {
		this.views = views;
	}

}

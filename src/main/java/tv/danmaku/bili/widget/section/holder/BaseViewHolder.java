/*
 * RecyclerView view holder that keeps a reference to the BaseAdapter passed in at construction,
 * which subclasses can read back through getAdapter.
 */
package tv.danmaku.bili.widget.section.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import tv.danmaku.bili.widget.section.adapter.BaseAdapter;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private BaseAdapter adapter;

    public BaseViewHolder(View itemView, BaseAdapter adapter) {
        super(itemView);

        this.adapter = adapter;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

}

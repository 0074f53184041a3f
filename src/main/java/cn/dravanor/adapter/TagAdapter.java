/*
 * Inflates one topic chip per PostTag for a flow layout, each with its name, a hidden delete icon
 * and a click area that reports the chip's position. The adapter keeps its own tags field beside
 * the list given to the base adapter, and getView, getCount and getItem all read that field.
 * Display changes only after notifyTagsChanged triggers a redraw.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.beans.PostTag;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

/**
 * Topic chips of a post row in a TagFlowLayout. getView reads from tags, so setTags changes what is
 * shown after the next notifyTagsChanged.
 */
public class TagAdapter extends com.zhy.view.flowlayout.TagAdapter<PostTag> {
    private Context context;
    private List<PostTag> tags;
    private OnTagClickListener itemClickListener;

    public TagAdapter(List<PostTag> mdatas, Context context) {
        super(mdatas);
        this.context = context;
        // Starts as the same list given to super, so both refer to one list until setTags swaps in
        // another.
        tags = mdatas;
    }

    @Override
    public View getView(FlowLayout parent, final int position, PostTag s) {
        // Falls back to topic_name only when name is null.
        String topicString = tags.get(position).getName();
        if (topicString == null) {
            topicString = tags.get(position).getTopic_name();
        }
        // A new view is inflated for every chip on every call, and no view is reused.
        View view = LayoutInflater.from(context).inflate(R.layout.topic_item, parent, false);
        ((TextView) view.findViewById(R.id.topic_name)).setText(topicString);
        ((ImageView) view.findViewById(R.id.del_topic)).setVisibility(View.GONE);
        // The listener goes on item_view_rel, not the returned root. The position is captured when
        // the view is inflated, and with no listener set a tap does nothing.
        view.findViewById(R.id.item_view_rel).setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        });
        return view;
    }

    public void setTags(List<PostTag> tags) {
        this.tags = tags;
    }

    @Override
    public int getCount() {
        // A null list counts as zero chips.
        return tags == null ? 0 : tags.size();
    }

    @Override
    public PostTag getItem(int position) {
        return tags.get(position);
    }

    public void notifyTagsChanged() {
        notifyDataChanged();
    }

    public void setOnItemClickListener(OnTagClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public interface OnTagClickListener {
        void onItemClick(View itemView, int position);
    }
}

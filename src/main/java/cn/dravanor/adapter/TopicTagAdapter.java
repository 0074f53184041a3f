/*
 * Renders topic tags inside a flow layout and inflates a new view for each tag. Each view is
 * labelled with the tag's name, or its topic name when the name is null, and can show a delete
 * icon. A tap on a tag is logged as an analytics event and passed to the listener, but only once a
 * listener is set.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.beans.PostTag;

import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TopicTagAdapter extends TagAdapter<PostTag> {
    private boolean showDel = false;
    private OnTagClickListener itemClickListener;
    private Context context;
    /**
     * getView reads labels from this list, which starts as the constructor's list and is replaced
     * by setTags; getView does not use the item passed to it.
     */
    private List<PostTag> tags;

    public TopicTagAdapter(List<PostTag> mdatas,Context context) {
        super(mdatas);
        this.context = context;
        tags = mdatas;
    }

    private void onTagClick(int position,View view){
        if (itemClickListener!=null) {
            // The event is logged only when a listener exists, so taps made with no listener are
            // not recorded.
            MobclickAgent.onEvent(context, "tagRequest", "点击话题标签次数");
            itemClickListener.onTagItemClick(view, position);
        }
    }

    @Override
    public View getView(FlowLayout parent, final int position, PostTag s) {
        String topicString = tags.get(position).getName();
        if (tags.get(position).getName() == null) {
            topicString = tags.get(position).getTopic_name();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.topic_item, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.topic_name);
        ImageView delImg = (ImageView) view.findViewById(R.id.del_topic);
        RelativeLayout itemRel = view.findViewById(R.id.item_view_rel);
        textView.setText(topicString);
        // showDel is read when the view is inflated, so changing it affects only views created
        // afterwards.
        if (showDel) {
            delImg.setVisibility(View.VISIBLE);
        } else {
            delImg.setVisibility(View.GONE);
        }
        itemRel.setOnClickListener(view1 -> {
            this.onTagClick(position,view1);
        });
        return view;
    }

    public void setTags(List<PostTag> tags) {
        this.tags = tags;
    }

    public void setShowDel(boolean showDel) {
        this.showDel = showDel;
    }

    public void setOnItemClickListener(OnTagClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public interface OnTagClickListener {
        void onTagItemClick(View itemView,int position);
    }
}

/*
 * Renders a list of plain string tags in a FlowLayout using the forum-item layout, optionally with
 * a delete icon on each tag. Tapping the tag and tapping its delete icon both call the same
 * listener method, so the listener must tell them apart from the view it receives.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravanor.R;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TopicTagAdapter3 extends TagAdapter<String> {

    private Context context;

    private List<String> tags;

    private TagItemClickListener itemClickListener;

    private boolean showDel = false;

    public TopicTagAdapter3(List<String> mdatas, Context context) {
        super(mdatas);
        this.context = context;
        tags = mdatas;
    }



    @Override
    public View getView(FlowLayout parent, final int position, String t) {
        // Reads from tags rather than t. getCount is not overridden here, so TagAdapter decides
        // how many tags are drawn, while the text comes from the list set by setTags.
        String tag = tags.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.send_post_select_forum_item,
                parent, false);
        TextView title = (TextView) view.findViewById(R.id.topic_name);
        title.setText(tag);

        ImageView delView = (ImageView) view.findViewById(R.id.del_topic);

        RelativeLayout itemLayout = (RelativeLayout) view.findViewById(R.id.item_view_rel);
        itemLayout.setOnClickListener(v -> dispatchItemClick(position, v));

        // The delete handler below is attached either way, but while the icon is GONE it cannot be
        // tapped.
        if (showDel){
            delView.setVisibility(View.VISIBLE);
        } else {
            delView.setVisibility(View.GONE);

        }
        delView.setOnClickListener( v -> dispatchDelete(position,v));
        return view;
    }

    public void setTags(List<String> datas){
        tags = datas;
    }
    /**
     * Takes effect only when tag views are next created.
     */
    public void setShowDel(boolean showDel){
        this.showDel = showDel;
    }
    private void dispatchDelete(int position,View view){
        if (itemClickListener != null)
            itemClickListener.onItemClick(view,position);
    }
    private void dispatchItemClick(int position,View view){
        if (itemClickListener != null)
            itemClickListener.onItemClick(view,position);
    }
    public void setOnItemClickListener(TagItemClickListener onItemClickListener){
        this.itemClickListener = onItemClickListener;
    }
    public interface TagItemClickListener{
        void onItemClick(View view, int position);
    }
}

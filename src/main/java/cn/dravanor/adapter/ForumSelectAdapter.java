/*
 * Supplies tag views for a FlowLayout of forums the user can pick, highlighting each forum whose
 * isChecked is 1. It keeps its own forums list beside the one handed to TagAdapter, and getCount,
 * getItem and getView all read that list, so setDatas can swap the contents. Taps on a tag go to
 * the listener as the tapped view and its position.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.beans.Forum;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class ForumSelectAdapter extends TagAdapter<Forum> {

    private Context context;
    private List<Forum> forums;
    private ForumItemClickListener itemClickListener;

    public ForumSelectAdapter(List<Forum> mdatas,Context context) {
        super(mdatas);
        this.context = context;
        forums = mdatas;
    }

    
    @Override
    public View getView(FlowLayout parent, final int position, Forum t) {

        Forum forum = forums.get(position);

        View view = LayoutInflater.from(context).inflate(R.layout.send_post_select_forum_item,
                parent, false);
        TextView title = (TextView) view.findViewById(R.id.topic_name);
        title.setText(forum.getTitle());

        RelativeLayout itemLayout = (RelativeLayout) view.findViewById(R.id.item_view_rel);
        itemLayout.setOnClickListener(v -> dispatchItemClick(position, v));

        RelativeLayout parentRel = (RelativeLayout) view.findViewById(R.id.topic_item_parebt_rel);

        // Every tag is freshly inflated, so this only picks colors and background, with 1 meaning
        // selected.
        if (forum.getIsChecked() == 1){
            title.setTextColor(context.getResources().getColor(R.color.home_top_txt_color));
            parentRel.setBackgroundResource(R.drawable.child_froum_shap_checked);
        } else {
            title.setTextColor(context.getResources().getColor(R.color.week_text_color));
            parentRel.setBackgroundResource(R.drawable.topic_item_shap);
        }

        return view;
    }

    /**
     * Only swaps the reference; the layout is not told to redraw.
     */
    public void setDatas(List<Forum> datas){
        this.forums = datas;
    }

    @Override
    public int getCount() {
        return forums == null ? 0 : forums.size();
    }

    @Override
    public Forum getItem(int position) {
        return forums.get(position);
    }

    private void dispatchItemClick(int position,View view){
        itemClickListener.onItemClick(view,position);
    }
    public void setOnItemClickListener(ForumItemClickListener onItemClickListener){
        this.itemClickListener = onItemClickListener;
    }
    public interface ForumItemClickListener{
        void onItemClick(View view,int position);
    }
}

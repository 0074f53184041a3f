/*
 * Shows a row of topic icon tiles, one per TopicGuide entry, and reports taps to a caller-supplied
 * listener. setTopics swaps in the list whole, and getItemCount and onBindViewHolder then read it.
 * setTopics does not notify the RecyclerView, so the caller refreshes after calling it. Each
 * holder wires its tap handler once, when it is created; binding only changes images and
 * backgrounds.
 */
package cn.dravanor.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.dravanor.R;
import cn.dravanor.beans.TopicGuide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶部论坛图标列表适配器
 */

public class HomeTopFroumAdapter extends RecyclerView.Adapter<HomeTopFroumAdapter.TopicViewHolder> {

    private List<TopicGuide> topics = new ArrayList<>();
    private Context context;
    /**
     * 设置点击监听
     */
    private ItemClickListener itemClickListener;

    public HomeTopFroumAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    //设置点击监听
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置监听
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicViewHolder topicViewHolder, int i) {
      TopicGuide topic = topics.get(i);
      // An entry whose topic id is the string "0" gets no remote icon. Its image becomes a
      // transparent color and the tile uses the top_forum_small drawable. Replacing the image
      // matters because a recycled holder may still show an icon loaded for an earlier entry.
      if("0".equals(topic.getTopic_id())){
          topicViewHolder.icon.setImageResource(R.color.transparent);
          topicViewHolder.container.setBackgroundResource(R.drawable.top_forum_small);
          topicViewHolder.icon.setBackground(null);
      }else{
          topicViewHolder.container.setBackgroundResource(R.drawable.home_top_froum_shap);
          // Loads icon_big through the application context at 120 by 120 pixels, keeping only the
          // fetched source data in the disk cache.
          Glide.with(context.getApplicationContext()).load(topic.getIcon_big()).override(120, 120)
                  .diskCacheStrategy(DiskCacheStrategy.DATA)
                  .into(topicViewHolder.icon);
      }
    }

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent supplies layout params, but the RecyclerView attaches the view itself, hence
        // false.
        return new TopicViewHolder(LayoutInflater.from(context).inflate(
                R.layout.home_top_froum_item, viewGroup, false));
    }

    class TopicViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        RelativeLayout container;

        TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.show_froum_icon);
            container = itemView.findViewById(R.id.show_froum_rel);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, because one holder is rebound to different
                    // rows over its life.
                    itemClickListener.onItemClick(v, getPosition());
                }
            });
        }
    }

    //填充内容
    public void setTopics(List<TopicGuide> topics) {
        this.topics = topics;
    }
}

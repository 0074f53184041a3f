/*
 * Shows search tag groups as rows, each holding its own vertical list of tags built from one
 * HotTopic's post_tags. Every bind creates a fresh SearchTopicAdapter and layout manager for the
 * row's inner RecyclerView, so no state from a recycled row's earlier content carries over. A tag
 * tap inside a row is forwarded outward with both the row index and the tag index. setHotTopics
 * swaps hotTopics whole.
 */
package cn.dravanor.adapter;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dravanor.R;
import cn.dravanor.beans.HotTopic;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索标签列表
 */

public class HotTopicForSearchAdapter extends RecyclerView.Adapter<HotTopicForSearchAdapter.SearchTopicViewHolder> {

    private List<HotTopic> hotTopics = new ArrayList<>();
    private Context context;
    /**
     * 设置监听
     */
    private TopicItemClickListener itemClickListener;

    public HotTopicForSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return hotTopics.size();
    }

    /**
     * 设置点击监听
     */
    public void setOnItemClickListener(TopicItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The holder only looks up the inner RecyclerView; everything inside it is rebuilt on each
     * bind.
     */
    class SearchTopicViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;

        public SearchTopicViewHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.search_hot_recyclerview);
        }
    }

    public interface TopicItemClickListener {
        void onItemClick(View view, int position, int tagPosition);
    }

    @Override
    public void onBindViewHolder(final SearchTopicViewHolder viewHolder, final int position) {
        SearchTopicAdapter hotTopicAdapter = new SearchTopicAdapter(context);
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.recyclerView.setAdapter(hotTopicAdapter);
        // The tags are set after the inner adapter is attached, so the notify that follows is what
        // makes the inner list show them.
        hotTopicAdapter.setTopics(hotTopics.get(position).getPost_tags());
        hotTopicAdapter.notifyDataSetChanged();
        hotTopicAdapter.setOnItemClickListener(new SearchTopicAdapter.TopicClickListener() {
            @Override
            public void onItemClick(View view, int tagPosition) {
                // Reports the row index captured at bind time plus the tag index. Tapping the
                // third tag in the second row gives position 1 and tagPosition 2.
                itemClickListener.onItemClick(view, position, tagPosition);
            }
        });
    }

    @Override
    public SearchTopicViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SearchTopicViewHolder(LayoutInflater.from(context).inflate(
                R.layout.search_topic_item, viewGroup, false));
    }


    public void setHotTopics(List<HotTopic> hotTopics) {
        this.hotTopics = hotTopics;
    }
}

/*
 * Shows a list of TopicGuide names as RecyclerView rows, each inflated from search_topic_hot_item
 * and showing only the name text. The list and the click listener are supplied from outside after
 * construction. A tap on a row is forwarded with the row's adapter position, so the caller looks
 * the topic up in the same list it passed to setTopics.
 */
package cn.dravanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.R;
import cn.dravanor.beans.TopicGuide;

import java.util.ArrayList;
import java.util.List;

public class HotTopicAdapter2 extends RecyclerView.Adapter<HotTopicAdapter2.HotTopicViewHolder> {

    // 定义热门话题点击事件接口
    public interface HotTopicClickListener {
        void onItemClick(View view, int position);
    }

    // 定义热门话题适配器需要的变量
    private List<TopicGuide> topics = new ArrayList<>();
    private HotTopicClickListener itemClickListener;
    private Context context;

    // 构造函数，初始化上下文
    public HotTopicAdapter2(Context context) {
        this.context = context;
    }

    // 返回话题列表的大小
    @Override
    public int getItemCount() {
        return topics.size();
    }

    // 绑定数据到视图
    @Override
    public void onBindViewHolder(final HotTopicViewHolder holder, final int position) {
        holder.nameView.setText(topics.get(position).getName());
    }

    // 创建一个新的视图，并返回一个视图持有者
    @Override
    public HotTopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotTopicViewHolder(
                LayoutInflater.from(context).inflate(R.layout.search_topic_hot_item, parent, false));
    }

    // 设置话题列表
    public void setTopics(List<TopicGuide> topics) {
        // Only the reference is swapped and nothing here calls notifyDataSetChanged, so the caller
        // must trigger the refresh after replacing the list.
        this.topics = topics;
    }

    // 设置话题点击事件监听器
    public void setOnItemClickListener(HotTopicClickListener listener) {
        itemClickListener = listener;
    }

    // 定义热门话题视图持有者
    class HotTopicViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        // 构造函数，初始化视图
        public HotTopicViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.hot_topic_name);
            // The click handler is attached once, when the holder is created. The position is read
            // at tap time, so a recycled holder reports the row it currently shows.
            itemView.setOnClickListener(v -> handleClick(v));
        }

        // 处理点击事件，通知监听器
        private void handleClick(View v) {
            // The listener is called without a null check, so setOnItemClickListener must run
            // before the first tap.
            itemClickListener.onItemClick(v, getPosition());
        }
    }
}
